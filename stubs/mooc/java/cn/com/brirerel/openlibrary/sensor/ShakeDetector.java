package cn.com.brirerel.openlibrary.sensor;

// Stand-in for the maker's shake sensor helper: only the members the app calls.

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake when most samples of the last half second
 * were well above gravity.
 */
public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Squared acceleration (m/s^2) above which a sample counts as shaking. */
    private static final float THRESHOLD_SQUARED = 13 * 13;
    private static final long WINDOW_NS = 500_000_000L;
    private static final int MIN_SAMPLES = 4;

    private final OnShakeListener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int samples;
    private int accelerating;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    /** Starts listening; false when the device has no accelerometer. */
    public boolean start(SensorManager sensorManager) {
        if (this.sensorManager != null) {
            return true;
        }
        if (sensorManager == null) {
            return false;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        this.sensorManager = sensorManager;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        return true;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean isAccelerating = x * x + y * y + z * z > THRESHOLD_SQUARED;
        if (event.timestamp - windowStart > WINDOW_NS) {
            windowStart = event.timestamp;
            samples = 0;
            accelerating = 0;
        }
        samples++;
        if (isAccelerating) {
            accelerating++;
        }
        if (samples >= MIN_SAMPLES && accelerating * 4 >= samples * 3) {
            windowStart = event.timestamp;
            samples = 0;
            accelerating = 0;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
