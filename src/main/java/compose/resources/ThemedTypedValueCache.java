/*
 * Thread-safe cache of resolved TypedValue objects keyed by resource id, with all access guarded
 * by this instance's monitor.
 */
package compose.resources;

import android.content.res.Resources;
import android.util.TypedValue;

import kotlin.Unit;

import collection.IntObjectMap;

public final class ThemedTypedValueCache {
    /**
     * Keyed by resource id only, so values stay valid only until clear is called, for example
     * after a theme or configuration change.
     */
    private final IntObjectMap cache = new IntObjectMap(0, 1, null);

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final TypedValue getTypedValue(Resources resource, int i) {
        TypedValue typedValue;
        // The lookup, resolution and insertion run under one lock, so each id is resolved at most
        // once between clears.
        synchronized (this) {
            TypedValue cached = (TypedValue) this.cache.get(i);
            if (cached == null) {
                cached = new TypedValue();
                // Passing true resolves references through to the final value before caching.
                resource.getValue(i, cached, true);
                this.cache.put(i, cached);
            }
            typedValue = cached;
        }
        return typedValue;
    }
}
