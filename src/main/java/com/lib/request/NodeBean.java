package com.lib.request;

/**
 * One entry of a remote catalog: its name, the url of its preview image and the resources the
 * entry carries (a bean of the type the caller asked for).
 */
public class NodeBean<T> {
    public String name;
    public String preview;
    public T resources;

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public T getResources() {
        return resources;
    }
}
