/*
 * A spot that adds a camera type, a speed limit and a list of alertpoints. getAlertpoints()
 * returns the live list, so changes made through it stay with the checkpoint. AlertActivity uses
 * the limit to choose a speed-limit sign and title.
 */
package mobi.ixlarel.speedcamera.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A speed or red-light camera, with the alertpoints that warn of it.
 */
public class Checkpoint extends Spot {

    public enum Types { SPEED, LIGHT, UNKNOWN }

    private final Types type;
    private final int limit;
    private final List<Alertpoint> alertpoints = new ArrayList<>();

    public Checkpoint(double lat, double lng, int bearing, int radius, Types type, int limit) {
        super(lat, lng, bearing, radius);
        this.type = type;
        this.limit = limit;
    }

    public Types getType() {
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public List<Alertpoint> getAlertpoints() {
        return alertpoints;
    }
}
