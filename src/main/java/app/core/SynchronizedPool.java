/*
 * Wraps ObjectPool so that acquire and release run under one shared lock. Concurrent callers
 * therefore never run inside the pool's methods at the same time.
 */
package app.core;

public class SynchronizedPool extends ObjectPool {
   public final Object lock = new Object();

   public SynchronizedPool(int maxPoolSize) {
      super(maxPoolSize);
   }

   @Override
   public boolean release(Object instance) {
      boolean released;
      synchronized (lock) {
         released = super.release(instance);
      }
      return released;
   }

   @Override
   public Object acquire() {
      Object instance;
      synchronized (lock) {
         instance = super.acquire();
      }
      return instance;
   }
}
