// Stand-in for Firebase's ComponentContainer: what a component's factory asks for its dependencies.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    // the one instance of a required dependency
    <T> T a(Class<T> type);

    // every instance of a set dependency
    <T> Set<T> b(Class<T> type);
}
