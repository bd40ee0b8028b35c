// Stand-in for the Google Mobile Ads start-up: there is no ad service to start, so it reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This answers at once with a null status, while the real SDK answers later with an
        // initialization status.
        listener.onInitializationComplete(null);
    }
}
