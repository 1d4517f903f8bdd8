/*
 * Groups a chain of WidgetRuns, starting from one run and extending end through append, and
 * computes the size the group needs along one dimension. computeOffset first checks that the start
 * run belongs to the requested dimension. It then combines that run's resolved value and margins
 * with the longest or shortest dependency paths that maxEdge and minEdge find from its edges,
 * according to whether it is attached to the solver's box start or end. The static counter gives
 * each instance a serial number in creation order.
 */
package app.core;

import java.util.ArrayList;

public class FlexItem {

   /**
    * Shared by all instances and incremented once per construction, without synchronisation.
    */
   public static int counter;
   public int gap = 0;
   public boolean flipped = false;
   public WidgetRun start;
   public WidgetRun end;
   /**
    * Holds only the runs added through append; the run passed to the constructor is start and end
    * but is not in this list.
    */
   public ArrayList children;
   public int serial;
   public int index;

   public FlexItem(WidgetRun run, int i) {
      this.children = new ArrayList();
      this.start = null;
      this.end = null;
      this.serial = counter++;
      this.start = run;
      this.end = run;
      this.index = i;
   }

   public void append(WidgetRun run) {
      this.children.add(run);
      this.end = run;
   }

   public long computeOffset(Solver solver, int dimension) {
      // only runs matching the requested dimension are measured
      if (this.start instanceof OrientedRun) {
         if (((OrientedRun) this.start).orientation != dimension) {
            return 0L;
         }
      } else if (dimension == 0) {
         if (!(this.start instanceof HorizontalRun)) {
            return 0L;
         }
      } else if (!(this.start instanceof VerticalRun)) {
         return 0L;
      }

      DependencyNode currentStart = dimension == 0 ? solver.horizontalRun.start : solver.verticalRun.start;
      DependencyNode boxEnd = dimension == 0 ? solver.horizontalRun.end : solver.verticalRun.end;
      // Alignment means the run's start or end node lists the solver box's start or end node among
      // its targets.
      boolean alignedAtBegin = this.start.start.targets.contains(currentStart);
      boolean alignedAtEnd = this.start.end.targets.contains(boxEnd);
      long offsetToItem = this.start.getResolvedValue();
      long offsetToAlignment;
      if (alignedAtBegin && alignedAtEnd) {
         offsetToAlignment = this.maxEdge(this.start.start, 0L);
         long offsetFromParentEnd = this.minEdge(this.start.end, 0L);
         long pivotX = offsetToAlignment - offsetToItem;
         if (pivotX >= (long)(-this.start.end.margin)) {
            pivotX += (long)this.start.end.margin;
         }

         offsetFromParentEnd = -offsetFromParentEnd - offsetToItem;
         offsetFromParentEnd -= (long)this.start.start.margin;
         if (offsetFromParentEnd >= (long)this.start.start.margin) {
            offsetFromParentEnd -= (long)this.start.start.margin;
         }

         // With bias 0.5, offsetFromParentEnd 10 and pivotX 20, expansion is 10/0.5 + 20/0.5 = 60,
         // giving left 30 and right 30, so 60 is added to the resolved value; a bias of 0 or less
         // leaves the expansion at 0.
         float itemBias = this.start.widget.getBias(dimension);
         float expansion = 0.0F;
         if (itemBias > 0.0F) {
            expansion = (long)((float)offsetFromParentEnd / itemBias + (float)pivotX / (1.0F - itemBias));
         }

         long left = (long)(itemBias * expansion + 0.5F);
         long right = (long)((1.0F - itemBias) * expansion + 0.5F);
         offsetToItem += left + right;
         return offsetToItem + (long)this.start.start.margin - (long)this.start.end.margin;
      } else if (alignedAtBegin) {
         // Attached at the start only: the larger of the longest path from the start edge,
         // beginning at the start margin, and the resolved value plus that margin; a path of 120
         // against a value of 80 with margin 8 gives 120.
         offsetToAlignment = this.maxEdge(this.start.start, (long)this.start.start.margin);
         offsetToItem += (long)this.start.start.margin;
         return Math.max(offsetToAlignment, offsetToItem);
      } else if (alignedAtEnd) {
         // Attached at the end only: the shortest path from the end edge is negated so it can be
         // compared with the resolved value less the end margin.
         offsetToAlignment = -this.minEdge(this.start.end, (long)this.start.end.margin);
         offsetToItem = -this.start.end.margin + offsetToItem;
         return Math.max(offsetToAlignment, offsetToItem);
      } else {
         // Not attached to the box: the resolved value plus the start margin minus the end margin.
         return offsetToItem + (long)this.start.start.margin - (long)this.start.end.margin;
      }
   }

   /**
    * Follows the edge's node dependencies recursively, adding each target's margin to the distance
    * and keeping the minimum; targets in the same run are skipped, and a chain run ends the walk
    * with the distance as it stands.
    */
   public final long minEdge(DependencyNode edge, long distance) {
      WidgetRun run = edge.run;
      if (run instanceof ChainRun) {
         return distance;
      } else {
         int numOfEdges = edge.dependencies.size();
         long output = distance;

         for(int i = 0; i < numOfEdges; ++i) {
            Dependency value = (Dependency)edge.dependencies.get(i);
            if (value instanceof DependencyNode) {
               DependencyNode target = (DependencyNode)value;
               if (target.run != run) {
                  output = Math.min(output, this.minEdge(target, (long)target.margin + distance));
               }
            }
         }

         // From a run's end, the walk crosses to its start by subtracting the resolved value, and
         // the start margin is subtracted for the last candidate.
         if (edge == run.end) {
            long computedEdge = distance - run.getResolvedValue();
            long nextOut = Math.min(output, this.minEdge(run.start, computedEdge));
            return Math.min(nextOut, computedEdge - (long)run.start.margin);
         }

         return output;
      }
   }

   /**
    * Mirror of minEdge that keeps the maximum; from a run's start with distance 0, resolved value
    * 50 and end margin 4, the candidates include maxEdge(end, 50) and 46.
    */
   public final long maxEdge(DependencyNode edge, long distance) {
      WidgetRun run = edge.run;
      if (run instanceof ChainRun) {
         return distance;
      } else {
         int numOfEdges = edge.dependencies.size();
         long maxValue = distance;

         for(int i = 0; i < numOfEdges; ++i) {
            Dependency value = (Dependency)edge.dependencies.get(i);
            if (value instanceof DependencyNode) {
               DependencyNode target = (DependencyNode)value;
               if (target.run != run) {
                  maxValue = Math.max(maxValue, this.maxEdge(target, (long)target.margin + distance));
               }
            }
         }

         if (edge == run.start) {
            long computedEdge = distance + run.getResolvedValue();
            long nextVal = Math.max(maxValue, this.maxEdge(run.end, computedEdge));
            return Math.max(nextVal, computedEdge - (long)run.end.margin);
         }

         return maxValue;
      }
   }
}
