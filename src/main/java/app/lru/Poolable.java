package app.lru;

/**
 * A pool key that goes back to its pool (offer) once the pool map no longer needs it.
 */
public interface Poolable {
    void offer();
}
