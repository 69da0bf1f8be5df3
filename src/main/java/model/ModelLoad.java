package model;

import app.image.Key;

import fetch.Fetcher;

/**
 * One load of a model: the key of its source and the fetcher that reads it.
 */
public final class ModelLoad {
    public final Key sourceKey;
    public final Fetcher fetcher;

    public ModelLoad(Key sourceKey, Fetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
