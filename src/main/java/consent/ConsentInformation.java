/*
 * Contract for querying and refreshing user consent state, with callbacks for form dismissal and
 * update failure.
 */
package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

public interface ConsentInformation {
   void requestConsentInfoUpdate(Activity activity, ConsentRequest request, ConsentFormListener formListener, ConsentInfoUpdateListener updateListener);

   void reset();

   int getConsentStatus();

   boolean canRequestAds();

   RequirementStatus getPrivacyOptionsRequirementStatus();

   boolean isConsentFormAvailable();

   /**
    * Whether a privacy options entry point must be offered. UNKNOWN covers the state before
    * information is available.
    */
   public enum RequirementStatus {
      @RecentlyNonNull
      UNKNOWN,
      @RecentlyNonNull
      NOT_REQUIRED,
      @RecentlyNonNull
      REQUIRED;
   }

   public interface ConsentFormListener {
      void onConsentFormDismissed();
   }

   public interface ConsentInfoUpdateListener {
      /**
       * Receives the error when a consent info update fails.
       */
      void onFailure(ConsentError error);
   }
}
