/*
 * Binds activity_on_boarding by casting the root to a LinearLayout and finding its required
 * container frame. bind is the only way to build it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaranix.reisser.engage.android.R;

/** View binding for activity_on_boarding: the container the onboarding screens are shown in. */
public final class OnBoardingActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout container;

    private OnBoardingActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnBoardingActivityBinding bind(@NonNull View rootView) {
        // The search covers the root's descendants but not the root itself.
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            // A missing container fails here, and the message names its resource, instead of
            // failing later when the container is used.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container));
        }
        // The root must be a LinearLayout for this cast.
        return new OnBoardingActivityBinding((LinearLayout) rootView, container);
    }
}
