/*
 * Wraps one Google Mobile Ads rewarded ad. load() fetches it and reports success or failure
 * through the listener, and show() hands it out once. The listener then hears the reward amount
 * and, on dismissal, whether a reward came. The rewarded flag is shared between the earn callback
 * set in show() and the dismiss callback set in load().
 */
package mobi.ixlarel.speedcamera.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import mobi.ixlarel.speedcamera.R;

/**
 * One rewarded ad at a time, from the ad unit key_admob_rewarded_id. A shown ad is used up, so
 * another needs a new load().
 */
public class AdRewarded {

    public interface RewardListener {
        void onAdLoaded(boolean loaded);

        void onRewarded(int value);

        void onRewardDismissed(boolean viewed);
    }

    private final Activity activity;
    private final RewardListener listener;
    private RewardedAd rewardedAd;
    private boolean rewarded;

    public AdRewarded(Activity activity, RewardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        RewardedAd.load(activity, activity.getString(R.string.key_admob_rewarded_id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // A later successful load replaces an ad that has not been shown yet. A
                        // failed load leaves any earlier ad in place.
                        rewardedAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                listener.onRewardDismissed(rewarded);
                            }
                        });
                        listener.onAdLoaded(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        listener.onAdLoaded(false);
                    }
                });
    }

    /**
     * Throws when no ad is loaded.
     */
    public void show() {
        if (rewardedAd == null) throw new IllegalStateException("No rewarded ad loaded");
        RewardedAd ad = rewardedAd;
        // Cleared before showing, so a second show() without a new load() throws instead of
        // reusing the spent ad. Resetting the flag makes each dismissal report only this showing.
        rewardedAd = null;
        rewarded = false;
        ad.show(activity, rewardItem -> {
            rewarded = true;
            listener.onRewarded(rewardItem.getAmount());
        });
    }
}
