// Stand-in for Firebase's Lazy provider: asks the given provider once, on the first get.
package com.google.firebase.components;

import com.google.firebase.t.b_2;

public class z<T> implements b_2<T> {
    private b_2<T> provider;
    private volatile T instance;

    public z(b_2<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
