package holder;

/** Holds one value handed from one task to another (TaskRunnable2 kind 4: the preview request). */
public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
