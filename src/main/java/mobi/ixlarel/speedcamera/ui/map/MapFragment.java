/*
 * Drives the detection switch through a chain of steps that ends in starting or stopping
 * AlertService. A click that turns it on goes to PermissionActivity when permissions are missing,
 * then to checkSubscription. That method either starts the service for a subscriber or shows
 * ViewAdDialog first. Each launched step reports back through afterStep, which moves on to the
 * next step only on RESULT_OK. The binding is shared by the click handler and the result callbacks
 * and is null once the view is gone.
 */
package mobi.ixlarel.speedcamera.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mobi.ixlarel.speedcamera.AlertService;
import mobi.ixlarel.speedcamera.Billing;
import mobi.ixlarel.speedcamera.PermissionActivity;
import mobi.ixlarel.speedcamera.R;
import mobi.ixlarel.speedcamera.ViewAdDialog;
import mobi.ixlarel.speedcamera.databinding.FragmentMapBinding;

/**
 * Start destination with the detection switch. Switching on walks through the permissions, then
 * the rewarded ad unless subscribed, and starts AlertService; a cancelled step turns it off again.
 */
public class MapFragment extends Fragment {

    private FragmentMapBinding binding;

    /**
     * A field initializer, because activity-result launchers must be registered before the
     * fragment reaches the started state.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> afterStep(result, this::checkSubscription));

    private final ActivityResultLauncher<Intent> adLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> afterStep(result, () -> sendToService(AlertService.ACTION_START_FOREGROUND_SERVICE)));

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMapBinding.inflate(inflater, container, false);
        // Starts from the service's actual state, so reopening the screen while alerts run shows
        // the switch on.
        binding.include.alertSwitch.setChecked(AlertService.isRunning(requireContext()));
        // A click listener, so that turning the switch back off in code sends nothing.
        binding.include.alertSwitch.setOnClickListener(v -> {
            if (!binding.include.alertSwitch.isChecked()) {
                sendToService(AlertService.ACTION_STOP_FOREGROUND);
            } else if (!PermissionActivity.isPermissionGranted(requireContext())) {
                permissionLauncher.launch(new Intent(requireContext(), PermissionActivity.class));
            } else {
                checkSubscription();
            }
        });
        return binding.getRoot();
    }

    /**
     * Goes on to the next step when this one ended with RESULT_OK, else turns the switch back off.
     */
    private void afterStep(ActivityResult result, Runnable next) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            next.run();
        } else if (binding != null) {
            // Results can arrive after onDestroyView, when there is no switch left to reset.
            binding.include.alertSwitch.setChecked(false);
        }
    }

    private void checkSubscription() {
        if (Billing.get().isPurchased(getString(R.string.key_subscription_adfree))) {
            sendToService(AlertService.ACTION_START_FOREGROUND_SERVICE);
        } else {
            adLauncher.launch(new Intent(requireContext(), ViewAdDialog.class));
        }
    }

    private void sendToService(String action) {
        Intent intent = new Intent(requireContext(), AlertService.class).setAction(action);
        // The start goes through startForegroundService, which on newer platforms obliges the
        // service to call startForeground soon after. The stop is a plain command to the running
        // service.
        if (AlertService.ACTION_START_FOREGROUND_SERVICE.equals(action)) {
            ContextCompat.startForegroundService(requireContext(), intent);
        } else {
            requireContext().startService(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
