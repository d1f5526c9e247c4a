/*
 * Produces an h20 on each zzb call from a client, a scheduled executor and a timeout that is read
 * from a flag.
 */
package com.google.android.gms.internal.ads;

import A4.y_2;

import java.util.concurrent.ScheduledExecutorService;

public final class O00 implements dy0 {
    private final ty0 a;
    private final ty0 b;

    public O00(ty0 clientProvider, ty0 executorProvider) {
        this.a = clientProvider;
        this.b = executorProvider;
    }

    @Override
    public final Object zzb() {
        // The field a is cast to m10, so the first constructor argument must be an m10 or this
        // line throws ClassCastException.
        k10 client = ((m10) a).zzb();
        ScheduledExecutorService executor = (ScheduledExecutorService) b.zzb();

        // Timeout comes from the integer flag Xe.ob
        Oe intOption = Xe.ob;
        // The Integer flag is widened to long, and it is read again on every call.
        long timeout = ((Integer) y_2.c().a(intOption)).intValue();
        return new h20(client, timeout, executor);
    }
}
