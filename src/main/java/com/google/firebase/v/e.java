/*
 * Process-wide registry of g values, reached through a lazily created single instance and read as
 * a read-only view of its set.
 */
package com.google.firebase.v;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class e {

    /**
     * volatile so that a thread seeing a non-null reference also sees the fully built instance,
     * which the double-checked locking in a() depends on.
     */
    private static volatile e a = null;
    private final Set<g> b = new HashSet<>();

    e()
    {
    }

    public static e a()
    {
        e value = a;

        if(value == null)
        {
            synchronized (e.class) {
                // Re-reading inside the lock keeps two threads that both saw null from each
                // creating an instance.
                value = a;
                if(value == null)
                {
                    value = new e();
                    a = value;
                }
            }
        }

        return value;

    }

    Set<g> b()
    {
        Set<g> copy;
        synchronized (b) {
            // Collections.unmodifiableSet wraps the live set rather than copying it, so later
            // changes to b show through the returned view.
            copy = Collections.unmodifiableSet(b);
        }
        return copy;
    }
}
