/*
 * Turns a constraint factory key into a new Constraint, using factories fixed when the
 * instantiator is built.
 */
package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/** Makes constraints from their factory keys. */
class ConstraintInstantiator {

    private final Map<String, Constraint.Factory<?>> constraintFactories;

    ConstraintInstantiator(@NonNull Map<String, ? extends Constraint.Factory<?>> constraintFactories) {
        // Copies the map, so later changes to the caller's map do not change which keys resolve.
        this.constraintFactories = new HashMap<>(constraintFactories);
    }

    @NonNull Constraint instantiate(@NonNull String constraintFactoryKey) {
        Constraint.Factory<?> factory = constraintFactories.get(constraintFactoryKey);
        if (factory == null) {
            // An unknown key throws rather than returning null, so a job naming an unregistered
            // constraint fails here.
            throw new IllegalStateException("Tried to instantiate a constraint with key '" + constraintFactoryKey + "', but no matching factory was found.");
        }
        Constraint constraint = factory.create();
        // A factory that returns null fails the same way, so callers always get a constraint.
        if (constraint == null) {
            throw new IllegalStateException("Constraint factory '" + constraintFactoryKey + "' made nothing.");
        }
        return constraint;
    }
}
