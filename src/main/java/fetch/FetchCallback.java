package fetch;

/**
 * Told when a Fetcher has its data or failed.
 */
public interface FetchCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception e);
}
