// Stand-in for Play services' Objects helper: equality, hash code and a toString builder.
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class s {
    private s() {
    }

    // null-safe equality
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    // hash code of the values
    public static int b(Object... values) {
        return Arrays.hashCode(values);
    }

    // a toString builder named after the instance's class
    public static ToStringHelper c(Object instance) {
        return new ToStringHelper(instance);
    }

    public static final class ToStringHelper {
        private final Object instance;
        private final List<String> fields = new ArrayList<>();

        private ToStringHelper(Object instance) {
            this.instance = instance;
        }

        // adds a named value
        public ToStringHelper a(String name, Object value) {
            fields.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return instance.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
        }
    }
}
