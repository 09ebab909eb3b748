/*
 * Holds the ads-dialog view with its watch button and progress bar, looked up once at
 * construction. inflate() builds the view with no parent, so the caller must set getRoot() as
 * content. Any ID the layout lacks leaves its field null, because findViewById returns null for an
 * absent ID.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/activity_ads_dialog.xml. */
public final class ActivityAdsDialogBinding {
    private final View rootView;
    public final Button btnWatch;
    public final ProgressBar progressBar;

    private ActivityAdsDialogBinding(View rootView) {
        this.rootView = rootView;
        this.btnWatch = rootView.findViewById(R.id.btnWatch);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAdsDialogBinding inflate(LayoutInflater inflater) {
        return new ActivityAdsDialogBinding(inflater.inflate(R.layout.activity_ads_dialog, null, false));
    }
}
