package cleaner;

/**
 * Something a click cleans up (ClickDispatcher kinds above 22).
 */
public interface ViewCleaner {
    void clean();
}
