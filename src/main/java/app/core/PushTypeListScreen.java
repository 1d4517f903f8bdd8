/*
 * Before the parent's entry logic runs, sets currentKey from the setting "Screen.<id>.Push.Type",
 * which defaults to "2".
 */
package app.core;

public class PushTypeListScreen extends NotificationScreen {
   public PushTypeListScreen(FormScreen owner) {
      super(owner);
   }

   public boolean onScreenEnter(int mode) {
      this.currentKey = this.getString("Screen." + this.getScreenId() + ".Push.Type", "2").getText();
      return super.onScreenEnter(mode);
   }
}
