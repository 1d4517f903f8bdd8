package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConstraintRunsTest {

    /**
     * A barrier at the right of two widgets (a third is GONE) and guidelines at a quarter of the
     * parent's width and 30 from its left, solved as the parent's edges and the widgets' ends
     * are resolved.
     */
    @Test
    public void chainAndRatioConstraintLayOutToTheComputedPositions() {
        Solver root = new Solver();
        DimensionConfig quarter = new DimensionConfig();
        quarter.mParent = root;
        quarter.orientation = 1;
        quarter.relativePercent = 0.25f;
        DimensionConfig fromLeft = new DimensionConfig();
        fromLeft.mParent = root;
        fromLeft.orientation = 1;
        fromLeft.relativeBegin = 30;
        RatioConstraint quarterRun = new RatioConstraint(quarter);
        RatioConstraint fromLeftRun = new RatioConstraint(fromLeft);
        quarterRun.apply();
        fromLeftRun.apply();

        ConstraintWidget a = new ConstraintWidget();
        ConstraintWidget b = new ConstraintWidget();
        ConstraintWidget gone = new ConstraintWidget();
        gone.visibility = 8;
        Chain barrier = new Chain();
        barrier.orientation = 1;
        barrier.margin = 8;
        barrier.allowsGoneWidget = false;
        barrier.widgets = new ConstraintWidget[] {a, b, gone};
        barrier.widgetsCount = 3;
        ChainRun barrierRun = new ChainRun(barrier);
        barrierRun.apply();

        root.horizontalRun.start.resolve(0);
        root.horizontalRun.end.resolve(333);
        quarterRun.applyToWidget();
        fromLeftRun.applyToWidget();
        assertEquals(83, quarter.positionX);
        assertEquals(83, quarter.horizontalRun.start.value);
        assertEquals(30, fromLeft.positionX);

        a.horizontalRun.start.resolve(10);
        a.horizontalRun.horizontalRun.resolve(110);
        assertFalse("waits for every widget", barrierRun.start.resolved);
        gone.horizontalRun.end.resolve(500);
        b.horizontalRun.end.resolve(200);
        barrierRun.applyToWidget();
        assertEquals(a.horizontalRun.end.value, 120);
        assertEquals(208, barrier.positionX);
        assertEquals(208, barrier.horizontalRun.start.value);
    }

    /**
     * A MATCH_PARENT widget is pinned to its parent's edges minus its margins on each axis the
     * parent doesn't wrap, through the equation system; its anchors keep their variables.
     */
    @Test
    public void matchParentWidgetIsPinnedToTheParentsEdges() {
        Solver parent = new Solver();
        parent.setHorizontalBounds(0, 400);
        parent.setVerticalBounds(0, 300);
        parent.sizeBehaviours[0] = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        parent.sizeBehaviours[1] = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        ConstraintWidget w = new ConstraintWidget();
        w.sizeBehaviours[0] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        w.sizeBehaviours[1] = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
        w.leftAnchor.margin = 10;
        w.rightAnchor.margin = 20;
        w.topAnchor.margin = 5;
        w.bottomAnchor.margin = 15;
        w.baselineDistance = 12;
        EquationSystem system = new EquationSystem();

        WidgetRuleHelper.applyMatchParentConstraints(parent, system, w);
        assertEquals(10, w.positionX);
        assertEquals(370, w.getWidth());
        assertEquals(380f, w.rightAnchor.variable.computedValue, 0f);
        assertEquals(2, w.horizontalResolveState);
        assertEquals("a wrapping parent leaves the height", -1, w.verticalResolveState);
        assertEquals(0, w.getHeight());

        RowVariable left = w.leftAnchor.variable;
        parent.sizeBehaviours[1] = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        WidgetRuleHelper.applyMatchParentConstraints(parent, system, w);
        assertSame(left, w.leftAnchor.variable);
        assertEquals(5, w.positionY);
        assertEquals(280, w.getHeight());
        assertEquals(17f, w.baselineAnchor.variable.computedValue, 0f);
        assertEquals(2, w.verticalResolveState);
        assertEquals(5, system.variablesCount);
    }
}
