/*
 * Fixed-size executor whose thread count follows the current network. It starts with three core
 * and three maximum threads over an unbounded LinkedBlockingQueue, so extra tasks wait in the
 * queue instead of adding threads. adjustForNetwork picks a new count, and setPoolSize applies
 * that count to both limits. close hands the pool to ExecutorCloser.
 */
package app.core;

import android.net.NetworkInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdaptiveThreadPool extends ThreadPoolExecutor implements AutoCloseable {
   public AdaptiveThreadPool() {
      super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new ExecutorPolicies.RejectionHandler());
   }

   /**
    * A null or unconnected network gives 3. Type 0 (mobile) goes by subtype: subtypes 1 and 2 give
    * 1; 3 to 6 and 12 give 2; 13 to 15 and any other subtype give 3. Types 1, 6 and 9 give 4, and
    * any other type gives 3.
    */
   public void adjustForNetwork(NetworkInfo info) {
      if (info != null && info.isConnectedOrConnecting()) {
         int type = info.getType();
         if (type != 0) {
            if (type != 1 && type != 6 && type != 9) {
               this.setPoolSize(3);
            } else {
               this.setPoolSize(4);
            }
         } else {
            switch(info.getSubtype()) {
            case 1:
            case 2:
               this.setPoolSize(1);
               break;
            case 3:
            case 4:
            case 5:
            case 6:
               this.setPoolSize(2);
               break;
            default:
               switch(info.getSubtype()) {
               case 12:
                  this.setPoolSize(2);
                  break;
               case 13:
               case 14:
               case 15:
                  this.setPoolSize(3);
                  break;
               default:
                  this.setPoolSize(3);
               }
            }
         }

      } else {
         this.setPoolSize(3);
      }
   }

   /**
    * Core and maximum get the same value, so the pool stays fixed-size at each count.
    */
   public final void setPoolSize(int size) {
      this.setCorePoolSize(size);
      this.setMaximumPoolSize(size);
   }

   public void close() {
      ExecutorCloser.close(this);
   }
}
