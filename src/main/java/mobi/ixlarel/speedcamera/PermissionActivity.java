/*
 * Guides the user through four grants: fine location, background location, posting notifications
 * and drawing over other apps. The first three buttons each open the runtime permission dialog for
 * one permission, and the overlay button opens the system settings page for this package. onResume
 * rechecks all four whenever the screen returns to the front, marks granted ones as done, and once
 * all four hold it returns RESULT_OK and closes. The public isPermissionGranted(Context) runs the
 * same all-four check for other code without opening this screen.
 */
package mobi.ixlarel.speedcamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import mobi.ixlarel.speedcamera.databinding.ActivityPermissionBinding;

public class PermissionActivity extends AppCompatActivity {

    /**
     * These codes let onRequestPermissionsResult tell which button's request came back; each
     * request asks for exactly one permission.
     */
    final int REQUEST_CODE_LOCATION = 101;
    final int REQUEST_CODE_BACKGROUND = 102;
    final int REQUEST_CODE_NOTIFICATION = 103;

    private ActivityPermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = this.getWindow();
        if (window != null) {
            // Full width, with the height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        binding.btnLocation.setOnClickListener(v -> {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        });

        binding.btnBackground.setOnClickListener(v -> {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_CODE_BACKGROUND);
        });

        binding.btnNotification.setOnClickListener(v -> {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION);
        });

        binding.btnOverlay.setOnClickListener(v -> {
            // Overlay access is granted on a settings screen instead of through a dialog; the
            // package: URI opens that page for this app, and onResume picks up the result on
            // return.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The checks run on every resume, not only in onRequestPermissionsResult, because the
        // overlay grant and any change made in system settings only show up when the user comes
        // back here.
        if (isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding.btnLocation.setEnabled(false);
            binding.btnLocation.setText(R.string.permission_done);
        }

        if (isPermissionGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            binding.btnBackground.setEnabled(false);
            binding.btnBackground.setText(R.string.permission_done);
        }

        if (isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
            binding.btnNotification.setEnabled(false);
            binding.btnNotification.setText(R.string.permission_done);
        }

        if (Settings.canDrawOverlays(this)) {
            binding.btnOverlay.setEnabled(false);
            binding.btnOverlay.setText(R.string.permission_done);
        }

        // If all four hold, for example on returning from overlay settings with the other three
        // already granted, RESULT_OK goes to the caller and the screen closes; a screen opened
        // with everything granted closes at once.
        if (isPermissionGranted(this)) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0] is read, since each request carries one permission; an empty array,
        // which the platform delivers when a request is interrupted, counts as not granted.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (requestCode == REQUEST_CODE_LOCATION) {
            // Only the enabled state changes here; the done label comes from the onResume checks.
            binding.btnLocation.setEnabled(!granted);
        }
        else if (requestCode == REQUEST_CODE_BACKGROUND) {
            binding.btnBackground.setEnabled(!granted);
        }
        else if (requestCode == REQUEST_CODE_NOTIFICATION) {
            binding.btnNotification.setEnabled(!granted);
        }
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The four checks are joined with short-circuit &&, so the first failure skips the rest; for
     * example, with fine location denied, neither the background, notification nor overlay check
     * runs and false is returned.
     */
    public static boolean isPermissionGranted(Context context) {

        boolean result = isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);

        result = result && isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        result = result && isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS);

        result = result && Settings.canDrawOverlays(context);

        return result;
    }
}
