/*
 * Hosts the drawer-based UI: one NavController over the main nav host drives both the toolbar and
 * the drawer menu, with the map and subscription destinations treated as top level so they show
 * the drawer icon instead of an up arrow. Drawer items for IntroActivity, PermissionActivity and
 * AlertActivity are caught in onNavigationItemSelected and launched directly, while other items
 * are handed to the nav graph. A back callback opens the drawer at the start destination, finishes
 * when it is already open, and otherwise pops the nav back stack. Each onCreate also opens
 * IntroActivity while the stored intro flag is false.
 */
package mobi.ixlarel.speedcamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import mobi.ixlarel.speedcamera.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private AppBarConfiguration mAppBarConfiguration;
    private DrawerLayout drawer;

    private ActivityMainBinding binding;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);
        drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_map, R.id.nav_subscription)
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // This runs after setupWithNavController and replaces the listener that call installed, so
        // onNavigationItemSelected must pass ordinary items to NavigationUI itself.
        navigationView.setNavigationItemSelectedListener(this);
        // Hides the items in group_debug; nothing in this class makes them visible again.
        navigationView.getMenu().setGroupVisible(R.id.group_debug, false);

        // Bound to this activity's lifecycle and enabled from the start, so it takes back presses
        // whenever the activity is active.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                NavDestination current = navController.getCurrentDestination();
                // At the start destination, back works in two presses: the first opens the drawer
                // and a second press while it is open finishes the activity.
                if (current != null && current.getId() == navController.getGraph().getStartDestinationId()) {

                    if(drawer.isDrawerOpen(GravityCompat.START)) {
                        finish();
                    }
                    else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
                else {

                    // Any other destination, including a null current destination, pops one entry
                    // off the nav back stack.
                    if (!navController.popBackStack()) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
            }
        });

        // A missing flag reads as false, so a fresh install shows the intro; IntroActivity is
        // started on top and this activity stays beneath it.
        if (!App.PREF.getBoolean(IntroActivity.PREF_INTRO, false)) {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The controller is looked up again instead of using the field; with the openable layout,
        // navigateUp opens the drawer on top-level destinations, and the super call runs only when
        // it returns false.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each of these three ids starts an activity directly and returns true so the item counts
        // as handled; none goes through the nav graph.
        if (item.getItemId() == R.id.nav_intro_activity) {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
            drawer.closeDrawers();
            return true;
        }

        if (item.getItemId() == R.id.nav_permission_activity) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
            drawer.closeDrawers();
            return true;
        }

        if (item.getItemId() == R.id.nav_alert_activity) {
            Intent intent = new Intent(this, AlertActivity.class);
            startActivity(intent);
            drawer.closeDrawers();
            return true;
        }

        // Other items navigate to the destination with the same id; when none matches, false is
        // returned and the drawer stays open.
        boolean handled = NavigationUI.onNavDestinationSelected(item, navController);
        if (handled) drawer.closeDrawers();

        return handled;
    }
}
