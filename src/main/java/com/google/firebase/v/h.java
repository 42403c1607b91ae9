/*
 * Static helpers that declare a g component: one with a fixed name and version, one whose version
 * is computed from the app Context when the component is built.
 */
package com.google.firebase.v;

import android.content.Context;

import com.google.firebase.components.n;
import com.google.firebase.components.u;

public class h
{
    /**
     * Wraps an already built g as a component registered under the g type.
     */
    public static n<?> a(String libraryName, String version)
    {
        return n.g(g.a(libraryName,version), g.class);
    }

    public static n<?> b(String libraryName, h.a_2<Context> versionExtractor)
    {
        return n.h(g.class)
                .b(u.j(Context.class))
                .f(c -> g.a(libraryName, versionExtractor.a(c.a(Context.class)))).d();
    }

    /**
     * Maps a source object, a Context above, to a version string.
     */
    public interface a_2<T> {
        String a(T source);
    }
}
