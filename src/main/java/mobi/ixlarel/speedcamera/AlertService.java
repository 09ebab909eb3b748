/*
 * Runs as a foreground service that turns geofence entries around checkpoints and their alert
 * points into a sound, speech and an on-screen alert. A start command posts the notification,
 * starts high-accuracy location updates and registers one enter-geofence per spot.
 * GeofenceReceiver forwards each entry back here as a command. process finds the spot by its
 * geofence ID, checks the travel bearing against it, and announces either the distance to the
 * coming checkpoint or a pass-by. Speech raises the music volume and takes audio focus, and the
 * utterance listener restores both; onDestroy removes every registration.
 */
package mobi.ixlarel.speedcamera;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixlarel.speedcamera.object.Alertpoint;
import mobi.ixlarel.speedcamera.object.Checkpoint;
import mobi.ixlarel.speedcamera.object.Spot;

public class AlertService extends Service {

    FusedLocationProviderClient fusedClient;
    /**
     * Does nothing with its fixes beyond the superclass call; it is the callback for the 1-second
     * request made on start, so onDestroy can remove that request through it.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
        }
    };

    /** Callbacks still waiting for a fix with a bearing; onDestroy removes them. */
    List<LocationCallback> bearingCallbacks = new ArrayList<>();

    // 用於處理 Geofence 的客戶端和 PendingIntent
    GeofencingClient geofencingClient;
    /**
     * Built once by getGeofencePendingIntent and reused, so removeGeofences in onDestroy names the
     * same PendingIntent that addGeofences registered.
     */
    PendingIntent pendingIntent;

    NotificationManager notificationManager;
    TextToSpeech tts;
    SoundPool soundPool;
    AudioManager audioManager;
    AudioFocusRequest focusRequest;
    /**
     * Music-stream volume saved by volumeUp and restored when an utterance finishes or fails. While
     * volumeRaised, a later alert keeps it instead of saving the raised level.
     */
    int originalVolume;
    boolean volumeRaised;

    /**
     * Sample IDs returned by SoundPool.load; playBeepAndSpeak passes one of them to play.
     */
    int alertSound, passBySound;
    /**
     * Also drives getLocalizedString, so the spoken text is looked up in the same locale as the
     * voice that speaks it.
     */
    Locale ttsLocale = Locale.ENGLISH;

    // Action constants，用於發送指令給 Service
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_GEOFENCE_TRIGGERED = "ACTION_GEOFENCE_TRIGGERED";
    public static final String ACTION_STOP_FOREGROUND = "ACTION_STOP_FOREGROUND";
    public static final String ACTION_TARGET_PASS_BY = "ACTION_TARGET_PASS_BY";
    public static final String EXTRA_GEOFENCE_ID = "EXTRA_GEOFENCE_ID";
    public static final String EXTRA_TRIGGERING_LOCATION = "EXTRA_TRIGGERING_LOCATION";
    public static final String EXTRA_GEOFENCE_TRANSITION = "EXTRA_GEOFENCE_TRANSITION";


    public AlertService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化客戶端
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
        geofencingClient = LocationServices.getGeofencingClient(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With one stream, a new beep cannot overlap one that is still playing.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        alertSound = soundPool.load(this, R.raw.alert, 1);
        passBySound = soundPool.load(this, R.raw.passby, 1);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                 .build();

        // Transient focus that lets other audio duck instead of stopping. It is requested in
        // volumeUp and abandoned by the utterance listener.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(audioAttributes)
                .build();

        // The engine starts asynchronously; the progress listener and language are set only in
        // this callback, and only when status is SUCCESS.
        tts = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // 還原原本的音量
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                        audioManager.abandonAudioFocusRequest(focusRequest);
                        volumeRaised = false;
                    }

