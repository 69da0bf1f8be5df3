package app.device;

/**
 * Receives the text result of a background job.
 */
public interface StringListener {
    void onResult(String result);
}
