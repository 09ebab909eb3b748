/*
 * Launches MainActivity with the home screen's MAIN/LAUNCHER intent through the full
 * create-to-resume setup. It then prints the action bar title, the current navigation
 * destination's label and the visible drawer titles. It asserts nothing, so it fails only if
 * startup or these lookups throw.
 */
package mobi.ixlarel.speedcamera;

import android.content.Intent;
import android.view.Menu;

import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints the main screen:
 * mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Destination: " + Navigation.findNavController(activity, R.id.nav_host_fragment_content_main)
                .getCurrentDestination().getLabel());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items, such as the debug group, are skipped.
            if (menu.getItem(i).isVisible()) System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }
    }
}
