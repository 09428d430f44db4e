/*
 * Holds mutable static settings that the rest of the app reads: the package name, a fixed database
 * directory, server URLs for restricted content, three base prices and three broadcast action
 * strings. useServer rewrites all four URL fields from one base. Calling it before any URL is read
 * makes every later download use that host.
 */
package com.raldanex.pearbible.basicenglish.lite;

public class AppConstants {
    public static String packageName = "com.raldanex.pearbible.bbe.lite";
    public static String dataDir = "";
    public static String databasePath = "/data/data/com.raldanex.pearbible.bbe.lite/databases/";
    public static String sharedDir = "";
    public static String restrictedDir = "";
    public static String restrictedUrl = "http://www.download.bibleapp.example/restricted/";
    public static String shnorrImageUrl = "http://download.bibleapp.example/restricted/images/shnorr/";
    public static String filesUrl = "https://www.files.example/restricted/";
    public static String crossUrl = "http://download.crossrefs.example/restricted/cross/bbe_cross.txt";

    /**
     * Points every server URL at one host, e.g. the local replacement in stubs/ at
     * http://127.0.0.1:port.
     */
    public static void useServer(String baseUrl) {
        restrictedUrl = baseUrl + "/restricted/";
        shnorrImageUrl = baseUrl + "/restricted/images/shnorr/";
        filesUrl = baseUrl + "/restricted/";
        crossUrl = baseUrl + "/restricted/cross/bbe_cross.txt";
    }
    /**
     * These are the base prices that DrawerListAdapter compares with BillingManager's current
     * prices to compute a sale percentage, and each one is the divisor there.
     */
    public static float fullPrice = 3.49f;
    public static float midPrice = 1.99f;
    public static float lowPrice = 0.99f;
    public static String shareAction = "com.raldanex.pearbible.bbe.lite.BTN_SHARE";
    public static String copyAction = "com.raldanex.pearbible.bbe.lite.BTN_COPY";
    public static String refreshAction = "com.raldanex.pearbible.bbe.lite.BTN_REFRESH";
}
