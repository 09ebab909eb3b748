/*
 * Holds the permission layout's root and its four buttons, btnLocation, btnBackground,
 * btnNotification and btnOverlay, all found once at construction. inflate() makes the view with no
 * parent, so the caller sets getRoot() as content. Any ID absent from the layout leaves its field
 * null.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/activity_permission.xml. */
public final class ActivityPermissionBinding {
    private final View rootView;
    public final Button btnLocation;
    public final Button btnBackground;
    public final Button btnNotification;
    public final Button btnOverlay;

    private ActivityPermissionBinding(View rootView) {
        this.rootView = rootView;
        this.btnLocation = rootView.findViewById(R.id.btnLocation);
        this.btnBackground = rootView.findViewById(R.id.btnBackground);
        this.btnNotification = rootView.findViewById(R.id.btnNotification);
        this.btnOverlay = rootView.findViewById(R.id.btnOverlay);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPermissionBinding inflate(LayoutInflater inflater) {
        return new ActivityPermissionBinding(inflater.inflate(R.layout.activity_permission, null, false));
    }
}
