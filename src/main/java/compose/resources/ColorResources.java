/*
 * Composable lookup of a color resource that records a trace event around the work while tracing
 * is active.
 */
package compose.resources;

import runtime.ComposeTrace;
import runtime.Composer;

import android.content.Context;

import androidx.compose.ui.platform.L_2;

public abstract class ColorResources {
    public static final long colorResource(int id, Composer composer, int changed) {
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:36)");
        }
        // The Context is read from the composer with consume, so the call must run during
        // composition.
        long colorResource = ColorResourceReader.INSTANCE.resolveColor((Context) composer.consume(L_2.g()), id);
        // The end event is emitted only if tracing is still active, which pairs it with the start
        // event above.
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return colorResource;
    }
}
