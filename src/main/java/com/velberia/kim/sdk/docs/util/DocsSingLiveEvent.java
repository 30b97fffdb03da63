/*
 * A LiveData that delivers each set or posted value at most once. setValue and postValue raise a
 * pending flag, and a wrapping observer forwards a change only if it can clear that flag
 * atomically.
 */
package com.velberia.kim.sdk.docs.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class DocsSingLiveEvent<T> extends MutableLiveData<T> {
    /**
     * True from a set or post until the first delivery consumes it.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, final @NonNull Observer<? super T> observer) {

        // Only one observer is registered
        if (hasActiveObservers()) {
            return;
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                // Re-dispatch of the same value, such as when the owner becomes active again,
                // finds the flag already cleared and is not forwarded.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }


    @Override
    public void setValue(@Nullable T value) {
        mPending.set(true);
        super.setValue(value);
    }

    @WorkerThread
    @Override
    public void postValue(T value) {
        // The flag is raised at once on the calling thread, before the value is dispatched on the
        // main thread.
        mPending.set(true);
        super.postValue(value);
    }
 }
