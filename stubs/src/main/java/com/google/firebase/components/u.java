// Stand-in for Firebase's component Dependency: an interface type a component needs, once or as a set.
package com.google.firebase.components;

public final class u {
    private final Class<?> type;
    private final boolean set;

    private u(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    // a required single dependency
    public static u j(Class<?> type) {
        return new u(type, false);
    }

    // a dependency on the set of all instances
    public static u k(Class<?> type) {
        return new u(type, true);
    }
}
