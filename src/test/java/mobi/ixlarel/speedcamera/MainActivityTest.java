/*
 * Checks MainActivity's navigation shell: it must open on the map with the debug drawer items
 * hidden and launch the first-run intro until Done is pressed. Back must behave as expected away
 * from the map, on it and with the drawer open, and drawer items must either start an activity or
 * navigate in the nav host. Each launch builds a new activity in the same application, so stored
 * settings carry over between launches within one test.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
    }

    private static Menu drawerMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void startsOnTheMapWithTheDebugGroupHidden() {
        MainActivity activity = launch();
        assertEquals(R.id.nav_map, nav(activity).getCurrentDestination().getId());
        assertEquals("Map", activity.getSupportActionBar().getTitle().toString());
        Menu menu = drawerMenu(activity);
        assertTrue(menu.findItem(R.id.nav_subscription).isVisible());
        assertFalse(menu.findItem(R.id.nav_intro_activity).isVisible());
        assertFalse(menu.findItem(R.id.nav_alert_activity).isVisible());
    }

    @Test
    public void introOpensUntilDoneIsPressed() {
        MainActivity activity = launch();
        assertEquals(IntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btnDone).performClick();
        assertTrue(intro.isFinishing());

        // A second launch starts nothing, so Done must leave a setting that outlives the intro
        // activity.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void backOpensTheDrawerThenFinishesAndPopsElsewhere() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        nav(activity).navigate(R.id.nav_subscription);
        // From any destination but the map, back pops to the map instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.nav_map, nav(activity).getCurrentDestination().getId());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The drawer slides open as it is drawn, which Robolectric does not do by itself.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-second idle runs the drawer's posted animation frames, computeScroll moves it to
        // its final position, and the last idle settles its state; without these steps
        // isDrawerOpen stays false.
        drawer.computeScroll();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer already open, back is expected to finish the activity, not close the
        // drawer.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirActivitiesOrNavigate() {
        MainActivity activity = launch();
        shadowOf(activity).getNextStartedActivity(); // the intro of the first run
        Menu menu = drawerMenu(activity);

        // The two arrays pair up by index: item i must start class i.
        Class<?>[] opened = {IntroActivity.class, PermissionActivity.class, AlertActivity.class};
        int[] items = {R.id.nav_intro_activity, R.id.nav_permission_activity, R.id.nav_alert_activity};
        for (int i = 0; i < items.length; i++) {
            // Called directly, so items hidden in the debug group are selected too; true means the
            // item was handled.
            assertTrue(activity.onNavigationItemSelected(menu.findItem(items[i])));
            assertEquals(opened[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        assertTrue(activity.onNavigationItemSelected(menu.findItem(R.id.nav_subscription)));
        assertEquals(R.id.nav_subscription, nav(activity).getCurrentDestination().getId());
        // Idling runs the pending fragment transaction, after which the subscription screen's
        // button is in the view tree.
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btnSubscribe));
    }
}
