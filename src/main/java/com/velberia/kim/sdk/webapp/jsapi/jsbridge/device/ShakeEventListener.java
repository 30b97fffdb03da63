package com.velberia.kim.sdk.webapp.jsapi.jsbridge.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * 监听手机摇一摇事件
 */
public abstract class ShakeEventListener {
    private Context mContext;
    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * mEnabled is what the caller asked for. mRunning is whether the sensor listener is registered
     * right now, and only lifecycle events change it while enabled.
     */
    private boolean mEnabled = false;
    private boolean mRunning = false;

    /**
     * Threshold on the change of any one axis between two readings, in the accelerometer's m/s².
     */
    private float mSensivity = 20.0f;
    /**
     * Milliseconds, passed to SensorManager in microseconds. For example, 150 becomes 150000.
     */
    private int mSamplingPeriod = 150; // 150ms
    private int mMaxReportLatency = -1; //-1表示不使用bathc
    /**
     * Minimum milliseconds between two onShakeEvent calls.
     */
    private int mCallbackInterval = 5000;

    /**
     * Tiny compared with System.currentTimeMillis(), so the first detected shake passes the
     * interval check.
     */
    private long mLastCallbackTimestamp = 200;

    private SensorEventListener mSensorEventListener;
    private LifecycleEventObserver mLifecycleEventObserver;
    private Lifecycle mLifecycle;

    /**
     * constructor
     *
     * @param context activity
     */
    public ShakeEventListener(Context context) {
        mContext = context;
        init();
    }


    /**
     * Initializes the accelerometer and its listener.
     */
    private void init() {
        // Without an accelerometer, mSensor and the listener stay null, and enable() and disable()
        // only log.
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // listener should work only when a Sensor is present
        if (mSensor != null) {
            mSensorEventListener = new SensorEventListenerImpl();
        }
    }

    /**
     * 绑定lifecycle，生命周期事件
     * pause on activity background
     * resume on activity foreground
     */
    private void bindLifecycle(Lifecycle lifecycle) {
        // The observer acts only while enabled. addObserver replays ON_RESUME at once if the
        // lifecycle is already resumed, which starts the sensor.
        mLifecycle = lifecycle;
        mLifecycleEventObserver = (lifecycleOwner, event) -> {
            switch (event) {
                case ON_RESUME:
                    if (mEnabled) {
                        start();
                    }
                    break;
                case ON_PAUSE:
                    if (mEnabled) {
                        pause();
                    }
                    break;
                default:
                    break;
            }
        };
        mLifecycle.addObserver(mLifecycleEventObserver);
    }

    private void unbindLifecycle() {
        if (mLifecycle != null) {
            if (mLifecycleEventObserver != null) {
                mLifecycle.removeObserver(mLifecycleEventObserver);
            }
        }
    }

    /**
     * enable listener
     */
    public void enable(Lifecycle lifecycle) {
        if (mSensor == null) {
            WLog.debugLog("browser-ShakeEventListener", "没有加速度传感器，无法开启该功能");
            return;
        }

        // A second enable() is ignored, so the lifecycle is bound once. Sensing begins on
        // ON_RESUME, not here.
        if (!mEnabled) {
            WLog.debugLog("browser-ShakeEventListener", "开启【摇一摇】监听");
            mEnabled = true;
            bindLifecycle(lifecycle);
        }
    }

    /**
     * start listener
     */
    private void start() {
        if (mRunning) {
            return;
        }

        // Negative latency registers without batching. Otherwise the latency is also converted to
        // microseconds.
        if (mMaxReportLatency < 0) {
            mSensorManager.registerListener(mSensorEventListener, mSensor, mSamplingPeriod * 1000);
        } else {
            mSensorManager.registerListener(mSensorEventListener,
                    mSensor, mSamplingPeriod * 1000, mMaxReportLatency * 1000);
        }
        mRunning = true;
    }

    /**
     * disable listener
     */
    public void disable() {
        if (mSensor == null) {
            WLog.debugLog("browser-ShakeEventListener", "没有加速度传感器，无需关闭该功能");
            return;
        }
        if (mEnabled) {
            WLog.debugLog("browser-ShakeEventListener", "关闭【摇一摇】监听");
            // Pause before unbinding so the sensor is released even though no ON_PAUSE will
            // follow.
            pause();
            mEnabled = false;
            unbindLifecycle();
        }
    }

    /**
     * pause listener
     */
    private void pause() {
        if (!mRunning) {
            return;
        }

        mSensorManager.unregisterListener(mSensorEventListener);
        mRunning = false;
    }

    /**
     * Verify if there is an accelerometer on the device in order to initialize the class.
     *
     * @return true if the device has an Accelerometer
     */
    public boolean canDetectShake() {
        return mSensor != null;
    }

    /**
     * get callback interval
     */
    public int getCallbackInterval() {
        return mCallbackInterval;
    }

    /**
     * get sensor max report latency
     */
    public int getMaxReportLatency() {
        return mMaxReportLatency;
    }

    /**
     * get sensor sampling period
     */
    public int getSamplingPeriod() {
        return mSamplingPeriod;
    }


    /**
     * Abstract method to trigger when the phone shakes. Must be implemented.
     */
    public abstract void onShakeEvent();

    /**
     * set callback interval
     */
    public ShakeEventListener setCallbackInterval(int millisecond) {
        mCallbackInterval = millisecond;
        return this;
    }

    /**
     * set maximum duration between sensor event delivery
     *
     * @param millisecond negative to disable batching
     */
    public ShakeEventListener setMaxReportLatency(int millisecond) {
        if (mEnabled) {
            // it is only possible to make changes if no listeners have been registered
            return this;
        }
        mMaxReportLatency = millisecond;
        return this;
    }

    /**
     * set sampling period
     *
     * @param millisecond sampling period in milliseconds
     */
    public ShakeEventListener setSamplingPeriod(int millisecond) {
        if (mEnabled) {
            // it is only possible to make changes if no listeners have been registered
            return this;
        }
        mSamplingPeriod = millisecond;
        return this;
    }

    /**
     * set sensivity of the device to detect shakes
     *
     * @param sensivity 值越低，对于晃动的敏感度约高
     */
    public ShakeEventListener setSensivity(float sensivity) {
        mSensivity = sensivity;
        return this;
    }

    class SensorEventListenerImpl implements SensorEventListener {
        private float delta;
        private float[] mPrev = {0, 0, 0};

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            //calculate the shake
            boolean shakeDetected = false;

            // Any one axis jumping above mSensivity counts as a shake. A zero previous value never
            // counts, so the first reading only primes mPrev.
            for (int i = 0; i < 3; i++) {
                delta = Math.abs(sensorEvent.values[i] - mPrev[i]);
                // detect shake, and callback
                if (mPrev[i] != 0 && delta > mSensivity) {
                    shakeDetected = true;
                }
                // Every axis is updated even after a hit, so the next event compares against this
                // reading.
                mPrev[i] = sensorEvent.values[i];
            }

            if (shakeDetected) {
                long timestamp = System.currentTimeMillis();
                // Shakes within mCallbackInterval of the last callback are dropped. With 5000, a
                // shake 3000 ms after a callback is ignored.
                if (timestamp - mLastCallbackTimestamp > mCallbackInterval) {
                    onShakeEvent();
                    mLastCallbackTimestamp = timestamp;
                }
            }

        }
    }
}
