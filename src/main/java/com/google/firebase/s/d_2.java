/*
 * Asks a storage object, per call, whether a heartbeat is due for one SDK name and globally, and
 * folds the two answers into one enum code. The storage comes through a provider whose supplier
 * calls g.a with the app context. The static component definition needs a Context and a set of e
 * instances, and builds this class from them. Each call to a() reads the current wall-clock time
 * once and passes that same value to both storage checks, so both answers refer to one instant.
 */
package com.google.firebase.s;

import android.content.Context;

import com.google.firebase.components.n;
import com.google.firebase.components.u;
import com.google.firebase.components.z;
import com.google.firebase.t.b_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
    /**
     * Threads made by this factory carry a fixed name, so executor work is easy to pick out in
     * thread dumps.
     */
    private static final ThreadFactory a = r -> new Thread(r, "heartbeat-information-executor");
    private final Set<e> c;
    private b_2<g> b;
    private final Executor d;

    private d_2(Context context, Set<e> controllers) {
        // Core size 0, maximum 1, a 30-second keep-alive and an unbounded queue mean tasks run one
        // at a time on at most one thread, and that thread ends after 30 idle seconds.
        this(new z<>(() -> g.a(context)), controllers, new ThreadPoolExecutor(0, 1, 30L,
                TimeUnit.SECONDS, new LinkedBlockingQueue(), a));
    }

    /**
     * Package-private so a caller can supply its own storage provider and executor instead of the
     * defaults.
     */
    d_2(b_2<g> storageProvider, Set<e> controllers, Executor executor) {
        this.b = storageProvider;
        this.c = controllers;
        this.d = executor;
    }

    public static n<f> b()
    {
        // Declares Context as one dependency and a set of e as another; the factory lambda pulls
        // both from the container and calls the private constructor.
        return n.a(f.class).b(u.j(Context.class))
                .b(u.k(e.class))
                .f(c -> new d_2(c.a(Context.class), c.b(e.class)))
                .d();
    }

    @Override
    public f.a_2 a(String sdkName)
    {
        long millis = System.currentTimeMillis();
        // The SDK check runs before the global one; both receive the same millis value.
        boolean sdkHeartBeat = this.b.get().d(sdkName, millis);
        boolean globalHeartBeat = this.b.get().c(millis);

        // When both checks are true the result is COMBINED; the GLOBAL and SDK branches below are
        // reached only when exactly one check is true.
        if(sdkHeartBeat && globalHeartBeat) return f.a_2.COMBINED;
        if(globalHeartBeat) return f.a_2.GLOBAL;
        if(sdkHeartBeat) return f.a_2.SDK;

        return f.a_2.NONE;
    }
}
