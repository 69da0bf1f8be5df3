package com.norlatra.launcher;

/**
 * Holds a value for others to read. The launcher state keeps the shared DeviceProfile in one
 * (profile); a dialog keeps its listener and the request it answers (listener, mode).
 */
public final class ProfileHolder {
    public Object profile;
    public final Object listener;
    public final int mode;

    public ProfileHolder(Object profile) {
        this.profile = profile;
        this.listener = null;
        this.mode = 0;
    }

    public ProfileHolder(Object listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }
}
