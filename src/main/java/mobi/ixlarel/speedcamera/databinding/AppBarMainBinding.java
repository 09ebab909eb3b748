/*
 * Wraps an app bar view that already exists inside another layout and finds its toolbar. bind()
 * inflates nothing, so the view passed in must contain R.id.toolbar or the field stays null.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/app_bar_main.xml. */
public final class AppBarMainBinding {
    private final View rootView;
    public final Toolbar toolbar;

    private AppBarMainBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    public View getRoot() {
        return rootView;
    }

    public static AppBarMainBinding bind(View rootView) {
        return new AppBarMainBinding(rootView);
    }
}
