// Stand-in for Firebase's component description (Component): an interface type, the dependencies
// it needs and the factory that makes it from a container.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class n<T> {
    private final Class<T> type;
    private final List<u> dependencies;
    private final ComponentFactory<T> factory;

    private n(Class<T> type, List<u> dependencies, ComponentFactory<T> factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(new ArrayList<>(dependencies));
        this.factory = factory;
    }

    // builder of a component for the given interface
    public static <T> Builder<T> a(Class<T> type) {
        return new Builder<>(type);
    }

    // component that always gives the given value
    public static <T> n<T> g(T value, Class<T> type) {
        return new n<>(type, Collections.emptyList(), c -> value);
    }

    // builder of a component that joins a set of the given interface
    public static <T> Builder<T> h(Class<T> type) {
        return new Builder<>(type);
    }

    public List<u> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<u> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        // adds a dependency
        public Builder<T> b(u dependency) {
            dependencies.add(dependency);
            return this;
        }

        // sets the factory
        public Builder<T> f(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        // builds the component
        public n<T> d() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory");
            }
            return new n<>(type, dependencies, factory);
        }
    }
}
