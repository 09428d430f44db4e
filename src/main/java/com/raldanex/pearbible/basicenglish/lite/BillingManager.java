/*
 * Wraps the Google Play Billing client for ad-removal purchases and keeps all of its state in
 * static fields shared across the app. The constructor builds one client with this instance as the
 * purchase listener, then starts a connection. The query and purchase entry points only do their
 * work when billingClient exists and billingReady is true; otherwise they call
 * connectBilling(false) and return, so the caller has to try again later. Purchases go through
 * handlePurchase, which acknowledges them, records them and turns ads off. showBuyDialog builds
 * the price dialog from cached SkuDetails, falls back to AppConstants prices, and overlays
 * discount prices while a discount window is open.
 */
package com.raldanex.pearbible.basicenglish.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Discount prices shown by showBuyDialog, which start equal to the AppConstants defaults; a
     * value of 0 or equal to its default is never shown as a discount.
     */
    public static float fullPrice = AppConstants.fullPrice;
    public static float yearPrice = AppConstants.midPrice;
    public static float monthPrice = AppConstants.lowPrice;
    public static int discountPercent = 0;
    public static boolean discountActive = false;
    public static boolean discountDisabled = false;
    /**
     * discountStart and discountEnd are compared against System.currentTimeMillis(), so they hold
     * epoch milliseconds; with discountEnd left at 0 the window never opens.
     */
    public static long discountStart = 0L;
    public static long discountEnd = 0L;
    /**
     * Activity last passed to the constructor; onPurchasesUpdated uses it as the context for its
     * toast.
     */
    static Activity activity;
    /**
     * Null before the constructor runs and after destroy() ends a ready connection, which is why
     * every entry point checks it first.
     */
    static BillingClient billingClient;
    static boolean billingReady;
    static String logTag = "billingManager";
    /**
     * Purchases that handlePurchase saw in the purchased state, appended with no duplicate check,
     * so the same purchase reported twice is stored twice.
     */
    static final List<Purchase> purchases = new ArrayList<>();
    /**
     * Product details that findSkuDetails searches and showBuyDialog takes store prices from;
     * while the list is empty every lookup returns null.
     */
    static List<SkuDetails> skuDetails = new ArrayList<>();
    static int lastResponseCode = -1;
    private static AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgeListener();
    private static com.android.billingclient.api.ConsumeResponseListener consumeListener = new EmptyBillingListener();

    /**
     * The setup flag true passed to connectBilling is handed to BillingSetupListener along with
     * the asynchronous connection result.
     */
    public BillingManager(Activity activity) {
        BillingManager.activity = activity;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        connectBilling(true);
    }

    /**
     * Ends the connection and clears billingClient only when the client reports ready; a client
     * that is not ready stays assigned.
     */
    public static void destroy() {
        Log.d(logTag, "Destroying the manager.");
        BillingClient client = billingClient;
        if (client != null) {
            if (client.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        }
    }

    /**
     * Linear search that returns the first entry whose getSku() equals skuId, or null for a null
     * id, a null or empty list, no match, or any exception during iteration; for example,
     * "biblebbe_full" returns that product's details only if they are cached.
     */
    public static SkuDetails findSkuDetails(String skuId) {
        SkuDetails skuDetailsResult = null;

        if (skuId == null) {
            return null;

        }

        List<SkuDetails> skuDetailsList = skuDetails;
        if (skuDetailsList == null) {
            return null;

        }

        if (skuDetailsList.isEmpty()) {
            return null;

        }

        try {
            for (SkuDetails details : skuDetails) {
                if (skuId.equals(details.getSku())) {
                    skuDetailsResult = details;
                    break;
                }
            }
        } catch (Exception localException) {

        }

        return skuDetailsResult;
    }

    /**
     * The result arrives asynchronously at acknowledgeListener; billingClient must be non-null
     * here, because this method does not check it.
     */
    private static void acknowledgePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        int purchaseState = purchase.getPurchaseState();
        // In the billing library, state 1 is PURCHASED, so pending purchases are skipped and can
        // be acknowledged on a later pass.
        if (purchaseState != 1)
            return;

        boolean acktv = purchase.isAcknowledged();
        if (acktv)
            return;

        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams params = builder.build();
        BillingClient client = billingClient;
        AcknowledgePurchaseResponseListener listener = acknowledgeListener;
        client.acknowledgePurchase(params, listener);
    }

    /**
     * Launches a purchase only when the client exists, is connected and has cached details for
     * skuId; in every other case it returns silently.
     */
    public static void startPurchaseFlow(String skuId) {
        if (billingClient == null) {
            return;
        }

        if (!billingReady) {
            connectBilling(false);
            return;
        }

        SkuDetails details = findSkuDetails(skuId);
        if (details != null) {
            Log.e(logTag, "purchaseFlowRequest");
            // run() is called directly, so the task executes on the calling thread.
            new PurchaseFlowTask(details).run();
        }
    }

    /**
     * Starts an asynchronous connection whose outcome goes to BillingSetupListener with the given
     * flag; does nothing when there is no client.
     */
    private static void connectBilling(boolean paramBoolean) {
        BillingClient client = billingClient;
        if (client == null) {
            return;
        }
        client.startConnection(new BillingSetupListener(paramBoolean));
    }

    /**
     * Same readiness gate as startPurchaseFlow, then runs SkuDetailsQueryTask on the calling
     * thread; refreshPurchases below is an alias.
     */
    static void queryPurchases() {
        if (billingClient == null) {
            return;
        }

        if (!billingReady) {
            connectBilling(false);
            return;
        }

        new SkuDetailsQueryTask().run();
    }

    static void refreshPurchases() {
        queryPurchases();
    }

    /**
     * Same readiness gate, then runs PurchaseRefreshTask on the calling thread.
     */
    public static void querySkuDetails() {
        if (billingClient == null) {
            return;
        }

        if (!billingReady) {
            connectBilling(false);
            return;
        }

        new PurchaseRefreshTask().run();
    }

    public static void showBuyDialog(Activity activity) {
        // The time is recorded before the dialog is built, so it changes even when the activity
        // check below stops the dialog from being shown.
        AppPrefs.lastShowBuyDate = System.currentTimeMillis();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.alerts_buy_goto, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setTitle(main.activeContext.getResources().getString(R.string.app_item_removeads));
        builder.setInverseBackgroundForced(true);

        RadioButton singleAppButton = dialogView.findViewById(R.id.disable_single_app);
        RadioButton foreverButton = dialogView.findViewById(R.id.disable_forever);
        RadioButton yearButton = dialogView.findViewById(R.id.disable_year);
        RadioButton monthButton = dialogView.findViewById(R.id.disable_month);
        TextView foreverAddonView = dialogView.findViewById(R.id.disable_forever_addon);
        TextView yearAddonView = dialogView.findViewById(R.id.disable_year_addon);
        TextView monthAddonView = dialogView.findViewById(R.id.disable_month_addon);
        TextView yearUnsubscribeView = dialogView.findViewById(R.id.disable_year_unsubscribe);
        TextView monthUnsubscribeView = dialogView.findViewById(R.id.disable_month_unsubscribe);

        Linkify.addLinks(yearUnsubscribeView, Linkify.ALL);
        Linkify.addLinks(monthUnsubscribeView, Linkify.ALL);
        // Both unsubscribe views get the same anchor built around a localized label, and
        // LinkMovementMethod makes the anchor tappable.
        String unsubscribeLink = "<a href='http://support.google.com/googleplay/answer/7018481'>"
                + activity.getResources().getString(R.string.app_item_disable_ads_unsubscribe) + "</a>";
        yearUnsubscribeView.setText(Html.fromHtml(unsubscribeLink));
        yearUnsubscribeView.setMovementMethod(LinkMovementMethod.getInstance());
        monthUnsubscribeView.setText(Html.fromHtml(unsubscribeLink));
        monthUnsubscribeView.setMovementMethod(LinkMovementMethod.getInstance());

        // Each price starts as "$" plus the AppConstants value and is replaced by the store's
        // formatted price in bold when that product's details are cached; for example, with
        // AppConstants.fullPrice 4.99 and no details the text is "$4.99".
        String foreverPriceText = "$" + AppConstants.fullPrice;
        String yearPriceText = "$" + AppConstants.midPrice;
        String monthPriceText = "$" + AppConstants.lowPrice;
        SkuDetails foreverDetails = findSkuDetails("biblebbe_full");
        if (foreverDetails != null) {
            foreverPriceText = "<b>" + foreverDetails.getPrice() + "</b>";
        }
        SkuDetails yearDetails = findSkuDetails("biblebbe_year_subscription");
        if (yearDetails != null) {
            yearPriceText = "<b>" + yearDetails.getPrice() + "</b>";
        }
        SkuDetails monthDetails = findSkuDetails("biblebbe_mounth_subscription");
        if (monthDetails != null) {
            monthPriceText = "<b>" + monthDetails.getPrice() + "</b>";
        }

        // While a discount period is running, strike out the regular price and show the reduced one
        if (!discountDisabled && discountStart < System.currentTimeMillis() && System.currentTimeMillis() < discountEnd) {
            // For example, if fullPrice were 2.5 against a default of 4.99, the text would become
            // "<s>$4.99</s> <b>$2.5</b>"; Float.toString writes "2.5", not "2.50".
            if (fullPrice != 0.0F && fullPrice != AppConstants.fullPrice) {
                foreverPriceText = "<s>" + foreverPriceText + "</s>" + " <b>$" + Float.toString(fullPrice) + "</b>";
            }
            if (yearPrice != 0.0F && yearPrice != AppConstants.midPrice) {
                yearPriceText = "<s>" + yearPriceText + "</s>" + " <b>$" + Float.toString(yearPrice) + "</b>";
            }
            if (monthPrice != 0.0F && monthPrice != AppConstants.lowPrice) {
                monthPriceText = "<s>" + monthPriceText + "</s>" + " <b>$" + Float.toString(monthPrice) + "</b>";
            }
        }

        foreverButton.setText(Html.fromHtml(activity.getResources().getString(R.string.app_item_disable_ads_forever) + " - "
                + foreverPriceText));
        yearButton.setText(Html.fromHtml(activity.getResources().getString(R.string.app_item_disable_ads_1_year) + " - "
                + yearPriceText));
        monthButton.setText(Html.fromHtml(activity.getResources().getString(R.string.app_item_disable_ads_1_month) + " - "
                + monthPriceText));
        // The forever add-on starts visible, and each option listener receives all five add-on and
        // unsubscribe views.
        foreverAddonView.setVisibility(View.VISIBLE);

        singleAppButton.setOnClickListener(new SingleAppOptionClickListener(foreverAddonView, yearAddonView, monthAddonView, yearUnsubscribeView, monthUnsubscribeView));
        foreverButton.setOnClickListener(new ForeverOptionClickListener(foreverAddonView, yearAddonView, monthAddonView, yearUnsubscribeView, monthUnsubscribeView));
        yearButton.setOnClickListener(new YearOptionClickListener(foreverAddonView, yearAddonView, monthAddonView, yearUnsubscribeView, monthUnsubscribeView));
        monthButton.setOnClickListener(new MonthOptionClickListener(foreverAddonView, yearAddonView, monthAddonView, yearUnsubscribeView, monthUnsubscribeView));

        builder.setPositiveButton(main.activeContext.getResources().getString(R.string.app_item_buy), new BuyButtonListener(dialogView, activity));
        builder.setNegativeButton(R.string.app_item_cancel, new CancelButtonListener());
        Dialog dialog = builder.create();
        // The dialog is shown only from AboutActivity, from PrefsActivity or while main is
        // resumed; NullPointerException and BadTokenException thrown by show() on a window that is
        // gone are swallowed.
        if (activity != null) {
            try {
                if (activity.getClass() == AboutActivity.class || activity.getClass() == PrefsActivity.class || main.isResumed) {
                    dialog.show();
                }
            } catch (NullPointerException | WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * Acknowledges first, since that call filters by state itself; then, for a purchased state,
     * sets lastPurchaseState, stores the purchase, disables ads and calls AdManager.onAppResumed.
     */
    static void handlePurchase(Purchase paramPurchase) {
        acknowledgePurchase(paramPurchase);
        if (paramPurchase != null) {
            int i = paramPurchase.getPurchaseState();
            if (i == 1) {
                AppPrefs appPrefs1 = main.settings;
                AppPrefs.lastPurchaseState = true;
                purchases.add(paramPurchase);
                AdManager.setAdsEnabled(false);
                AdManager.onAppResumed();
            }
        }
    }

    /**
     * Returns true only when the client is connected and isFeatureSupported("subscriptions")
     * answers 0 (OK); a call made before the connection is ready starts one and returns false,
     * even on devices that support subscriptions.
     */
    static boolean isSubscriptionSupported() {
        BillingClient client = billingClient;
        boolean subscriptionPurchasesAvailable = false;
        if (client == null) {
            return false;

        }

        boolean ready = billingReady;
        if (!ready) {
            connectBilling(false);
            return false;

        }

        String subscriptionFeature = "subscriptions";
        BillingResult subscriptionResult = client.isFeatureSupported(subscriptionFeature);
        int subscriptionResponseCode = subscriptionResult.getResponseCode();
        if (subscriptionResponseCode == 0) {
            subscriptionPurchasesAvailable = true;
        }
        return subscriptionPurchasesAvailable;
    }

    /**
     * Billing callback: on response 0 (OK) each purchase goes to handlePurchase; on 7
     * (ITEM_ALREADY_OWNED) a long toast appears; any other code, or OK with a null list, is only
     * logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult paramBillingResult, List<Purchase> purchaseList) {
        String logTag = BillingManager.logTag;
        Log.e(logTag, "onPurchasesUpdated");

        String logTag2 = BillingManager.logTag;
        int responseCode = paramBillingResult.getResponseCode();
        String debugLine = "billingResult.getResponseCode() " + responseCode;
        Log.e(logTag2, debugLine);

        int responseCode2 = paramBillingResult.getResponseCode();
        if (responseCode2 == 0 && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                handlePurchase(purchase);
            }
        } else {
            int responseCode3 = paramBillingResult.getResponseCode();
            if (responseCode3 == 7) {
                Context appContext = activity;
                Resources resources = appContext.getResources();
                int stringId = R.string.app_item_already_purchased;
                String purchasedMessage = resources.getString(stringId);
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(appContext, purchasedMessage, 1).show();
                return;
            }
            paramBillingResult.getResponseCode();

        }
    }
}
