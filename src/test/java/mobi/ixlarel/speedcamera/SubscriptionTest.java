/*
 * Drives the subscription screen and the Billing singleton against BillingClient's static product
 * and purchase lists, which tests fill with addProduct and completeNextPurchase. It checks the
 * empty store, a cancelled and then a completed purchase, and that a fresh Billing.init replaces
 * the cached purchases with those the store still holds.
 */
package mobi.ixlarel.speedcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private String productId;

    @Before
    public void readProductId() {
        productId = RuntimeEnvironment.getApplication().getString(R.string.key_subscription_adfree);
    }

    /** The store's stand-in outlives the test: leave it empty for the next one. */
    @After
    public void emptyStore() {
        BillingClient.reset();
    }

    /**
     * Idling after navigating lets the fragment build its views before the tests look them up.
     */
    private static MainActivity subscriptionScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).navigate(R.id.nav_subscription);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutAProductSubscribeIsDisabledAndNobodySubscribed() {
        MainActivity activity = subscriptionScreen();
        assertFalse(activity.findViewById(R.id.btnSubscribe).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.lblSubscriber).getVisibility());
        assertFalse(Billing.get().isPurchased(productId));
    }

    @Test
    public void subscribingAcknowledgesCachesAndShowsTheSubscriber() {
        // The product is added before Billing.init, which is expected to fetch the price shown in
        // lblPrice.
        BillingClient.addProduct(productId, "NT$30");
        Billing.init(RuntimeEnvironment.getApplication());
        MainActivity activity = subscriptionScreen();
        assertEquals("NT$30", ((TextView) activity.findViewById(R.id.lblPrice)).getText().toString());
        View subscribe = activity.findViewById(R.id.btnSubscribe);
        assertTrue(subscribe.isEnabled());

        // completeNext is still false, so the flow reports USER_CANCELED and nothing is bought.
        subscribe.performClick(); // the user cancels
        assertFalse(Billing.get().isPurchased(productId));

        BillingClient.completeNextPurchase();
        // This flow yields a PURCHASED, unacknowledged purchase, after which the screen must show
        // the subscriber label and hide the subscribe layout.
        subscribe.performClick();
        assertTrue(Billing.get().isPurchased(productId));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lblSubscriber).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subscribeLayout).getVisibility());
    }

    @Test
    public void connectionReplacesTheCacheWithThePurchasesHeld() {
        BillingClient.addProduct(productId, "NT$30");
        Billing.init(RuntimeEnvironment.getApplication());
        BillingClient.completeNextPurchase();
        // An activity that is only built, not set up, is enough, because launchBillingFlow never
        // reads it.
        Billing.get().launchBilling(Robolectric.buildActivity(MainActivity.class).get(), null);
        // commit writes at once, so the cached purchase is gone before init; isPurchased can then
        // be true only if init reloads it from the store.
        App.PREF.edit().clear().commit();

        Billing.init(RuntimeEnvironment.getApplication());
        assertTrue(Billing.get().isPurchased(productId));

        // After reset the store holds nothing, and init must clear the cache rather than keep the
        // old purchase.
        BillingClient.reset();
        Billing.init(RuntimeEnvironment.getApplication());
        assertFalse(Billing.get().isPurchased(productId));
    }
}
