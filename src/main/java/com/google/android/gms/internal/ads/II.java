/*
 * Acts as a provider: each zzb call reads four injected providers and builds a new uy from an
 * executor, a config and a gy context. That context is made from the Context and the gb ad config.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class II implements dy0 {
    private final ty0 a;
    private final ty0 b;
    private final ty0 c;
    private final ty0 d;

    public II(ty0 adConfigProvider, ty0 executorProvider, ty0 contextProvider, ty0 configProvider) {
        this.a = adConfigProvider;
        this.b = executorProvider;
        this.c = contextProvider;
        this.d = configProvider;
    }

    @Override
    public final Object zzb() {
        gb adConfig = (gb) this.a.zzb();
        Executor executor = (Executor) this.b.zzb();
        Context context = (Context) this.c.zzb();
        i5.f_2 config = (i5.f_2) this.d.zzb();

        // The Context and the ad config are combined into gy first, because uy takes that context
        // rather than either one alone.
        gy adContext = new gy(context, adConfig);

        return new uy(executor, adContext, config);
    }
}
