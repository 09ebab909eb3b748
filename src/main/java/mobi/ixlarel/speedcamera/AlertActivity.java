/*
 * Turns a geofence ID into a sign and a title and keeps them on screen until that camera is
 * passed. Both onCreate and onNewIntent hand their intent to show(), which looks the ID up in
 * App.Checkpoints through findCheckpoint and stores the match in the checkpoint field. The pass-by
 * receiver reads that same field, so whichever intent arrived last decides which pass-by broadcast
 * finishes the activity.
 */
package mobi.ixlarel.speedcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import mobi.ixlarel.speedcamera.databinding.ActivityAlertBinding;
import mobi.ixlarel.speedcamera.object.Alertpoint;
import mobi.ixlarel.speedcamera.object.Checkpoint;

/**
 * Overlay for the checkpoint that the geofence ID in AlertService.EXTRA_GEOFENCE_ID names; an
 * alertpoint stands for its checkpoint. It closes on Close, or when the service reports that
 * checkpoint passed.
 */
public class AlertActivity extends AppCompatActivity {

    private ActivityAlertBinding binding;
    private Checkpoint checkpoint;

    /**
     * Compares against the checkpoint's own ID, so an overlay opened from an alertpoint still
     * closes when the broadcast names its checkpoint. When nothing was found, or the ID differs,
     * the broadcast is ignored.
     */
    private final BroadcastReceiver passByReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkpoint != null && checkpoint.getId().equals(intent.getStringExtra(AlertService.EXTRA_GEOFENCE_ID))) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnClose.setOnClickListener(v -> finish());
        // Registered as not exported, so only this app's own broadcasts get through. This
        // registration pairs with the unregister in onDestroy.
        ContextCompat.registerReceiver(this, passByReceiver,
                new IntentFilter(AlertService.ACTION_TARGET_PASS_BY), ContextCompat.RECEIVER_NOT_EXPORTED);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        checkpoint = findCheckpoint(intent.getStringExtra(AlertService.EXTRA_GEOFENCE_ID));
        Checkpoint.Types type = checkpoint == null ? Checkpoint.Types.UNKNOWN : checkpoint.getType();
        int sign = R.drawable.sign_unknown;
        String title = getString(R.string.type_unknown);
        if (type == Checkpoint.Types.SPEED) {
            // Looks the drawable up by name, and getIdentifier returns 0 when there is none. For
            // example, limit 55 asks for ic_speed_limit_55; if that is missing, the unknown sign
            // stays while the title still shows 55.
            int limitSign = getResources().getIdentifier("ic_speed_limit_" + checkpoint.getLimit(), "drawable", getPackageName());
            if (limitSign != 0) sign = limitSign;
            title = getString(R.string.alert_speed_limit, checkpoint.getLimit());
        } else if (type == Checkpoint.Types.LIGHT) {
            sign = R.drawable.sign_trafficlight;
            title = getString(R.string.alert_traffic_light);
        }
        binding.imgSign.setImageResource(sign);
        binding.lblTitle.setText(title);
    }

    private static Checkpoint findCheckpoint(String geofenceId) {
        if (geofenceId == null) return null;
        // Each checkpoint is tried before its alertpoints, and if IDs repeat, the first match in
        // list order wins.
        for (Checkpoint checkpoint : App.Checkpoints) {
            if (checkpoint.getId().equals(geofenceId)) return checkpoint;
            for (Alertpoint alertpoint : checkpoint.getAlertpoints()) {
                if (alertpoint.getId().equals(geofenceId)) return checkpoint;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(passByReceiver);
        super.onDestroy();
    }
}
