package preview;

import android.os.Handler;

import com.norlatra.launcher.DeviceProfile;

/**
 * A request for a workspace preview of width x height px, built with the device profile config;
 * the built view is cached under key and callbackHandler hears when it is done.
 */
public class PreviewRequest {
    public final DeviceProfile config;
    public final int width;
    public final int height;
    public final String key;
    public final Handler callbackHandler;
    public volatile boolean cancelled;

    public PreviewRequest(DeviceProfile config, int width, int height, String key, Handler callbackHandler) {
        this.config = config;
        this.width = width;
        this.height = height;
        this.key = key;
        this.callbackHandler = callbackHandler;
    }
}
