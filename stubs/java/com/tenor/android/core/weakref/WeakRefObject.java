/*
 * Stand-in for the GIF SDK's WeakRefObject (the com.tenor.android SDK is not served): holds its target
 * weakly, so a pending request or listener does not keep a view or a service alive.
 */
package com.tenor.android.core.weakref;

import java.lang.ref.WeakReference;

public class WeakRefObject<T> {
    private final WeakReference<T> weakRef;

    public WeakRefObject(T target) {
        this(new WeakReference<>(target));
    }

    public WeakRefObject(WeakReference<T> weakRef) {
        this.weakRef = weakRef;
    }

    public WeakReference<T> getWeakRef() {
        return weakRef;
    }

    public boolean hasRef() {
        return weakRef != null && weakRef.get() != null;
    }
}
