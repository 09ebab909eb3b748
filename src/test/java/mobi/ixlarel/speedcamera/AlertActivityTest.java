/*
 * Robolectric tests of AlertActivity against App.Checkpoints, which the tests expect to begin with
 * a 50 km/h speed camera and a red-light camera. Each test opens the activity with a geofence ID
 * extra and reads the drawable resource and title shown. It then checks whether a broadcast or a
 * click finishes the activity.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixlarel.speedcamera.object.Checkpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    private static AlertActivity open(String geofenceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertActivity.class)
                .putExtra(AlertService.EXTRA_GEOFENCE_ID, geofenceId);
        // setup() runs the activity through create, start and resume, so show() has already run
        // when this returns.
        return Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
    }

    private static int sign(AlertActivity activity) {
        // Reads the resource ID the shown drawable was created from, so the result can be compared
        // with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgSign)).getDrawable()).getCreatedFromResId();
    }

    private static void passBy(Checkpoint checkpoint) {
        // The package is set so the broadcast reaches the activity's not-exported receiver. Idling
        // the main looper delivers it before the caller asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AlertService.ACTION_TARGET_PASS_BY)
                .putExtra(AlertService.EXTRA_GEOFENCE_ID, checkpoint.getId())
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertpointShowsItsCheckpointAndClosesWhenThatIsPassed() {
        Checkpoint speed = App.Checkpoints.get(0);
        AlertActivity activity = open(speed.getAlertpoints().get(0).getId());
        assertEquals(R.drawable.ic_speed_limit_50, sign(activity));
        assertEquals("Speed limit 50 km/h", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());

        passBy(App.Checkpoints.get(1));
        assertFalse(activity.isFinishing());
        passBy(speed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redLightCameraShowsItsSignAndCloseFinishes() {
        AlertActivity activity = open(App.Checkpoints.get(1).getId());
        assertEquals(R.drawable.sign_trafficlight, sign(activity));
        assertEquals("Red-light camera", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnIdOrALimitSignItShowsTheUnknownSign() {
        AlertActivity activity = open(null);
        assertEquals(R.drawable.sign_unknown, sign(activity));
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());

        Checkpoint noSign = new Checkpoint(24.0, 120.0, 0, 100, Checkpoint.Types.SPEED, 55);
        // The test relies on there being no ic_speed_limit_55 drawable. The lookup therefore
        // returns 0, and the unknown sign stays even though the type is SPEED.
        App.Checkpoints.add(noSign);
        assertEquals(R.drawable.sign_unknown, sign(open(noSign.getId())));
    }
}
