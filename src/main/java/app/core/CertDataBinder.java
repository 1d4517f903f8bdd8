/*
 * Binder stub that answers two transaction codes by calling its own abstract getters: code 1
 * replies with the object wrapper and code 2 with an int.
 */
package app.core;

import android.os.Parcel;

public abstract class CertDataBinder extends BinderStub implements CertDataSource {
   public CertDataBinder() {
      super("com.google.android.gms.common.internal.ICertData");
   }

   /**
    * Each reply writes the no-exception header before its payload, and any other code returns
    * false without writing anything.
    */
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         int value = this.getCode();
         reply.writeNoException();
         reply.writeInt(value);
      } else {
         IObjectWrapper wrapper = this.getObjectWrapper();
         reply.writeNoException();
         ParcelWriter.writeInterface(reply, wrapper);
      }

      return true;
   }
}
