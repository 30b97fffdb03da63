/*
 * Keeps its own copy of the key-to-factory map and rebuilds a job by looking up its factory,
 * calling create with the stored parameters and data, and then checking that the job kept the
 * parameters' id.
 */
package com.norvavio.woa.lib.jobmanager;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/** Rebuilds jobs from stored data with the factory registered under their key. */
class JobInstantiator {

    private final Map<String, Job.Factory<?>> jobFactories;

    JobInstantiator(@NonNull Map<String, ? extends Job.Factory<?>> jobFactories) {
        // Copying the map means later changes to the caller's map do not add or remove factories
        // here.
        this.jobFactories = new HashMap<>(jobFactories);
    }

    boolean hasFactory(@NonNull String factoryKey) {
        return jobFactories.containsKey(factoryKey);
    }

    @NonNull Job instantiate(@NonNull String jobFactoryKey, @NonNull Job.Parameters parameters, @NonNull Data data) {
        Job.Factory<?> factory = jobFactories.get(jobFactoryKey);
        if (factory == null) {
            throw new IllegalStateException("Tried to instantiate a job with key '" + jobFactoryKey + "', but no matching factory was found.");
        }
        Job job = factory.create(parameters, data);
        // A factory that ignores the given parameters gives a job with a different id, and this
        // check stops it with an AssertionError.
        if (!job.getId().equals(parameters.getId())) {
            throw new AssertionError("Parameters not supplied to job " + jobFactoryKey + " when it was created.");
        }
        return job;
    }
}
