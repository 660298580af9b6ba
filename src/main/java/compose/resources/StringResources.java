/*
 * Composable string lookup that gets Resources through ComposeResources.resources and reads the
 * string for the given id.
 */
package compose.resources;

import runtime.ComposeTrace;
import runtime.Composer;

public abstract class StringResources {
    public static final String stringResource(int id, Composer composer, int changed) {
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
        }
        // Passes 0 as the changed mask to the nested call. A missing id throws from getString.
        String string = ComposeResources.resources(composer, 0).getString(id);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return string;
    }
}
