/*
 * Wraps an already inflated detection-switch view and finds its alertSwitch. bind() creates
 * nothing, so the passed view, here the include in the map layout, must hold that ID or the field
 * stays null.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/detection_switch.xml. */
public final class DetectionSwitchBinding {
    private final View rootView;
    public final SwitchCompat alertSwitch;

    private DetectionSwitchBinding(View rootView) {
        this.rootView = rootView;
        this.alertSwitch = rootView.findViewById(R.id.alertSwitch);
    }

    public View getRoot() {
        return rootView;
    }

    public static DetectionSwitchBinding bind(View rootView) {
        return new DetectionSwitchBinding(rootView);
    }
}
