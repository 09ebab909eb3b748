/* Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot be reached: only what the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the SDK starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
