/*
 * Static entry points that fetch per-context consent components and forward to their consent
 * information or form loader.
 */
package consent;

import consentcore.ConsentComponents;
import consentcore.ConsentFormLoader;
import consentcore.ShowFormOnLoad;
import consentcore.ThreadChecks;

import android.app.Activity;
import android.content.Context;

public abstract class ConsentInformationHelper {
   public static ConsentInformation getConsentInformation(Context context) {
      return ConsentComponents.get(context).getConsentInformation();
   }

   public static void loadConsentForm(Activity activity, ConsentForm.OnDismissedListener listener) {
      // When ads may already be requested, the listener is called at once with null and nothing
      // loads.
      if (ConsentComponents.get(activity).getConsentInformation().canRequestAds()) {
         listener.onDismissed(null);
      } else {
         ConsentFormLoader loader = ConsentComponents.get(activity).getFormLoader();
         // Fails unless called on the main thread. The check runs before loading starts.
         ThreadChecks.ensureMainThread();
         // When loading succeeds, the form is shown for the activity. A load error goes straight
         // to the listener's onDismissed.
         loader.load(new ShowFormOnLoad(activity, listener), listener::onDismissed);
      }
   }

   public static void requestConsentInfoUpdate(Context context, ConsentFormDismissedListener dismissedListener, ConsentFormLoadListener loadListener) {
      // Despite its name, this method only loads a form. The dismissed listener receives the form
      // and the load listener receives an error.
      ConsentComponents.get(context).getFormLoader().load(dismissedListener, loadListener);
   }

   public static void showConsentForm(Activity activity, ConsentForm.OnDismissedListener listener) {
      ConsentComponents.get(activity).getFormLoader().show(activity, listener);
   }

   public interface ConsentFormDismissedListener {
      void onConsentFormDismissed(ConsentForm form);
   }

   public interface ConsentFormLoadListener {
      void onConsentFormLoaded(ConsentError error);
   }
}
