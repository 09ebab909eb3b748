/*
 * Shows a one-time intro screen; MainActivity launches it until the flag under PREF_INTRO is true,
 * and the done button sets that flag and closes.
 */
package mobi.ixlarel.speedcamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixlarel.speedcamera.databinding.ActivityIntroBinding;

public class IntroActivity extends AppCompatActivity {

    public static final String PREF_INTRO = "PREF_INTRO";

    private ActivityIntroBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnDone.setOnClickListener(v -> {
            // The flag is stored before finish() so that the next MainActivity onCreate stops
            // opening this screen.
            App.PREF.edit().putBoolean(PREF_INTRO, true).apply();
            finish();
        });
    }
}
