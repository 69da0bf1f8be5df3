package componentkey;

/**
 * Marker for AutoCloseable resources; it adds no methods of its own.
 */
public interface ScopedResource extends AutoCloseable {
}
