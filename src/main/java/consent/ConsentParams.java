/*
 * Immutable consent request parameters produced by Builder.build, which decides whether debug
 * behaviour is allowed.
 */
package consent;

import consentcore.DebugFlags;
import consentcore.DeviceIds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentParams {
   private final boolean allowed;
   private final int status;

   // The marker argument is never read; callers pass null.
   ConsentParams(boolean allowed, Builder builder, ConsentParamsMarker marker) {
      this.allowed = allowed;
      // The status is copied from the builder at build time. Later builder changes do not affect
      // this object.
      this.status = Builder.readStatus(builder);
   }

   public int getStatus() {
      return this.status;
   }

   public boolean isAllowed() {
      return this.allowed;
   }

   public static class Builder {
      private boolean forceDebug;
      private final Context context;
      private final List testDeviceIds = new ArrayList();
      /**
       * Has no setter here, so every built object reports status 0.
       */
      private int status = 0;

      public Builder(Context context) {
         // Keeps the application context so the builder does not hold an activity.
         this.context = context.getApplicationContext();
      }

      static int readStatus(Builder builder) {
         return builder.status;
      }

      public ConsentParams build() {
         // Debug behaviour is allowed when the debug flag is set, when the current device id is in
         // the test list, or when forceDebug is true. The test list is checked against the device
         // id on each build.
         boolean allowed = DebugFlags.isDebug(true) || testDeviceIds.contains(DeviceIds.getDeviceId(context)) || forceDebug;
         return new ConsentParams(allowed, this, null);
      }
   }
}
