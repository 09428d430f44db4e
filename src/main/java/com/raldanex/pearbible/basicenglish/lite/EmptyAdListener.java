package com.raldanex.pearbible.basicenglish.lite;

/**
 * Both overrides are empty, so these callbacks have no effect.
 */
final class EmptyAdListener extends com.google.android.gms.ads.f.d_2 {
    public void a() {
    }

    public void a(int error) {
    }
}
