/* Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot be reached: only what the app calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Every load succeeds on the main thread's next turn. Showing grants a reward of one, unless a test
 * closes it early, then reports dismissal; a shown ad is used up.
 */
public class RewardedAd {
    private static boolean closeNextEarly;
    private FullScreenContentCallback callback;
    private boolean shown;

    /** Test hook: the next ad shown is closed before it grants its reward. */
    public static void closeNextEarly() {
        closeNextEarly = true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // Ignores its arguments and always delivers an ad, unlike the SDK, whose load asks the ad
        // service and can report failure.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) return;
        shown = true;
        if (!closeNextEarly) listener.onUserEarnedReward(new RewardItem(1));
        closeNextEarly = false;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
