/*
 * Composable access to the Resources of the Context held in the composition, with optional trace
 * events around it.
 */
package compose.resources;

import runtime.ComposeTrace;
import runtime.Composer;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.L_2;

public abstract class ComposeResources {
    public static final Resources resources(Composer composer, int changed) {
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(1554054999, changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
        }
        // The value is not used. The call records this read with the composer before the Context
        // is fetched.
        composer.consume(L_2.f());
        // The Context is obtained by consuming a composition value, so the call is valid only
        // during composition.
        Resources resources = ((Context) composer.consume(L_2.g())).getResources();
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return resources;
    }
}
