package download;

import java.util.HashMap;

/** Progress listeners of the running downloads, by download key. */
public class DownloadCache {
    public static final HashMap<String, Object> listeners = new HashMap<>();
}
