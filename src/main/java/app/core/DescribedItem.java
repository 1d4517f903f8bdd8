/*
 * Labelled item built from a screen, position and description, showing the parent's display text
 * unchanged.
 */
package app.core;

public class DescribedItem extends LabelledItem {

   public DescribedItem(FormScreen screen, String position, String description) {
      super(screen, position, description);
   }

   @Override
   public String getDisplayText() {
      return super.getDisplayText();
   }
}
