/*
 * A guideline widget: a zero-thickness line inside its parent. It lies on the x axis using the
 * left anchor when orientation is 1, and on the y axis using the top anchor when orientation is 0.
 * One anchor fills every anchor slot. Its position comes from a one-shot fixed value set by
 * setPosition, tracked by pending. Otherwise it comes, in priority order, from beginOffset,
 * endOffset or percent. After solving, resolveAnchors reads the anchor value back and stretches
 * the guideline across the parent.
 */
package layout.constraint;

import layout.solver.EquationSystem;
import layout.solver.Row;
import layout.solver.Variable;

public class Guideline2 extends ConstraintWidget {
  public boolean pending;
  /**
   * A value of -1 marks percent, beginOffset and endOffset as unset, and addToSolver skips the
   * unset ones.
   */
  public float percent = -1;
  public int beginOffset = -1;
  public int endOffset = -1;
  /**
   * Starts on topAnchor to match the default orientation of 0.
   */
  public ConstraintAnchor anchor = topAnchor;
  // 1 binds the guideline to the left anchor, 0 to the top anchor
  public int orientation;

  public Guideline2() {
    orientation = 0;
    // Both anchor collections are rebuilt around the single active anchor, so any lookup through
    // them returns it.
    anchors.clear();
    anchors.add(anchor);
    int a = listAnchors.length;
    for (int i = 0; i < a; i++) {
      listAnchors[i] = anchor;
    }
  }

  @Override
  public boolean isPending() {
    return pending;
  }

  @Override
  public boolean hasPendingUpdate() {
    return pending;
  }

  @Override
  public void resolveAnchors(EquationSystem system, boolean debug) {
    // With no parent there is nothing to span, so position and size are left unchanged.
    if (parent == null) return;
    int value = system.valueOf(anchor);
    // Example: with orientation 1 and a solved value of 120, x becomes 120 with zero width and the
    // parent's full height.
    if (orientation == 1) {
      x = value;
      y = 0;
      setHeight(parent.getHeight());
      setWidth(0);
    } else {
      x = 0;
      y = value;
      setWidth(parent.getWidth());
      setHeight(0);
    }
  }

  /**
   * Sets the anchor's final value and marks it pending. The next addToSolver pins the anchor to it
   * once, then clears pending.
   */
  public void setPosition(int position) {
    anchor.finalValue = position;
    anchor.hasFinalValue = true;
    pending = true;
  }

  public void setOrientation(int orientation) {
    // Skips the rebuild when the orientation is unchanged. Otherwise the active anchor is switched
    // and the anchor slots are refilled.
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    anchors.clear();
    if (this.orientation == 1) {
      anchor = leftAnchor;
    } else {
      anchor = topAnchor;
    }
    anchors.add(anchor);
    int a = listAnchors.length;
    for (int i = 0; i < a; i++) {
      listAnchors[i] = anchor;
    }
  }

  @Override
  public void addToSolver(EquationSystem system, boolean optimize) {

    ContainerWidget par = (ContainerWidget) parent;
    if (par == null) {
      return;
    }

    ConstraintAnchor left = par.getAnchor(ConstraintAnchor.Type.LEFT);
    ConstraintAnchor right = par.getAnchor(ConstraintAnchor.Type.RIGHT);
    // The flag is set when the parent's behavior on this axis equals 2. It is checked at index 0
    // for orientation 1 and at index 1 for orientation 0.
    boolean parentWrapContent =
            parent != null && parent.dimensionBehaviors[0] == 2;
    // Orientation 0 works on the vertical axis, so the parent's top and bottom anchors stand in
    // for left and right.
    if (orientation == 0) {
      left = par.getAnchor(ConstraintAnchor.Type.TOP);
      right = par.getAnchor(ConstraintAnchor.Type.BOTTOM);
      parentWrapContent =
              parent != null && parent.dimensionBehaviors[1] == 2;
    }

    // A pending final value pins the anchor and adds only the bounding inequalities at strength 5;
    // the offset and percent equations are skipped. Pending is then cleared, so later passes use
    // the offsets. When pending is set but there is no final value, this falls through to the
    // offset logic.
    if (pending) {
      if (anchor.hasFinalValue) {
        Variable begin = system.variableFor(anchor);
        int value = anchor.getFinalValue();
        system.fixValue(begin, value);
        if (beginOffset != -1) {
          if (parentWrapContent) {
            system.addGreaterOrEqual(system.variableFor(right), begin, 0, 5);
          }
        } else if (endOffset != -1) {
          if (parentWrapContent) {
            Variable end = system.variableFor(right);
            system.addGreaterOrEqual(begin, system.variableFor(left), 0, 5);
            system.addGreaterOrEqual(end, begin, 0, 5);
          }
        }
        pending = false;
        return;
      }
    }
    // Only the first set value among beginOffset, endOffset and percent is used.
    if (beginOffset != -1) {
      Variable begin = system.variableFor(anchor);
      Variable parent = system.variableFor(left);
      // The guideline equals the parent's start plus beginOffset, at strength 8. Example:
      // beginOffset 16 puts it 16 past the start.
      system.addEqual(begin, parent, beginOffset, 8);
      if (parentWrapContent) {
        system.addGreaterOrEqual(system.variableFor(right), begin, 0, 5);
      }
    } else if (endOffset != -1) {
      Variable begin = system.variableFor(anchor);
      Variable end = system.variableFor(right);
      // The offset is negated because it is measured back from the parent's end. Example:
      // endOffset 24 puts the guideline 24 before the end.
      system.addEqual(begin, end, -endOffset, 8);
      if (parentWrapContent) {
        system.addGreaterOrEqual(begin, system.variableFor(left), 0, 5);
        system.addGreaterOrEqual(end, begin, 0, 5);
      }
    } else if (percent != -1) {
      Variable begin = system.variableFor(anchor);
      Variable end = system.variableFor(right);
      float m = percent;
      // Adds a row with coefficient -1 on the guideline and percent on the parent's end, tying the
      // guideline to that fraction of the end.
      Row row = system.createRow();
      row.variables.put(begin, -1);
      row.variables.put(end, m);
      system.addRow(row);
    }
  }

  @Override
  public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
    // Ordinals 1 and 3 return the anchor only for orientation 1, and ordinals 2 and 4 only for
    // orientation 0. Every other case returns null.
    switch (anchorType.ordinal()) {
      case 1:
      case 3: {
        if (orientation == 1) {
          return anchor;
        }
        break;
      }
      case 2:
      case 4: {
        if (orientation == 0) {
          return anchor;
        }
        break;
      }
      default:
        break;
    }
    return null;
  }

  @Override
  public boolean isGuidelineLayout() {
    return true;
  }
}
