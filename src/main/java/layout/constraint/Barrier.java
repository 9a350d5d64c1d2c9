/*
 * During layout resolution it sets marked on every non-null widget among the first widgetCount
 * slots.
 */
package layout.constraint;

public class Barrier extends Helper {
  @Override
  public void resolveLayout(ContainerWidget layout) {
    for (int i = 0; i < widgetCount; i++) {
      ConstraintWidget widget = widgets[i];
      if (widget != null) {
        widget.marked = true;
      }
    }
  }
}
