/*
 * Turns raw gravity or accelerometer readings into smoothed values in units of g and hands each
 * result to the listener.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Gravity sensor (accelerometer when there is none), low-pass filtered and normalised to about
 * -1..1, passed to the listener.
 */
public class MotionSensor implements SensorEventListener {
    private static final float FILTER = 0.2f;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public boolean registered;
    private final MotionListener listener;
    private final float[] filtered = new float[3];

    public MotionSensor(Context context, MotionListener listener) {
        this.listener = listener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        // getDefaultSensor returns null when the type is absent, so sensor is null on a device
        // with neither.
        sensor = s != null ? s : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            float v = event.values[i] / SensorManager.GRAVITY_EARTH;
            // Exponential smoothing: with a steady 9.81 m/s² on z, v is about 1 and filtered z
            // goes 0.2, 0.36, and so on toward 1.
            filtered[i] += (v - filtered[i]) * FILTER;
        }
        // A copy is passed so the listener cannot change the filter state.
        listener.onSensorValues(filtered.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
