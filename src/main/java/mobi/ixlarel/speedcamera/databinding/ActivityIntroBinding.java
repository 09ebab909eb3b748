/*
 * Holds the intro layout's root and its Done button. inflate() creates the view without a parent,
 * so nothing shows until the caller sets getRoot() as content. A missing btnDone ID leaves the
 * field null.
 */
package mobi.ixlarel.speedcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import mobi.ixlarel.speedcamera.R;

/** Hand-written in the shape of the view binding generated for layout/activity_intro.xml. */
public final class ActivityIntroBinding {
    private final View rootView;
    public final Button btnDone;

    private ActivityIntroBinding(View rootView) {
        this.rootView = rootView;
        this.btnDone = rootView.findViewById(R.id.btnDone);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityIntroBinding inflate(LayoutInflater inflater) {
        return new ActivityIntroBinding(inflater.inflate(R.layout.activity_intro, null, false));
    }
}
