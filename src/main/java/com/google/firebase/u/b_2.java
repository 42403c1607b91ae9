/*
 * Immutable-by-use holder for a single token string, with equality, hashing and string form all
 * taken from that token.
 */
package com.google.firebase.u;

import com.google.android.gms.common.internal.s;

public class b_2 {

    private String a;

    public b_2(String token)
    {
        this.a = token;
    }

    public String a() {
        return a;
    }

    @Override
    public boolean equals(Object o)
    {
        // Anything that is not a b_2, null included, is unequal; two b_2 objects are compared only
        // through s.a on their tokens.
        if(!(o instanceof b_2)) {
            return false;
        } else {
            b_2 that = (b_2)o;
            return s.a(this.a,that.a);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the token alone through s.b, matching equals, which also looks only at the token.
        return s.b(this.a);
    }

    @Override
    public String toString() {
        return s.c(this).a("token", this.a).toString();
    }
}
