package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Rotation-vector sensor: gives the listener the change of the orientation angles (azimuth,
 * pitch, roll, in radians) since the first reading.
 */
public class RotationSensor implements SensorEventListener {
    public SensorManager sensorManager;
    public RotationListener listener;
    public boolean registered;
    /** Orientation of the first reading; null until one came. */
    public float[] lastReading;
    private final float[] matrix = new float[9];
    private final float[] angles = new float[3];

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, angles);
        if (lastReading == null) {
            lastReading = angles.clone();
            return;
        }
        float[] delta = new float[3];
        for (int i = 0; i < 3; i++) {
            delta[i] = angles[i] - lastReading[i];
        }
        if (listener != null) {
            listener.onSensorValues(delta);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
