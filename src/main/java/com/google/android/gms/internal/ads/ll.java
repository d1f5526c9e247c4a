/*
 * Declares a contract that extends Android's IInterface, so each implementation can give out an
 * IBinder through asBinder. Many methods take an l5.a_2 wrapper along with an A4.N1_2 request, an
 * ad unit id and an ol listener. The others return Bundles, wrapped objects or boolean flags, or
 * they take no arguments.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ll extends IInterface {
    ul C();

    void E();

    /**
     * E4 and a5 are the only methods that pair a wrapper with a raw List.
     */
    void E4(l5.a_2 objectWrapper, uj rewardItem, List list);

    void H();

    void J5(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, String requestId, ol listener);

    tl K();

    /**
     * N3 and t2 take a request and an ad unit id with no wrapper or listener; only N3 also takes a
     * request id.
     */
    void N3(A4.N1_2 adRequest, String adUnitId, String requestId);

    void O();

    void O1(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, String requestId, ol listener, wg adOptions, List list);

    boolean R();

    /**
     * R4 passes an Io and a request id but no ol listener, unlike the other load-style methods.
     */
    void R4(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, Io adRequestInfo, String requestId);

    void T0(l5.a_2 objectWrapper);

    /**
     * T2, j5 and u4 are the methods that carry an A4.S1_2 size in addition to the request.
     */
    void T2(l5.a_2 objectWrapper, A4.S1_2 adSize, A4.N1_2 adRequest, String adUnitId, ol listener);

    void U1(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, ol listener);

    void V2(l5.a_2 objectWrapper);

    void X();

    boolean Z();

    void a2(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, ol listener);

    void a5(l5.a_2 objectWrapper, Io adRequestInfo, List list);

    Bundle b();

    void b5(l5.a_2 objectWrapper);

    Bundle c();

    ah d();

    Bundle e();

    A4.Q0_2 f();

    xl h();

    rl i();

    /**
     * j and m have the same return type, um.
     */
    um j();

    void j4(l5.a_2 objectWrapper);

    void j5(l5.a_2 objectWrapper, A4.S1_2 adSize, A4.N1_2 adRequest, String adUnitId, String requestId, ol listener);

    l5.a_2 k();

    void l();

    um m();

    void n2(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, ol listener);

    void t2(A4.N1_2 adRequest, String adUnitId);

    void u4(l5.a_2 objectWrapper, A4.S1_2 adSize, A4.N1_2 adRequest, String adUnitId, String requestId, ol listener);

    /**
     * Takes a single muted flag.
     */
    void w0(boolean muted);

    void x3(l5.a_2 objectWrapper, A4.N1_2 adRequest, String adUnitId, ol listener);
}
