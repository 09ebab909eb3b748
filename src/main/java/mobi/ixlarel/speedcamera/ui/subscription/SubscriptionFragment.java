/*
 * Renders the subscription screen from Billing's current state and renders it again after a
 * purchase flow ends. onCreateView and the launchBilling callback both call refresh(). refresh()
 * reads the purchase state and the loaded product details each time instead of caching them.
 */
package mobi.ixlarel.speedcamera.ui.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import mobi.ixlarel.speedcamera.Billing;
import mobi.ixlarel.speedcamera.R;
import mobi.ixlarel.speedcamera.databinding.FragmentSubscriptionBinding;

/**
 * Shows the subscription's price and a Subscribe button, or the subscriber state once purchased.
 */
public class SubscriptionFragment extends Fragment {

    private FragmentSubscriptionBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false);
        binding.btnSubscribe.setOnClickListener(v ->
                Billing.get().launchBilling(requireActivity(), purchased -> refresh()));
        refresh();
        return binding.getRoot();
    }

    private void refresh() {
        // The billing callback may come after onDestroyView has cleared the binding, and then
        // there is nothing to update.
        if (binding == null) return;
        Billing billing = Billing.get();
        boolean subscriber = billing.isPurchased(getString(R.string.key_subscription_adfree));
        binding.lblPrice.setText(Billing.PRICE);
        // launchBilling needs the product details that the connection's query found.
        binding.btnSubscribe.setEnabled(billing.getProductDetails() != null);
        // Exactly one of the two is visible: a subscriber sees lblSubscriber, and everyone else
        // sees the price and the button.
        binding.subscribeLayout.setVisibility(subscriber ? View.GONE : View.VISIBLE);
        binding.lblSubscriber.setVisibility(subscriber ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
