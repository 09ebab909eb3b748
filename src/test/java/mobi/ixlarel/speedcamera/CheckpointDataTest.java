/*
 * Checks three pieces of app logic under Robolectric. App start must have loaded two sample
 * checkpoints, each with one alertpoint whose id differs from its own. Checkpoint.isAhead must
 * accept headings up to 45 degrees either side of the bearing, even across 0/360. AlertService
 * must write distances from 1000 m up in kilometres with one decimal, and shorter ones in metres
 * rounded to the nearest hundred.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import mobi.ixlarel.speedcamera.object.Alertpoint;
import mobi.ixlarel.speedcamera.object.Checkpoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckpointDataTest {

    @Test
    public void appStartLoadsTheSampleCheckpoints() {
        // The order is expected too: index 0 is the speed camera and index 1 the light camera.
        assertEquals(2, App.Checkpoints.size());
        Checkpoint speed = App.Checkpoints.get(0);
        Checkpoint light = App.Checkpoints.get(1);
        assertEquals(Checkpoint.Types.SPEED, speed.getType());
        assertEquals(50, speed.getLimit());
        assertEquals(Checkpoint.Types.LIGHT, light.getType());
        assertEquals(100, speed.getRadius());
        for (Checkpoint checkpoint : App.Checkpoints) {
            assertEquals(1, checkpoint.getAlertpoints().size());
            Alertpoint alertpoint = checkpoint.getAlertpoints().get(0);
            assertSame(checkpoint, alertpoint.getCheckpoint());
            assertNotEquals(checkpoint.getId(), alertpoint.getId());
        }
        // The same data gives the same geofence IDs after a restart.
        assertEquals(speed.getId(), new Checkpoint(25.0330, 121.5654, 0, 100, Checkpoint.Types.SPEED, 50).getId());
        assertNotEquals(speed.getId(), light.getId());
    }

    @Test
    public void aheadWithinFortyFiveDegreesAcrossTheWrap() {
        Checkpoint north = new Checkpoint(25, 121, 0, 100, Checkpoint.Types.SPEED, 50);
        assertTrue(north.isAhead(45));
        assertFalse(north.isAhead(46));
        assertTrue(north.isAhead(315));
        assertFalse(north.isAhead(314));
        Checkpoint nearWrap = new Checkpoint(25, 121, 350, 100, Checkpoint.Types.SPEED, 50);
        // Bearing 350 and heading 30 are 40 degrees apart across north, so the gap has to be
        // measured around the circle, not taken as 320.
        assertTrue(nearWrap.isAhead(30));
    }

    @Test
    public void distanceTextInKilometersFromOneKilometerElseRoundedMeters() {
        LatLng from = new LatLng(25.0, 121.5);
        AlertService service = new AlertService();
        assertEquals("1.2 km", service.getDistanceText(from, SphericalUtil.computeOffset(from, 1234, 0)));
        assertEquals("1.0 km", service.getDistanceText(from, SphericalUtil.computeOffset(from, 1000.5, 0)));
        assertEquals("600 meters", service.getDistanceText(from, SphericalUtil.computeOffset(from, 649, 0)));
        // 960 rounds to 1000 yet stays in metres, so the kilometre switch is expected to use the
        // unrounded distance; 1000.5 keeps the case above clear of the 1000 m boundary.
        assertEquals("1000 meters", service.getDistanceText(from, SphericalUtil.computeOffset(from, 960, 0)));
    }
}
