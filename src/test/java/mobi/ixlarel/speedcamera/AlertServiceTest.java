/*
 * Robolectric tests of AlertService and GeofenceReceiver. Commands are intents with an action,
 * geofence events are imitated by entered(), and created() gives a service whose speech engine is
 * ready. spokenAfter() then runs one command, lets delayed main-looper work run for a second and
 * reads the last spoken text. The checks cover the foreground notification, the receiver's
 * forwarding, what is spoken and broadcast for each spot and direction, and the music volume
 * around speech.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.location.Geofence;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixlarel.speedcamera.object.Checkpoint;
import mobi.ixlarel.speedcamera.object.Spot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent command(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), AlertService.class).setAction(action);
    }

    /** What GeofenceReceiver sends for an ENTER at a fix with this bearing. */
    private static Intent entered(Spot spot, float bearing) {
        Location location = new Location("fused");
        // The fix's bearing is the device direction that decides whether a spot is ahead. With the
        // same alertpoint, 10 speaks and 180 stays silent in the tests below.
        location.setBearing(bearing);
        return command(AlertService.ACTION_GEOFENCE_TRIGGERED)
                .putExtra(AlertService.EXTRA_GEOFENCE_ID, spot.getId())
                .putExtra(AlertService.EXTRA_GEOFENCE_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(AlertService.EXTRA_TRIGGERING_LOCATION, location);
    }

    /** A created service whose speech engine has reported that it is ready. */
    private static ServiceController<AlertService> created() {
        ServiceController<AlertService> service = Robolectric.buildService(AlertService.class).create();
        // Calls the service's own init listener with SUCCESS, so the commands that follow find the
        // engine initialised.
        shadowOf(service.get().tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service;
    }

    private static String spokenAfter(ServiceController<AlertService> service, Intent intent) {
        service.withIntent(intent).startCommand(0, 2);
        // The one-second idle lets posted and delayed speech work finish. getLastSpokenText is
        // null when nothing was spoken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(service.get().tts).getLastSpokenText();
    }

    @Test
    public void startPostsTheOngoingNotificationAndStopEndsIt() {
        // Building with the start intent and calling startCommand delivers it as a real start, so
        // the service must already be in the foreground with its ongoing notification.
        ServiceController<AlertService> controller =
                Robolectric.buildService(AlertService.class, command(AlertService.ACTION_START_FOREGROUND_SERVICE))
                        .create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Speed camera alert", shadowOf(notification).getContentTitle());

        // A stop command on the same service must both leave the foreground and stop the service
        // itself.
        controller.withIntent(command(AlertService.ACTION_STOP_FOREGROUND)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void receiverForwardsEachTriggeringGeofence() {
        Checkpoint speed = App.Checkpoints.get(0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        // The checkpoint comes first and its alertpoint second, so the forwarded commands below
        // must keep that order.
        for (Spot spot : new Spot[]{speed, speed.getAlertpoints().get(0)}) {
            Geofence geofence = new Geofence.Builder().setRequestId(spot.getId())
                    .setCircularRegion(spot.getPosition().latitude, spot.getPosition().longitude, spot.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
            // Each geofence is marshalled to bytes, the form the geofence_list extra carries here,
            // so the receiver can read the list back from the event intent.
            Parcel parcel = Parcel.obtain();
            ((Parcelable) geofence).writeToParcel(parcel, 0);
            geofences.add(parcel.marshall());
            parcel.recycle();
        }
        Intent event = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("fused"));

        // The system copies each intent as it is sent, so later changes to it don't reach the
        // commands already started.
        List<Intent> started = new ArrayList<>();
        // Overriding startService records each command instead of starting the service, so the
        // test sees exactly what the receiver forwards.
        new GeofenceReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                started.add(new Intent(service));
                return service.getComponent();
            }
        }, event);

        // One command per triggering geofence, each with the triggered action and the ENTER
        // transition.
        assertEquals(2, started.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(AlertService.ACTION_GEOFENCE_TRIGGERED, started.get(i).getAction());
            assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER,
                    started.get(i).getIntExtra(AlertService.EXTRA_GEOFENCE_TRANSITION, 0));
        }
        assertEquals(speed.getId(), started.get(0).getStringExtra(AlertService.EXTRA_GEOFENCE_ID));
        assertEquals(speed.getAlertpoints().get(0).getId(), started.get(1).getStringExtra(AlertService.EXTRA_GEOFENCE_ID));
    }

    @Test
    public void alertpointAheadSpeaksTheDistanceAndOpensTheOverlay() {
        ServiceController<AlertService> service = created();
        Checkpoint speed = App.Checkpoints.get(0);
        Checkpoint light = App.Checkpoints.get(1);

        // An alertpoint met head-on announces the camera type, a distance and, for a speed camera,
        // the limit. The tests expect 1.2 km here and 302 meters for the red-light alertpoint.
        assertEquals("Speed camera ahead, 1.2 km, speed limit 50",
                spokenAfter(service, entered(speed.getAlertpoints().get(0), 10)));
        // getNextStartedActivity consumes the record. The overlay carries the alertpoint's ID, not
        // the checkpoint's, and AlertActivity maps it back.
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), overlay.getComponent().getClassName());
        assertEquals(speed.getAlertpoints().get(0).getId(), overlay.getStringExtra(AlertService.EXTRA_GEOFENCE_ID));

        assertEquals("Red-light camera ahead, 302 meters",
                spokenAfter(service, entered(light.getAlertpoints().get(0), 90)));
        // The tw flavor's voice is missing here, so its strings fall back to English with it.
        assertEquals(Locale.ENGLISH, service.get().ttsLocale);
    }

    @Test
    public void secondAlertBeforeTheFirstSpeechEndsStillRestoresTheVolume() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting at 3 makes both the raise and the later restore visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ServiceController<AlertService> service = created();
        Checkpoint speed = App.Checkpoints.get(0);

        service.withIntent(entered(speed.getAlertpoints().get(0), 10)).startCommand(0, 1);
        // Checked straight after the command, with no idling: while the first announcement is
        // pending, the volume sits at the stream maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The pass-by arrives before the first speech ends. If it took the raised maximum as the
        // level to restore, the volume would end at the maximum instead of 3.
        spokenAfter(service, entered(speed, 0));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void alertpointEnteredAgainstItsBearingSaysNothing() {
        ServiceController<AlertService> service = created();
        // The same alertpoint that spoke at bearing 10 stays silent at 180, and no overlay is
        // started.
        assertNull(spokenAfter(service, entered(App.Checkpoints.get(0).getAlertpoints().get(0), 180)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void checkpointAheadAnnouncesThePassBy() {
        ServiceController<AlertService> service = created();
        Checkpoint speed = App.Checkpoints.get(0);

        // Entering the checkpoint itself speaks the pass-by and sends ACTION_TARGET_PASS_BY with
        // the checkpoint's ID, the broadcast AlertActivity closes on. It must be the last
        // broadcast sent, and no overlay opens for a checkpoint.
        assertEquals("Speed camera passed", spokenAfter(service, entered(speed, 0)));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent passBy = broadcasts.get(broadcasts.size() - 1);
        assertEquals(AlertService.ACTION_TARGET_PASS_BY, passBy.getAction());
        assertEquals(speed.getId(), passBy.getStringExtra(AlertService.EXTRA_GEOFENCE_ID));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
