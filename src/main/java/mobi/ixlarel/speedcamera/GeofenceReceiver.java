/*
 * Forwards geofence events to AlertService as commands. It reads the event from the broadcast,
 * drops events that are missing or in error, and starts the service once for each triggering
 * geofence with that geofence's ID, the transition and the triggering location.
 */
package mobi.ixlarel.speedcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null || geofencingEvent.hasError()) return;

        Intent serviceIntent = new Intent(context, AlertService.class);
        serviceIntent.setAction(AlertService.ACTION_GEOFENCE_TRIGGERED);
        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
        serviceIntent.putExtra(AlertService.EXTRA_GEOFENCE_TRANSITION, geofencingEvent.getGeofenceTransition());
        serviceIntent.putExtra(AlertService.EXTRA_TRIGGERING_LOCATION, triggeringLocation);

        // The same intent is reused, with the ID extra overwritten before each start, so each
        // command carries one fence ID while sharing the transition and location.
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            serviceIntent.putExtra(AlertService.EXTRA_GEOFENCE_ID, geofence.getRequestId());
            context.startService(serviceIntent);
        }
    }

}
