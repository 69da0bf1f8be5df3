package support;

/**
 * Receives an int value.
 */
public interface IntValueCallback {
    void onValue(int value);
}
