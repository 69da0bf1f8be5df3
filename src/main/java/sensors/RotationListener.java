package sensors;

/** Receives the change of the device's orientation angles since the last reading. */
public interface RotationListener {
    void onSensorValues(float[] values);
}
