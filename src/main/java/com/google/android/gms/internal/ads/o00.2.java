/*
 * Wraps another e30 and caches the future its zzb returns inside an n00, together with the timeout
 * and config. zza passes straight through to the delegate. A fresh delegate call is made only when
 * nothing is cached or when the cached n00's a() returns true.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class o00 implements e30 {
    private final e30 c;
    private final long d;
    private final i5.f_2 b;
    private final AtomicReference a = new AtomicReference<>();

    public o00(e30 delegate, long timeout, i5.f_2 config) {
        this.b = config;
        this.c = delegate;
        this.d = timeout;
    }

    @Override
    public final int zza() {
        return c.zza();
    }

    @Override
    public final com.google.common.util.concurrent.a_2 zzb() {
        // The reference starts empty, so the first zzb call always queries the delegate.
        n00 cachedValue = (n00) a.get();
        if (cachedValue == null || cachedValue.a()) {
            n00 newCachedValue = new n00(c.zzb(), d, b);
            a.set(newCachedValue);
            cachedValue = newCachedValue;
        }
        return cachedValue.a;
    }
}
