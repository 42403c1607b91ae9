/*
 * Robolectric tests that build internal Firebase components from their registered factories, hand
 * each a stub ComponentContainer and assert on what they return, plus the equality rules of b_2
 * instances built from the same string.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.s.f;
import com.google.firebase.u.b_2;
import com.google.firebase.v.g;
import com.google.firebase.v.h;
import com.google.firebase.v.i;
import com.renrarex.myguess.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInternalsTest {

    /** Gives the context for a(Context.class) and the given set for any b(...). */
    private static ComponentContainer container(Context context, Set<?> set) {
        // type.cast on a null context returns null, so container(null, ...) serves components that
        // need no context; a non-null context requested as an unrelated type throws
        // ClassCastException.
        return new ComponentContainer() {
            @Override
            public <T> T a(Class<T> type) {
                return type.cast(context);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> b(Class<T> type) {
                // Unchecked cast: the same set comes back for every requested type, so the caller
                // must fill it with elements of the type the component asks for.
                return (Set<T>) set;
            }
        };
    }

    @Test
    public void heartbeatCodeOncePerSdkAndDay() {
        Context context = TestSupport.freshApp();
        f heartbeat = com.google.firebase.s.d_2.b().getFactory().create(container(context, Collections.emptySet()));
        // Expected on a fresh app: COMBINED for the first tag, NONE when the same tag is asked
        // again, SDK for a tag not seen before.
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-analytics"));
        assertEquals(f.a_2.NONE, heartbeat.a("fire-analytics"));
        assertEquals(f.a_2.SDK, heartbeat.a("fire-db"));
    }

    @Test
    public void userAgentListsTheLibraryVersions() {
        ComponentContainer none = container(null, Collections.emptySet());
        // LinkedHashSet keeps insertion order, which the expected string "fire-core/20.0.0
        // fire-db/19.0.0" relies on.
        Set<g> versions = new LinkedHashSet<>();
        versions.add((g) h.a("fire-core", "20.0.0").getFactory().create(none));
        versions.add((g) h.a("fire-db", "19.0.0").getFactory().create(none));
        assertEquals(g.a("fire-core", "20.0.0"), versions.iterator().next());

        i userAgent = com.google.firebase.v.d_2.b().getFactory().create(container(null, versions));
        assertEquals("fire-core/20.0.0 fire-db/19.0.0", userAgent.a());
    }

    @Test
    public void tokensEqualByToken() {
        b_2 token = new b_2("abc");
        assertEquals(new b_2("abc"), token);
        assertEquals(new b_2("abc").hashCode(), token.hashCode());
        assertNotEquals(new b_2("xyz"), token);
        assertTrue(token.toString(), token.toString().contains("abc"));
    }
}
