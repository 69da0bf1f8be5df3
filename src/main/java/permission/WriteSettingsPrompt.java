package permission;

/**
 * Asks the user to let the launcher change system settings; host is the activity that opens the
 * system page for it.
 */
public class WriteSettingsPrompt {
    public final Object host;

    public WriteSettingsPrompt(Object host) {
        this.host = host;
    }
}
