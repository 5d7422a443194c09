/*
 * Stand-in for the Facebook Audience Network SDK's weakly held runnable.
 */
package com.facebook.ads.internal.util;

import java.lang.ref.WeakReference;

public abstract class t implements Runnable {
    private final WeakReference<Object> reference;

    public t(Object referent) {
        this.reference = new WeakReference<Object>(referent);
    }

    /**
     * @return what the constructor got, or null once it is collected
     */
    public Object a() {
        return reference.get();
    }
}
