/*
 * A spot with its own position, bearing and geofence radius that keeps a reference back to the
 * checkpoint it belongs to.
 */
package mobi.ixlarel.speedcamera.object;

/**
 * A warning point before a checkpoint.
 */
public class Alertpoint extends Spot {
    private final Checkpoint checkpoint;

    public Alertpoint(double lat, double lng, int bearing, int radius, Checkpoint checkpoint) {
        super(lat, lng, bearing, radius);
        this.checkpoint = checkpoint;
    }

    public Checkpoint getCheckpoint() {
        return checkpoint;
    }
}
