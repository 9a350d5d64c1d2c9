/*
 * Holds a layout manager and a shared zero-margin match-parent MarginLayoutParams. It also offers
 * a recursive check for whether any view group in a tree is in the middle of a layout transition.
 */
package app.layout;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutTransitionUtils {
    public LinearLayoutManager layoutManager;

    /**
     * The instance is static and shared, so a change made by any caller is seen by every other
     * caller.
     */
    public static final ViewGroup.MarginLayoutParams MATCH_PARENT_PARAMS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    static {
        MATCH_PARENT_PARAMS.setMargins(0, 0, 0, 0);
    }

    public LayoutTransitionUtils(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Depth-first search that checks each group's own LayoutTransition before its children and
     * stops at the first true. Plain views, groups without a transition and empty groups all yield
     * false.
     */
    public static boolean isChangingLayoutInTree(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            LayoutTransition layoutTransition = group.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int nbChilds = group.getChildCount();
            for (int i = 0; i < nbChilds; i++) {
                if (isChangingLayoutInTree(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
