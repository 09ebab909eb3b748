/*
 * Holds the subscription screen's price label, Subscribe button, subscriber label and the layout
 * that wraps the subscribe controls. SubscriptionFragment inflates it into its container without
 * attaching, and toggles subscribeLayout against lblSubscriber so only one of them shows. Fields
 * are found once at construction and are null for any ID the layout lacks.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/fragment_subscription.xml. */
public final class FragmentSubscriptionBinding {
    private final View rootView;
    public final TextView lblPrice;
    public final Button btnSubscribe;
    public final TextView lblSubscriber;
    public final LinearLayout subscribeLayout;

    private FragmentSubscriptionBinding(View rootView) {
        this.rootView = rootView;
        this.lblPrice = rootView.findViewById(R.id.lblPrice);
        this.btnSubscribe = rootView.findViewById(R.id.btnSubscribe);
        this.lblSubscriber = rootView.findViewById(R.id.lblSubscriber);
        this.subscribeLayout = rootView.findViewById(R.id.subscribeLayout);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSubscriptionBinding(inflater.inflate(R.layout.fragment_subscription, parent, attachToParent));
    }
}
