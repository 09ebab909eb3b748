/*
 * Base for checkpoints and alertpoints: a position, a bearing and a geofence radius. getId joins
 * the two coordinates with a comma, so 24.0 and 120.0 give 24.0,120.0, and two spots at one
 * position share an ID.
 */
package mobi.ixlarel.speedcamera.object;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place that gets its own geofence. Its ID is derived from the position, so the same data gives
 * the same IDs after a restart.
 */
public abstract class Spot {
    private final LatLng position;
    private final int bearing;
    private final int radius;

    protected Spot(double lat, double lng, int bearing, int radius) {
        this.position = new LatLng(lat, lng);
        this.bearing = bearing;
        this.radius = radius;
    }

    public String getId() {
        return position.latitude + "," + position.longitude;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * True when the smallest angle between the device's bearing and this spot's bearing is at most
     * 45 degrees, across the 0/360 wrap.
     */
    public boolean isAhead(float deviceBearing) {
        // For example, a device at 350 and a spot at 10 give |340| % 360 = 340, which folds to 20,
        // so the spot is ahead. A difference of exactly 45 still counts.
        float diff = Math.abs(deviceBearing - bearing) % 360;
        if (diff > 180) diff = 360 - diff;
        return diff <= 45;
    }
}
