/*
 * A widget that owns a list of children. reset clears the list before the base reset runs.
 * updateChildren updates this widget first, then each child, and invalidateChildren walks down
 * through nested groups.
 */
package layout.constraint;

import java.util.ArrayList;

import cache.WidgetCache;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public void updateChildren(WidgetCache optimizer) {
        super.updateChildren(optimizer);
        // The size is read once, so children added during the loop are not visited.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.updateChildren(optimizer);
        }
    }

    public void invalidateChildren() {
        if (children == null) {
            return;
        }

        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            // Only nested WidgetGroup children are recursed into; other children are passed over.
            if (widget instanceof WidgetGroup) {
                ((WidgetGroup) widget).invalidateChildren();
            }
        }
    }

}
