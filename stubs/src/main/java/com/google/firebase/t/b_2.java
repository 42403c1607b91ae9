// Stand-in for Firebase's Provider: gives an instance.
package com.google.firebase.t;

public interface b_2<T> {
    T get();
}
