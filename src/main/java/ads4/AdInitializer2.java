package ads4;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;
import app.util.Logger;

public abstract class AdInitializer2 {
   private static final AdInitializer resolveAdsManager(Lazy<AdInitializer> lazy) {
      return lazy.getValue();
   }

   /**
    * Logs before resolving, so the request is recorded even if reinitialize throws.
    */
   public static final void forceReloadAds(boolean reload) {
      Logger.logMessage("AdInitializer", "initAds-helper", "forceReloadAds-" + reload);
      // Only a Lazy is returned here; the manager is resolved when reinitialize is called.
      Lazy<AdInitializer> manager = KoinJavaComponent.inject(AdInitializer.class);
      resolveAdsManager(manager).reinitialize(reload);
   }

   // Default-argument variant: bit 0 of the mask means the flag was omitted and falls back to false.
   public static void forceReloadAdsWithDefaults(boolean reload, int mask, Object marker) {
      forceReloadAds((mask & 1) != 0 ? false : reload);
   }
}