                    @Override
                    public void onError(String utteranceId) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                        audioManager.abandonAudioFocusRequest(focusRequest);
                        volumeRaised = false;
                    }
                });

                // A flavor starting with "hk" selects zh-HK and "tw" selects zh-TW; any other
                // flavor keeps English. With FLAVOR "tw", setLanguage is first tried with zh_TW.
                String lang = BuildConfig.FLAVOR;
                if (lang.startsWith("hk")) {
                    ttsLocale = new Locale("zh", "HK");
                } else if (lang.equals("tw")) {
                    ttsLocale = new Locale("zh", "TW");
                }
                int result = tts.setLanguage(ttsLocale);
                // If voice data for the flavor locale is missing or unsupported, speech and the
                // strings it speaks fall back to English.
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsLocale = Locale.ENGLISH;
                    tts.setLanguage(ttsLocale);
                }
            }
        });
    }

    /**
     * onStartCommand 是服務的指令中心。
     * 它會根據收到的 Intent (action) 來執行不同的任務。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; every branch below needs a non-null one, so
        // such a call only returns START_STICKY.
        String action = intent == null ? null : intent.getAction();

        // 條件 A：啟動前景服務請求。
        // 這是服務的初始啟動流程。
        if (intent != null && ACTION_START_FOREGROUND_SERVICE.equals(action)) {

            NotificationChannel channel = new NotificationChannel(getString(R.string.notificaton_channel_id),
                    getString(R.string.notificaton_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.notificaton_channel_name));
            notificationManager.createNotificationChannel(channel);

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Notification notification = new NotificationCompat.Builder(this, getString(R.string.notificaton_channel_id))
                            .setContentTitle(getString(R.string.notificaton_title))
                            .setContentText(getString(R.string.notificaton_content))
                            .setSmallIcon(R.drawable.ic_notification)
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .build();

            // Promotes the service with notification ID 1 before it starts location updates and
            // registers geofences.
            startForeground(1, notification);

            // 啟動定位請求流程。服務啟動後，會開始監聽位置更新。
            LocationRequest locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                    .setMinUpdateIntervalMillis(500)
                    .setMaxUpdateDelayMillis(1000)
                    .build();
            // Updates arrive on the main looper at about 1 s, never closer than 500 ms, and are
            // batched for at most 1 s.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

            // 初始化所有地理圍欄
            initGeofences();

        // 條件 B：收到 BroadcastReceiver 轉發的地理圍欄觸發事件。
        // 這是地理圍欄觸發後的後續處理流程。
        } else if (intent != null && ACTION_GEOFENCE_TRIGGERED.equals(action)) {
            final String geofenceId = intent.getStringExtra(EXTRA_GEOFENCE_ID);
            // A missing transition reads as 0, which matches no branch, so only enter transitions
            // are acted on.
            final int transition = intent.getIntExtra(EXTRA_GEOFENCE_TRANSITION, 0);
            final Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);

            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // With a bearing, the alert is decided at once; without one, a temporary update
                // request waits for the first fix that has a bearing. Each enter without a bearing
                // adds its own callback, bound to that geofence ID.
                if (location.hasBearing()) {
                    process(geofenceId, location.getBearing());
                } else {
                    FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(this);
                    LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                            .setMinUpdateIntervalMillis(500)
                            .setMaxUpdateDelayMillis(2000)
                            .build();
                    LocationCallback bearingCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);
                            Location location = locationResult.getLastLocation();
                            if (location != null && location.hasBearing()) {
                                process(geofenceId, location.getBearing());
                                // The callback unregisters itself after one use, so each waiting
                                // entry is processed once; bearingCallbacks holds the ones still
                                // waiting for onDestroy.
                                fusedClient.removeLocationUpdates(this);
                                bearingCallbacks.remove(this);
                            }
                        }
                    };
                    bearingCallbacks.add(bearingCallback);
                    fusedClient.requestLocationUpdates(request, bearingCallback, Looper.getMainLooper());
                }
            }

        // 條件 C：收到停止前景服務指令。
        } else if (intent != null && ACTION_STOP_FOREGROUND.equals(action)) {
            // Passing true also removes the ongoing notification.
            stopForeground(true);    // 停止前景服務通知
            stopSelf();
        }

        // Asks the system to recreate the service after it is killed; the recreated service gets a
        // null intent, handled above.
        return START_STICKY;
    }

    /**
     * 將 App.java 中的所有地理圍欄註冊到 Android 系統。
     */
    private void initGeofences() {
        // Builds one circular, never-expiring, enter-only geofence for each checkpoint and each of
        // its alertpoints. The request ID is the spot's ID, which process later matches against
        // App.Checkpoints.
        List<Geofence> geofenceList = new ArrayList<>();

        for (Checkpoint checkpoint : App.Checkpoints) {
            geofenceList.add(new Geofence.Builder()
                    .setRequestId(checkpoint.getId())
                    .setCircularRegion(
                            checkpoint.getPosition().latitude,
                            checkpoint.getPosition().longitude,
                            checkpoint.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build());

            for (Alertpoint alert : checkpoint.getAlertpoints()) {
                geofenceList.add(new Geofence.Builder()
                        .setRequestId(alert.getId())
                        .setCircularRegion(
                                alert.getPosition().latitude,
                                alert.getPosition().longitude,
                                alert.getRadius())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build());
            }
        }

        // INITIAL_TRIGGER_ENTER makes fences the device is already inside fire right after
        // registration, not only on a later crossing.
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofenceList)
                .build();

        // 向系統註冊地理圍欄。當觸發時，會呼叫到 GeofenceReceiver。
        geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent())
                .addOnSuccessListener(aVoid -> {})
                .addOnFailureListener(e -> {});
    }

    /**
     * 核心邏輯：根據觸發的地理圍欄 ID 和裝置方向，進行語音提示。
     */
    private void process(String geofenceId, float deviceBearing) {
        // Scans every checkpoint and, when the checkpoint's own ID does not match, that
        // checkpoint's alertpoints. A later match overwrites an earlier one, so with duplicate IDs
        // the last spot in the list wins.
        Spot targetSpot = null;
        for (Checkpoint checkpoint : App.Checkpoints){
            if (checkpoint.getId().equals(geofenceId)){
                targetSpot = checkpoint;
            } else {
                for (Alertpoint alertpoint : checkpoint.getAlertpoints()) {
                    if (alertpoint.getId().equals(geofenceId)){
                        targetSpot = alertpoint;
                    }
                }
            }
        }

        // 方向判斷，確保只處理相關的觸發事件
        if (targetSpot.isAhead(deviceBearing)) {
            if (targetSpot instanceof Alertpoint) {
                Alertpoint alertpoint = (Alertpoint) targetSpot;
                Checkpoint targetCheckpoint = alertpoint.getCheckpoint();
                // Distance runs from the alert point to the checkpoint it warns about, not from
                // the device.
                double distance = SphericalUtil.computeDistanceBetween(
                        targetSpot.getPosition(), targetCheckpoint.getPosition());

                String spot_name = getLocalizedString(R.string.type_unknown);
                switch (targetCheckpoint.getType()){
                    case SPEED:
                        spot_name = getLocalizedString(R.string.type_speed);
                        break;
                    case LIGHT:
                        spot_name = getLocalizedString(R.string.type_light);
                        break;
                }

                // The kilometre text is built first and replaced below 1000 m: 1500 m passes 1.5
                // to the km string, while 800 m passes 800 to the metres string, cut down to a
                // whole number.
                String message = String.format(getLocalizedString(R.string.speech_ahead_km), spot_name, distance / 1000.0);
                if (distance < 1000) {
                    message = String.format(getLocalizedString(R.string.speech_ahead_meters), spot_name, (int)distance);
                }
                // Only speed checkpoints add their limit to the speech; light and unknown types
                // end after the distance.
                if (targetCheckpoint.getType() == Checkpoint.Types.SPEED){
                    message += String.format(getLocalizedString(R.string.speech_speed_limit), targetCheckpoint.getLimit());
                }

                playBeepAndSpeak(alertSound, message);
                launchOverlayActivity(targetSpot);
            } else if (targetSpot instanceof Checkpoint) {
                String spot_name = getLocalizedString(R.string.type_unknown);

                switch (((Checkpoint) targetSpot).getType()){
                    case SPEED:
                        spot_name = getLocalizedString(R.string.type_speed);
                        break;
                    case LIGHT:
                        spot_name = getLocalizedString(R.string.type_light);
                        break;
                }

                // Entering the checkpoint's own fence plays the pass-by sample and tells listeners
                // inside this app which spot was passed.
                String message = String.format(getLocalizedString(R.string.speech_passby), spot_name);
                playBeepAndSpeak(passBySound, message);

                Intent broadcastIntent = new Intent(ACTION_TARGET_PASS_BY);
                broadcastIntent.putExtra(EXTRA_GEOFENCE_ID, targetSpot.getId());
                // setPackage keeps the pass-by broadcast within this app's own package.
                broadcastIntent.setPackage(getPackageName());
                sendBroadcast(broadcastIntent);

            }
        }
    }

    /**
     * Returns kilometres to one decimal from 1000 m up, otherwise metres rounded to the nearest
     * hundred: 1234 m gives "1.2 km", 349 m gives (349+50)/100*100 = "300 meters", and 350 m gives
     * "400 meters".
     */
    public String getDistanceText(LatLng from, LatLng to) {
        double distance = SphericalUtil.computeDistanceBetween(from, to);
        String distanceText = "";
        if (distance >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            distanceText = df.format(distance / 1000.0) + " km";
        } else {
            int rounded = ((int) distance + 50) / 100 * 100; // round to nearest 100
            distanceText = rounded + " meters";
        }
        return distanceText;
    }

    /**
     * Resolves the resource in a context built for ttsLocale instead of the device locale, so a
     * zh_TW voice never reads English text, and a failed voice setup falls back to English
     * strings.
     */
    public String getLocalizedString(int resourceId){
        Configuration newConfig = new Configuration(getResources().getConfiguration());
        newConfig.setLocale(ttsLocale);
        Context localizedContext = createConfigurationContext(newConfig);
        return localizedContext.getResources().getString(resourceId);
    }

    /**
     * The beep plays at once and speech starts 1000 ms later on the calling thread's looper, which
     * is the main one for both callers. QUEUE_FLUSH drops any speech still queued, so a newer
     * alert replaces an older one.
     */
    private void playBeepAndSpeak(int soundRes, String message) {
        volumeUp();

        soundPool.play(soundRes, 1.0f, 1.0f, 1, 0, 1.0f);
        new Handler().postDelayed(() -> {
            Bundle ttsParams = new Bundle();
            ttsParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, ttsParams, "UniqueID");
        }, 1000);
    }

    /**
     * Example: with music volume at 5 of 15, the first alert saves 5 and sets 15. A second alert
     * before speech ends keeps 5 as the saved level, and onDone or onError then restores 5.
     */
    private void volumeUp(){
        // Saves the current level so the utterance listener can restore it, unless an earlier
        // alert has raised it and its speech has not yet restored it.
        if (!volumeRaised) originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeRaised = true;

        // 調整為最大音量
        int limitVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, limitVolume, 0);

        // Focus is taken after the volume change and is released by the utterance listener
        // together with the volume restore.
        audioManager.requestAudioFocus(focusRequest);
    }



    private void launchOverlayActivity(Spot target) {
        Intent intent = new Intent(this, AlertActivity.class);
        // These flags let the service start the activity, reuse an instance already on top, and
        // keep it out of recents and the back stack.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_NO_HISTORY
        );
        intent.putExtra(EXTRA_GEOFENCE_ID, target.getId());

        // 喚醒螢幕
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock turns the screen on so the overlay is visible. Its 3000 ms timeout
        // releases it with no explicit release call, and ON_AFTER_RELEASE keeps the screen lit a
        // little longer.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "MyApp::OverlayWakeLock"
        );
        wakeLock.acquire(3000);

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // 當服務被銷毀時，移除所有地理圍欄
        geofencingClient.removeGeofences(getGeofencePendingIntent());
        fusedClient.removeLocationUpdates(locationCallback);
        // Also cancels bearing requests whose callback has not yet seen a fix with a bearing.
        for (LocationCallback bearingCallback : bearingCallbacks) {
            fusedClient.removeLocationUpdates(bearingCallback);
        }
        if (soundPool != null) soundPool.release();

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    // 輔助方法：取得 GeofencingRequest 所需的 PendingIntent
    private PendingIntent getGeofencePendingIntent() {
        // 重用同一個實例
        if (pendingIntent != null) {
            return pendingIntent;
        }
        // 這個 Intent 會被 Android 系統在進行地理圍欄觸發時廣播，並最終被我們的 BroadcastReceiver 接收
        Intent intent = new Intent(this, GeofenceReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    /**
     * Scans the running services reported by ActivityManager for this class name; recent platforms
     * report the caller's own services, which is enough for this check.
     */
    public static boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo srv : am.getRunningServices(Integer.MAX_VALUE)) {
            if (AlertService.class.getName().equals(srv.service.getClassName())) return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
