/*
 * A base for widgets that reference other widgets, stored in a four-slot array with a count of
 * slots in use. collectChildren adds every referenced widget to the container before searching for
 * the dependents of any of them.
 */
package layout.constraint;

import java.util.ArrayList;

import layout.grouping.DependencyGroup;
import layout.grouping.GroupFinder;

public class Helper extends ConstraintWidget implements WidgetHelper {
  public ConstraintWidget[] widgets = new ConstraintWidget[4];
  public int widgetCount = 0;

  public void collectChildren(
          ArrayList<DependencyGroup> list, int inflateType, DependencyGroup container) {
    for (int i = 0; i < widgetCount; i++) {
      container.add(widgets[i]);
    }
    for (int i = 0; i < widgetCount; i++) {
      GroupFinder.findDependents(widgets[i], inflateType, list, container);
    }
  }

  @Override
  public void resolveLayout(ContainerWidget container) {

  }
}
