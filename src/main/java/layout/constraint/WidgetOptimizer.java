/*
 * Static layout helpers: a bit-flag test, and direct sizing of a widget against its container. The
 * sizing fixes the widget's anchor variables in the equation system instead of leaving them to be
 * solved.
 */
package layout.constraint;

import layout.solver.EquationSystem;

public class WidgetOptimizer {
  public static boolean[] flags = new boolean[3];

  /**
   * True only when every bit of flag is set in val. Example: val 6 and flag 2 gives true; flag 5
   * gives false because 6 & 5 is 4. Flag 0 is always true.
   */
  public static final boolean hasFlag(int val, int flag) {
    return (val & flag) == flag;
  }

  public static void resolveWidgetDimensions(ContainerWidget layout, EquationSystem system, ConstraintWidget widget) {
    // Both resolutions reset to -1, and each becomes 2 only when its axis is fixed here.
    widget.horizontalResolution = -1;
    widget.verticalResolution = -1;
    // An axis is fixed only when the container's behavior on it is not 2 and the widget's behavior
    // is 4. Example: container width 360 with margins 16 and 24 gives x 16 and width 320.
    if (layout.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
      int left = widget.leftAnchor.margin;
      int right = layout.getWidth() - widget.rightAnchor.margin;

      widget.leftAnchor.solverVariable = system.variableFor(widget.leftAnchor);
      widget.rightAnchor.solverVariable = system.variableFor(widget.rightAnchor);
      system.fixValue(widget.leftAnchor.solverVariable, left);
      system.fixValue(widget.rightAnchor.solverVariable, right);
      widget.horizontalResolution = 2;
      widget.x = left;
      int dimension = right - left;
      widget.width = dimension;

      int min = widget.minWidth;
      // The minimum width only raises the stored width. The fixed right anchor value stays at
      // container width minus margin.
      if (dimension < min) {
        widget.width = min;
      }
    }
    if (layout.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
      int top = widget.topAnchor.margin;
      int bottom = layout.getHeight() - widget.bottomAnchor.margin;
      widget.topAnchor.solverVariable = system.variableFor(widget.topAnchor);
      widget.bottomAnchor.solverVariable = system.variableFor(widget.bottomAnchor);
      system.fixValue(widget.topAnchor.solverVariable, top);
      system.fixValue(widget.bottomAnchor.solverVariable, bottom);
      // The baseline is fixed at top plus baselineDistance when that distance is positive or
      // visibility equals 8.
      if (widget.baselineDistance > 0 || widget.visibility == 8) {
        widget.baselineAnchor.solverVariable = system.variableFor(widget.baselineAnchor);
        system.fixValue(widget.baselineAnchor.solverVariable, top + widget.baselineDistance);
      }
      widget.verticalResolution = 2;
      widget.y = top;
      int dimension = bottom - top;
      widget.height = dimension;

      int min = widget.minHeight;
      // Same floor as the width: the height rises to minHeight, while the fixed bottom anchor
      // keeps its value.
      if (dimension < min) {
        widget.height = min;
      }
    }
  }
}
