/*
 * Holds the map fragment's root and binds the included switch layout found under R.id.include.
 * inflate() takes the fragment's container and attach flag, so layout parameters resolve against
 * the container. MapFragment passes false and leaves attaching to the fragment manager.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/fragment_map.xml. */
public final class FragmentMapBinding {
    private final View rootView;
    public final DetectionSwitchBinding include;

    private FragmentMapBinding(View rootView) {
        this.rootView = rootView;
        this.include = DetectionSwitchBinding.bind(rootView.findViewById(R.id.include));
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentMapBinding(inflater.inflate(R.layout.fragment_map, parent, attachToParent));
    }
}
