/*
 * Keeps a set of observers keyed by the observer object itself, each held in a wrapper that is
 * either always active or bound to a LifecycleOwner. A lifecycle-bound wrapper registers itself on
 * its owner's lifecycle and removes its own entry once the owner reaches DESTROYED. Because the
 * map is concurrent, getObservers can be iterated while entries are added or removed.
 */
package com.velberia.kim.core.api.utils;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:特定的观察者管理
 */
public class LiveObserver<T>  {

    /**
     * Keys are the callers' observers, so duplicates are found by their equals and hashCode; the
     * value records how each observer is bound.
     */
    private Map<T,ObserverWrapper> mObservers =  new ConcurrentHashMap<>();

    public LiveObserver() {

    }

    public void addObserver(T observer) {
        // Adding an equal observer again is ignored, whichever add method stored it first.
        if (mObservers.containsKey(observer)) {
            WLog.debugLog("LiveObserver addObserver has same observer");
            return;
        }
        ObserverWrapper wrapper = new AlwaysActiveObserver(observer);
        mObservers.put(observer,wrapper);
    }

    public void addObserver(LifecycleOwner owner, T observer) {

        // A destroyed owner would never send another state change to remove the entry, so nothing
        // is stored for it.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return; //如果生命周期已经结束,不再绑定
        }

        if (mObservers.containsKey(observer))  {
            WLog.debugLog("LiveObserver addObserver owner has same observer");
            return;
        }

        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        mObservers.put(observer,wrapper);
        // This registration is what makes onStateChanged run later and drop the entry when the
        // owner is destroyed.
        owner.getLifecycle().addObserver(wrapper);
    }

    public Set<T> getObservers() {
        // Returns the map's live key view, so later adds and removals show through it.
        return mObservers.keySet();
    }

    public void removeAll() {
        mObservers.clear();
    }

    public void removeObserver(T observer) {
        // Unknown observers are ignored; for a lifecycle-bound one, detachObserver also
        // unregisters it from its owner.
        ObserverWrapper wrapper = mObservers.remove(observer);
        if (wrapper == null) {
            return;
        }

        wrapper.detachObserver();
    }


    private abstract class ObserverWrapper {
        final T mObserver;

        ObserverWrapper(T observer) {
            mObserver = observer;
        }

        /**
         * Does nothing by default, since an always-active wrapper has no registration to undo.
         */
        void detachObserver() {

        }

    }

    /**
     * 不绑定生命周期的观察者
     */
    private class AlwaysActiveObserver extends ObserverWrapper {

        AlwaysActiveObserver(T observer) {
            super(observer);
        }
    }


    class LifecycleBoundObserver extends ObserverWrapper implements GenericLifecycleObserver {
        final LifecycleOwner mOwner;

        LifecycleBoundObserver(LifecycleOwner owner, T observer) {
            super(observer);
            mOwner = owner;
        }


        @Override
        void detachObserver() {
            mOwner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // Checks the owner's current state rather than the event, then goes through
            // removeObserver so the map entry and the lifecycle registration both go.
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            }
        }
    }
}
