/*
 * Drives the map screen's alert switch through both of its paths. Without permissions, a click
 * starts PermissionActivity for a result. With them, it starts ViewAdDialog, and only a RESULT_OK
 * from the ad may start AlertService and leave the switch on; any cancel turns the switch off with
 * no service started. Results are fed back with receiveResult, so every step runs in order on the
 * test thread. The last two tests check that PermissionActivity finishes once everything is
 * granted and that ViewAdDialog shows its watch button only after an ad has loaded.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DetectionSwitchTest {

    /**
     * Together with the overlay flag set in grantAll, these make up the four permissions the
     * permission screen waits for.
     */
    private static final String[] GRANTS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Grants go to the shadow application, so they hold for every activity built later in the same
     * test; call this before building the screen under test.
     */
    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GRANTS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static MainActivity mapScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the intro of the first run
        return activity;
    }

    private static SwitchCompat alertSwitch(MainActivity activity) {
        return activity.findViewById(R.id.alertSwitch);
    }

    /**
     * Pops the next activity started for a result and checks its class; the same Intent object
     * must go back to receiveResult, which finds the request code by it.
     */
    private static Intent opened(ShadowActivity activity, Class<?> expected) {
        Intent intent = activity.getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void switchWithoutPermissionsAsksForThemAndACancelTurnsItOff() {
        MainActivity activity = mapScreen();
        assertFalse(alertSwitch(activity).isChecked());
        alertSwitch(activity).performClick();
        Intent permissions = opened(shadowOf(activity), PermissionActivity.class);

        shadowOf(activity).receiveResult(permissions, Activity.RESULT_CANCELED, null);
        assertFalse(alertSwitch(activity).isChecked());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void switchWithPermissionsShowsTheAdAndItsRewardStartsTheService() {
        grantAll();
        MainActivity activity = mapScreen();
        alertSwitch(activity).performClick();
        Intent ad = opened(shadowOf(activity), ViewAdDialog.class);

        shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(AlertService.ACTION_START_FOREGROUND_SERVICE, service.getAction());
        assertTrue(alertSwitch(activity).isChecked());

        // Turning the switch off sends another service-start intent that carries the stop action,
        // not a stopService call.
        alertSwitch(activity).performClick();
        assertEquals(AlertService.ACTION_STOP_FOREGROUND, shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void cancelledAdTurnsTheSwitchOff() {
        grantAll();
        MainActivity activity = mapScreen();
        alertSwitch(activity).performClick();
        shadowOf(activity).receiveResult(opened(shadowOf(activity), ViewAdDialog.class), Activity.RESULT_CANCELED, null);
        assertFalse(alertSwitch(activity).isChecked());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void permissionScreenFinishesOnceAllFourAreHeld() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnLocation).performClick();
        // Request codes 101 and 102 are literals and must match the codes PermissionActivity uses.
        // A denial leaves the location button enabled for another try, and a grant disables the
        // background button even without a click on it.
        activity.onRequestPermissionsResult(101, new String[]{GRANTS[0]}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.findViewById(R.id.btnLocation).isEnabled());
        activity.onRequestPermissionsResult(102, new String[]{GRANTS[1]}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.findViewById(R.id.btnBackground).isEnabled());

        grantAll();
        // Because grantAll ran first, this screen finishes during setup itself, with RESULT_OK.
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(granted.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }

    @Test
    public void adDialogShowsWatchOnceLoadedAndFinishesOnTheReward() {
        // Only create runs and the looper has not idled, so no ad has loaded yet and the button
        // starts invisible.
        ViewAdDialog dialog = Robolectric.buildActivity(ViewAdDialog.class).create().get();
        View watch = dialog.findViewById(R.id.btnWatch);
        assertEquals(View.INVISIBLE, watch.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, watch.getVisibility());

        // Closed before the reward: the next ad loads and the button works again.
        RewardedAd.closeNextEarly();
        // The early close keeps the dialog open; idling lets the next ad load and enables the
        // button again.
        watch.performClick();
        assertFalse(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.isEnabled());

        // This time the ad runs to its reward, so the dialog finishes with the RESULT_OK the map
        // screen waits for.
        watch.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
