package app.device;

/**
 * Runs a device task at once on the calling thread, so that its result can be read right after
 * (AdCache.load reads ResultCache next).
 */
public final class DeviceTaskRunner {
    private DeviceTaskRunner() {
    }

    public static void execute(Runnable task) {
        task.run();
    }
}
