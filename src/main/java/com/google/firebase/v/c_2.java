/*
 * Value object for a library name and version, both required non-null at construction. Equality
 * accepts any g whose b() and c() match, not only another c_2, and the hash mixes both strings in
 * a fixed order.
 */
package com.google.firebase.v;

import javax.annotation.Nonnull;

final class c_2 extends g
{
    private final String a;
    private final String b;

    c_2(String libraryName, String version) {
        // Name is checked before version, so when both are null the thrown message names the
        // library.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.a = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.b = version;
            }
        }
    }

    @Override
    @Nonnull
    public String b() {
        return this.a;
    }

    @Override
    @Nonnull
    public String c() {
        return this.b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Comparing through that.b() and that.c() lets a c_2 equal another g implementation
            // that holds the same name and version.
            if (o instanceof g) {
                g that = (g)o;
                if (this.a.equals(that.b()) && this.b.equals(that.c())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiplying between the two XORs makes the result depend on field order, so swapping
        // name and version usually yields a different hash.
        h *= 1000003;
        h ^= this.a.hashCode();
        h *= 1000003;
        h ^= this.b.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.a + ", version=" + this.b + "}";
    }

}
