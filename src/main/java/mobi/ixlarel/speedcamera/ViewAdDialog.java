/*
 * Returns RESULT_OK only after a rewarded ad has been watched: the watch button stays hidden until
 * an ad loads, and earning the reward sets the result and closes. Dismissing without a reward
 * reloads the ad. If show() throws, the same RESULT_OK is returned, so a failed ad does not hold
 * up the caller.
 */
package mobi.ixlarel.speedcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixlarel.speedcamera.ads.AdRewarded;
import mobi.ixlarel.speedcamera.databinding.ActivityAdsDialogBinding;

public class ViewAdDialog extends AppCompatActivity {

    AdRewarded adRewarded;
    private ActivityAdsDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAdsDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // INVISIBLE keeps the button's space in the layout while no ad is ready; onAdLoaded
        // reveals and enables it.
        binding.btnWatch.setVisibility(View.INVISIBLE);

        binding.btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception from show() ends the screen with the same result as a completed
                // reward.
                try {
                    adRewarded.show();
                }
                catch (Exception e) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            }
        });

        adRewarded = new AdRewarded(this, new AdRewarded.RewardListener() {
            @Override
            public void onAdLoaded(boolean loaded) {
                binding.progressBar.setVisibility(View.INVISIBLE);
                binding.btnWatch.setVisibility(View.VISIBLE);
                binding.btnWatch.setEnabled(true);
            }

            @Override
            public void onRewarded(int value) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onRewardDismissed(boolean viewed) {
                // Dismissing without a reward disables the button and starts a fresh load, so a
                // second attempt needs a new ad; onAdLoaded enables the button again.
                binding.btnWatch.setEnabled(false);
                adRewarded.load();
            }
        });

        adRewarded.load();
    }
}
