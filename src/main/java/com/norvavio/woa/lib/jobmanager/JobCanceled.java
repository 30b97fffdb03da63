package com.norvavio.woa.lib.jobmanager;

/**
 * Thrown from a job's work once the job has been canceled, so the failure is reported as a cancel.
 * It is a checked exception: a job turns runtime exceptions into fatal failures.
 */
public class JobCanceled extends Exception {

    public JobCanceled() {
        super("job canceled");
    }

    public JobCanceled(String message) {
        super(message);
    }
}
