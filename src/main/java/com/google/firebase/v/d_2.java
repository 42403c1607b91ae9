/*
 * Builds a user-agent-style string of "name/version" entries. The set injected at construction is
 * formatted once and kept; each call to a() appends whatever the shared registry holds at that
 * moment, so late registrations appear without rebuilding this object.
 */
package com.google.firebase.v;

import com.google.firebase.components.n;
import com.google.firebase.components.u;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {

    private final String a;
    private final e b;

    d_2(Set<g> versions, e registry)
    {
        // Formatting the injected set once here keeps a() from redoing that work on each call.
        this.a = d(versions);
        this.b = registry;
    }

    public static n<i> b()
    {
        // Requires the set of all g components and takes the registry from its process-wide
        // accessor.
        return n.a(i.class)
                .b(u.k(g.class))
                .f(c -> new d_2(c.b(g.class),
                        e.a()))
                .d();
    }

    // Formats the versions as "name/version" entries separated by spaces
    private static String d(Set<g> versions)
    {
        StringBuilder format = new StringBuilder();

        // The separator is added only while another element follows, so there is no trailing
        // space; an empty set gives an empty string, and entry order follows the set's iteration
        // order.
        for(Iterator<g> iterator = versions.iterator(); iterator.hasNext(); )
        {
            g v = iterator.next();
            format.append(v.b()).append('/').append(v.c());
            if (iterator.hasNext()) {
                format.append(' ');
            }
        }
        return format.toString();
    }

    @Override
    public String a() {
        Set<g> versions = this.b.b();
        // With an empty registry the cached string is returned as is, which avoids a dangling
        // space after it.
        return versions.isEmpty() ? this.a : this.a + ' ' + d(this.b.b());
    }
}
