/*
 * Fetches the request manager for a view, cast to GlideRequestManager.
 */
package ads4;

import android.view.View;

import com.bumptech.glide.c_2;

public abstract class GlideViewUtils {
   public static final GlideRequestManager getGlideRequestManager(View view) {
      // Throws ClassCastException unless the library builds this subclass.
      return (GlideRequestManager)c_2.u(view);
   }
}
