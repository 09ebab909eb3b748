/*
 * Holds the main layout's drawer, its navigation view and the included app bar. The app bar is
 * bound, not inflated: the view with ID app_bar_main is already part of this root, and
 * AppBarMainBinding.bind only looks up its toolbar. The root itself is inflated without a parent,
 * so the caller sets it as content.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/activity_main.xml. */
public final class ActivityMainBinding {
    private final View rootView;
    public final AppBarMainBinding appBarMain;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        this.appBarMain = AppBarMainBinding.bind(rootView.findViewById(R.id.app_bar_main));
        this.drawerLayout = rootView.findViewById(R.id.drawer_layout);
        this.navView = rootView.findViewById(R.id.nav_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
