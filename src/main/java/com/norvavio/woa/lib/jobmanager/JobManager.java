/*
 * Wires a JobController to storage, factories, serializer and scheduler, and sends most requests
 * through one single-thread executor, so setup, migration, submissions and cancels run one at a
 * time in the order they were posted. The constructor posts setup first, so any later call queues
 * behind it. Runner threads are kept in a list guarded by runnerLock and tagged with the
 * controller's generation. beginJobLoop starts runners, stopJobLoop asks the controller to stop
 * them, and each runner removes itself through onRunnerExit. Chain groups jobs into ordered steps,
 * and Configuration with its Builder holds the settings.
 */
package com.norvavio.woa.lib.jobmanager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvavio.woa.lib.jobmanager.impl.DefaultExecutorFactory;
import com.norvavio.woa.lib.jobmanager.impl.JsonDataSerializer;
import com.norvavio.woa.lib.jobmanager.persistence.JobStorage;
import com.norvavio.woa.lib.jobmanager.utils.TextSecurePreferences;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link Job}s in the background, keeps them across restarts through a {@link JobStorage},
 * retries them with back-off, honours queues, dependencies and {@link Constraint}s.
 *
 * <p>Building the manager prepares the storage (pending state, migrations) on its own thread; jobs
 * start running after {@link #beginJobLoop()}, and {@link #stopJobLoop()} lets the runners finish
 * their current job and stop. The loop can be begun again later.
 */
public class JobManager implements ConstraintObserver.Notifier {

    private static final String TAG = "JobManager";

    private final Application application;
    private final Configuration configuration;
    /**
     * One thread keeps posted tasks in order and never running at the same time as each other.
     */
    private final ExecutorService executor;
    private final JobController jobController;
    private final Scheduler scheduler;

    /**
     * Guards runners, runnerGeneration and stopping, which callers read from their own threads
     * while the executor and exiting runners change them.
     */
    private final Object runnerLock = new Object();
    private final List<JobRunner> runners = new ArrayList<>();
    /**
     * Starting at -1 marks that no runners have been started; with the list empty, the first
     * beginJobLoop starts runners whatever this holds.
     */
    private int runnerGeneration = -1;
    /**
     * Set by stopJobLoop and cleared when the last runner leaves or when beginJobLoop starts a new
     * set.
     */
    private volatile boolean stopping;

    /**
     * Copy-on-write lets onEmptyQueue iterate while listeners are added or removed from other
     * threads without a ConcurrentModificationException.
     */
    private final CopyOnWriteArraySet<EmptyQueueListener> emptyQueueListeners = new CopyOnWriteArraySet<>();

    public JobManager(@NonNull Application application, @NonNull Configuration configuration) {
        // The default scheduler does nothing with the delay and constraints it is given.
        this(application, configuration, (delay, constraints) -> { });
    }

    public JobManager(@NonNull Application application, @NonNull Configuration configuration, @NonNull Scheduler scheduler) {
        this.application = application;
        this.configuration = configuration;
        this.scheduler = scheduler;
        this.executor = configuration.getExecutorFactory().newSingleThreadExecutor("woa-job-manager");
        this.jobController = new JobController(application,
                configuration.getJobStorage(),
                new JobInstantiator(configuration.getJobFactories()),
                new ConstraintInstantiator(configuration.getConstraintFactories()),
                configuration.getDataSerializer(),
                scheduler,
                this::onEmptyQueue);

        // Order matters here: storage is initialised before the migrator reads it, migration
        // finishes before the controller is initialised, and observers register only after that,
        // so their wake-ups reach an initialised controller.
        executor.execute(() -> {
            JobStorage jobStorage = configuration.getJobStorage();
            jobStorage.init();
            int latestVersion = configuration.getJobMigrator().migrate(jobStorage, configuration.getDataSerializer());
            // Stores the version number returned by migrate in the app's preferences.
            TextSecurePreferences.setJobManagerVersion(application, latestVersion);
            jobController.init();
            for (ConstraintObserver constraintObserver : configuration.getConstraintObservers()) {
                constraintObserver.register(this);
            }
            // A final wake-up lets the controller look at jobs restored from storage.
            jobController.wakeUp();
        });
    }

    /** Starts the runner threads; does nothing while the loop is already running. */
    public void beginJobLoop() {
        // Posting to the executor makes the loop start only after the constructor's setup task has
        // finished.
        runOnExecutor(() -> {
            synchronized (runnerLock) {
                int generation = jobController.getGeneration();
                // Skips only when runners exist for the controller's current generation. If the
                // generation has changed, a new set is added to the list even while older runners
                // are still finishing.
                if (runnerGeneration == generation && !runners.isEmpty()) {
                    WLog.log(TAG, "beginJobLoop: already running.");
                    return;
                }
                runnerGeneration = generation;
                stopping = false;
                // Ids run on from the general runners into the reserved ones: with 3 threads and 1
                // reserved predicate the ids are 1, 2, 3 and 4.
                int id = 1;
                for (int i = 0; i < configuration.getJobThreadCount(); i++) {
                    startRunner(id++, JobPredicate.NONE, generation);
                }
                for (JobPredicate predicate : configuration.getReservedJobRunners()) {
                    startRunner(id++, predicate, generation);
                }
            }
            // Called outside the lock so the new runners find work that is already stored.
            jobController.wakeUp();
        });
    }

    private void startRunner(int id, @NonNull JobPredicate predicate, int generation) {
        // Each runner carries the generation it was started for and is handed onRunnerExit as its
        // exit callback.
        JobRunner runner = new JobRunner(application, id, jobController, predicate, generation, this::onRunnerExit);
        runners.add(runner);
        runner.start();
    }

    /**
     * Clearing stopping when the list empties makes isJobRunnerStopping false again.
     */
    private void onRunnerExit(@NonNull JobRunner runner) {
        synchronized (runnerLock) {
            runners.remove(runner);
            if (runners.isEmpty()) {
                stopping = false;
            }
        }
    }

    /** Asks the runners to stop once their current job is done. */
    public void stopJobLoop() {
        runOnExecutor(() -> {
            synchronized (runnerLock) {
                // stopping is set only when there are runners, so stopping an idle manager never
                // reports a stop in progress; the controller is told to stop either way.
                if (!runners.isEmpty()) {
                    stopping = true;
                }
                jobController.stopRunners();
            }
        });
    }

    /** True while no runner thread is alive (never begun, or all stopped). */
    public boolean isJobRunnerStopped() {
        synchronized (runnerLock) {
            return runners.isEmpty();
        }
    }

    /** True between {@link #stopJobLoop()} and the last runner leaving. */
    public boolean isJobRunnerStopping() {
        synchronized (runnerLock) {
            // Both checks are needed because stopping alone can stay true briefly after
            // beginJobLoop or before onRunnerExit clears it.
            return stopping && !runners.isEmpty();
        }
    }

    /** Adds a job with no dependencies. */
    public void add(@NonNull Job job) {
        // Takes the same path as startChain(job).enqueue(): a one-step chain posted to the
        // executor.
        new Chain(this, Collections.singletonList(job)).enqueue();
    }

    /**
     * Adds a job that runs only after the given jobs have finished. Ids of jobs no longer stored are
     * ignored.
     */
    public void add(@NonNull Job job, @NonNull Collection<String> dependsOn) {
        // Goes straight to the controller without a Chain, which lets the job wait on jobs
        // submitted earlier.
        runOnExecutor(() -> jobController.submitJobWithExistingDependencies(job, dependsOn));
    }

    /** Begins a chain: the jobs added with {@link Chain#then} run after these have all succeeded. */
    public @NonNull Chain startChain(@NonNull Job job) {
        return new Chain(this, Collections.singletonList(job));
    }

    public @NonNull Chain startChain(@NonNull List<? extends Job> jobs) {
        return new Chain(this, jobs);
    }

    /** Cancels the job with this id; see {@link Job#cancel()} and {@link Job#onFailure(Throwable)}. */
    public void cancel(@NonNull String id) {
        runOnExecutor(() -> jobController.cancelJob(id));
    }

    public void cancelAllInQueue(@NonNull String queue) {
        runOnExecutor(() -> jobController.cancelAllInQueue(queue));
    }

    /** Makes the runners look at the stored jobs again (for example when a scheduler fires). */
    public void wakeUp() {
        runOnExecutor(jobController::wakeUp);
    }

    @Override
    public void onConstraintMet(@NonNull String reason) {
        WLog.log(TAG, "onConstraintMet(" + reason + ")");
        // Turns an observer's signal into an ordinary wake-up on the executor.
        wakeUp();
    }

    public void addOnEmptyQueueListener(@NonNull EmptyQueueListener listener) {
        emptyQueueListeners.add(listener);
    }

    public void removeOnEmptyQueueListener(@NonNull EmptyQueueListener listener) {
        emptyQueueListeners.remove(listener);
    }

    /** Waits until the work handed to the manager's own thread so far is done. For tests. */
    public void flush() {
        // With one executor thread, the countdown runs only after every task posted before it. The
        // wait gives up silently after 30 seconds, so a return does not prove the earlier work
        // finished.
        CountDownLatch latch = new CountDownLatch(1);
        runOnExecutor(latch::countDown);
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so callers can
            // still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Handed to the controller at construction and runs on whichever thread the controller calls
     * it from.
     */
    private void onEmptyQueue() {
        for (EmptyQueueListener listener : emptyQueueListeners) {
            listener.onQueueEmpty();
        }
    }

    private void enqueueChain(@NonNull Chain chain) {
        runOnExecutor(() -> jobController.submitNewJobChain(chain.getJobListChain()));
    }

    private void runOnExecutor(@NonNull Runnable runnable) {
        // Catching RuntimeException keeps one failing task from ending the executor's work, so
        // later tasks still run; only the exception's text is logged, not its stack trace.
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                WLog.log(TAG, "Job manager task failed: " + e);
            }
        });
    }

    public interface EmptyQueueListener {
        void onQueueEmpty();
    }

    /** Jobs to add together; each {@link #then} step runs after the step before it has succeeded. */
    public static class Chain {

        private final JobManager jobManager;
        /**
         * Outer list is the steps in order and each inner list is the jobs of one step.
         */
        private final List<List<Job>> jobs;

        private Chain(@NonNull JobManager jobManager, @NonNull List<? extends Job> jobs) {
            this.jobManager = jobManager;
            this.jobs = new ArrayList<>();
            // Unlike then, the first step is kept even when the list is empty. The copy keeps
            // later changes to the caller's list out of the chain.
            this.jobs.add(new ArrayList<>(jobs));
        }

        public @NonNull Chain then(@NonNull Job job) {
            return then(Collections.singletonList(job));
        }

        public @NonNull Chain then(@NonNull List<? extends Job> jobs) {
            // An empty list is dropped, so then(emptyList) leaves the chain unchanged.
            if (!jobs.isEmpty()) {
                this.jobs.add(new ArrayList<>(jobs));
            }
            // Returning this means each then call changes this chain rather than a copy.
            return this;
        }

        public void enqueue() {
            jobManager.enqueueChain(this);
        }

        /**
         * Hands over the chain's own list, not a copy.
         */
        private @NonNull List<List<Job>> getJobListChain() {
            return jobs;
        }
    }

    public static class Configuration {

        private final ExecutorFactory executorFactory;
        private final int jobThreadCount;
        private final Map<String, Job.Factory<?>> jobFactories;
        private final Map<String, Constraint.Factory<?>> constraintFactories;
        private final List<ConstraintObserver> constraintObservers;
        private final Data.Serializer dataSerializer;
        private final JobStorage jobStorage;
        private final JobMigrator jobMigrator;
        private final List<JobPredicate> reservedJobRunners;

        private Configuration(int jobThreadCount,
                              @NonNull ExecutorFactory executorFactory,
                              @NonNull Map<String, Job.Factory<?>> jobFactories,
                              @NonNull Map<String, Constraint.Factory<?>> constraintFactories,
                              @NonNull List<ConstraintObserver> constraintObservers,
                              @NonNull Data.Serializer dataSerializer,
                              @NonNull JobStorage jobStorage,
                              @NonNull JobMigrator jobMigrator,
                              @NonNull List<JobPredicate> reservedJobRunners) {
            this.executorFactory = executorFactory;
            this.jobThreadCount = jobThreadCount;
            // Copies of the maps and lists keep later changes to the Builder's collections out of
            // a built Configuration.
            this.jobFactories = new HashMap<>(jobFactories);
            this.constraintFactories = new HashMap<>(constraintFactories);
            this.constraintObservers = new ArrayList<>(constraintObservers);
            this.dataSerializer = dataSerializer;
            this.jobStorage = jobStorage;
            this.jobMigrator = jobMigrator;
            this.reservedJobRunners = new ArrayList<>(reservedJobRunners);
        }

        int getJobThreadCount() {
            return jobThreadCount;
        }

        @NonNull ExecutorFactory getExecutorFactory() {
            return executorFactory;
        }

        @NonNull Map<String, Job.Factory<?>> getJobFactories() {
            return jobFactories;
        }

        @NonNull Map<String, Constraint.Factory<?>> getConstraintFactories() {
            return constraintFactories;
        }

        @NonNull List<ConstraintObserver> getConstraintObservers() {
            return constraintObservers;
        }

        @NonNull Data.Serializer getDataSerializer() {
            return dataSerializer;
        }

        @NonNull JobStorage getJobStorage() {
            return jobStorage;
        }

        @NonNull JobMigrator getJobMigrator() {
            return jobMigrator;
        }

        @NonNull List<JobPredicate> getReservedJobRunners() {
            return reservedJobRunners;
        }

        public static class Builder {

            private ExecutorFactory executorFactory = new DefaultExecutorFactory();
            /**
             * Default is the processor count minus one, held between 2 and 4: 1 core gives 2, 4
             * cores give 3, and 8 cores give 4.
             */
            private int jobThreadCount = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
            private Map<String, Job.Factory<?>> jobFactories = new HashMap<>();
            private Map<String, Constraint.Factory<?>> constraintFactories = new HashMap<>();
            private List<ConstraintObserver> constraintObservers = new ArrayList<>();
            private Data.Serializer dataSerializer = new JsonDataSerializer();
            private JobStorage jobStorage = null;
            private JobMigrator jobMigrator = null;
            /**
             * Unlike the other collections, reserved runners grow with each add call and are never
             * replaced.
             */
            private final List<JobPredicate> reservedJobRunners = new ArrayList<>();

            public @NonNull Builder setJobThreadCount(int jobThreadCount) {
                // No check is made; a value of 0 or less starts no general runners, leaving only
                // the reserved ones.
                this.jobThreadCount = jobThreadCount;
                return this;
            }

            /** Adds a runner that only takes the jobs the predicate accepts. */
            public @NonNull Builder addReservedJobRunner(@NonNull JobPredicate predicate) {
                this.reservedJobRunners.add(predicate);
                return this;
            }

            public @NonNull Builder setExecutorFactory(@NonNull ExecutorFactory executorFactory) {
                this.executorFactory = executorFactory;
                return this;
            }

            public @NonNull Builder setJobFactories(@NonNull Map<String, ? extends Job.Factory<?>> jobFactories) {
                this.jobFactories = new HashMap<>(jobFactories);
                return this;
            }

            public @NonNull Builder setConstraintFactories(@NonNull Map<String, ? extends Constraint.Factory<?>> constraintFactories) {
                this.constraintFactories = new HashMap<>(constraintFactories);
                return this;
            }

            public @NonNull Builder setConstraintObservers(@NonNull List<? extends ConstraintObserver> constraintObservers) {
                this.constraintObservers = new ArrayList<>(constraintObservers);
                return this;
            }

            public @NonNull Builder setDataSerializer(@NonNull Data.Serializer dataSerializer) {
                this.dataSerializer = dataSerializer;
                return this;
            }

            public @NonNull Builder setJobStorage(@NonNull JobStorage jobStorage) {
                this.jobStorage = jobStorage;
                return this;
            }

            public @NonNull Builder setJobMigrator(@NonNull JobMigrator jobMigrator) {
                this.jobMigrator = jobMigrator;
                return this;
            }

            public @NonNull Configuration build() {
                // There is no default storage, so build fails without one rather than letting the
                // manager start with none.
                if (jobStorage == null) {
                    throw new IllegalStateException("A job storage is required.");
                }
                // Without a migrator set, a JobMigrator built from 1, 1 and an empty list is used,
                // so the Configuration never holds a null migrator.
                JobMigrator migrator = jobMigrator != null
                        ? jobMigrator
                        : new JobMigrator(1, 1, Collections.emptyList());
                return new Configuration(jobThreadCount, executorFactory, jobFactories, constraintFactories,
                        constraintObservers, dataSerializer, jobStorage, migrator, reservedJobRunners);
            }
        }
    }
}
