package holders;

import android.content.Context;

/**
 * Holds one object per process, made on first use from the application context.
 */
public final class InstanceHolder {

    public interface Factory {
        Object create(Context context);
    }

    public final Factory factory;
    public volatile Object value;

    public InstanceHolder(Factory factory) {
        this.factory = factory;
    }

    public Object get(Context context) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = factory.create(context.getApplicationContext());
                }
            }
        }
        return value;
    }
}
