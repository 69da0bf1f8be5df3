package parser;

/** A tag whose value lies further on in the stream; requested: the value is wanted when reached. */
public class Frame {
    public final Entry entry;
    public final boolean requested;

    public Frame(Entry entry, boolean requested) {
        this.entry = entry;
        this.requested = requested;
    }
}
