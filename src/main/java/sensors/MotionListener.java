package sensors;

/** Receives device motion as sensor values (x, y, z). */
public interface MotionListener {
    void onSensorValues(float[] values);
}
