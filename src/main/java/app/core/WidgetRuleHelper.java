/*
 * Pins a widget whose width or height is MATCH_PARENT straight to its parent's edges inside an
 * equation system. Each axis is handled only when the parent's size on that axis is not
 * wrap-content. Anchor variables are created and fixed by equalities to the margin-adjusted edges,
 * and the widget's bounds are set. Both resolve states start at -1 on each call and become 2 only
 * for the axes pinned.
 */
package app.core;

public abstract class WidgetRuleHelper {
    public static boolean[] flags = new boolean[3];

    /**
     * True only when every bit of flag is set in value. For example, with value 6, flag 2 gives
     * true and flag 3 gives false.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    public static void applyMatchParentConstraints(Solver solver, EquationSystem system, ConstraintWidget constraintWidget) {
        constraintWidget.horizontalResolveState = -1;
        constraintWidget.verticalResolveState = -1;
        ConstraintWidget.DimensionBehaviour horizontalBehaviour = solver.sizeBehaviours[0];
        ConstraintWidget.DimensionBehaviour wrapContent = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (horizontalBehaviour != wrapContent && constraintWidget.sizeBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = constraintWidget.leftAnchor.margin;
            // The right edge is the parent width minus the right margin. For example, width 300
            // with margins 16 and 16 gives bounds 16 to 284.
            int right = solver.getWidth() - constraintWidget.rightAnchor.margin;
            ConstraintAnchor leftAnchor = constraintWidget.leftAnchor;
            leftAnchor.variable = system.createVariable(leftAnchor);
            ConstraintAnchor rightAnchor = constraintWidget.rightAnchor;
            rightAnchor.variable = system.createVariable(rightAnchor);
            system.addEquality(constraintWidget.leftAnchor.variable, left);
            system.addEquality(constraintWidget.rightAnchor.variable, right);
            constraintWidget.horizontalResolveState = 2;
            constraintWidget.setHorizontalBounds(left, right);
        }
        if (solver.sizeBehaviours[1] == wrapContent || constraintWidget.sizeBehaviours[1] != ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            return;
        }
        int top = constraintWidget.topAnchor.margin;
        int bottom = solver.getHeight() - constraintWidget.bottomAnchor.margin;
        ConstraintAnchor topAnchor = constraintWidget.topAnchor;
        topAnchor.variable = system.createVariable(topAnchor);
        ConstraintAnchor bottomAnchor = constraintWidget.bottomAnchor;
        bottomAnchor.variable = system.createVariable(bottomAnchor);
        system.addEquality(constraintWidget.topAnchor.variable, top);
        system.addEquality(constraintWidget.bottomAnchor.variable, bottom);
        // 8 is the GONE visibility
        if (constraintWidget.baselineDistance > 0 || constraintWidget.getVisibility() == 8) {
            ConstraintAnchor baselineAnchor = constraintWidget.baselineAnchor;
            baselineAnchor.variable = system.createVariable(baselineAnchor);
            // The baseline is fixed at baselineDistance below the top edge. For example, top 10
            // with distance 12 gives 22.
            system.addEquality(constraintWidget.baselineAnchor.variable, constraintWidget.baselineDistance + top);
        }
        constraintWidget.verticalResolveState = 2;
        constraintWidget.setVerticalBounds(top, bottom);
    }
}
