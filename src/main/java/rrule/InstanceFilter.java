package rrule;

/**
 * Decides for an instance (a packed date) whether it is dropped from a recurrence set.
 */
public interface InstanceFilter {
    /** true keeps the instance out. */
    boolean filter(long instance);
}
