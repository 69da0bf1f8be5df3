package fetch;

/**
 * Loads the data of one model; getSource tells where it came from.
 */
public interface Fetcher {
    int getSource();
}
