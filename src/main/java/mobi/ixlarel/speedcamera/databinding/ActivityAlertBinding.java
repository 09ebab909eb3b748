/*
 * Holds the alert layout's sign image, title and Close button for AlertActivity, which inflates it
 * and passes getRoot() to setContentView. The root has no parent at inflation. Any of the three
 * IDs missing from the layout leaves its field null.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/activity_alert.xml. */
public final class ActivityAlertBinding {
    private final View rootView;
    public final ImageView imgSign;
    public final TextView lblTitle;
    public final Button btnClose;

    private ActivityAlertBinding(View rootView) {
        this.rootView = rootView;
        this.imgSign = rootView.findViewById(R.id.imgSign);
        this.lblTitle = rootView.findViewById(R.id.lblTitle);
        this.btnClose = rootView.findViewById(R.id.btnClose);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAlertBinding inflate(LayoutInflater inflater) {
        return new ActivityAlertBinding(inflater.inflate(R.layout.activity_alert, null, false));
    }
}
