package notification;

import android.view.View;

/**
 * Asks the user for Do Not Disturb access; host is the view whose context opens the system page.
 */
public class PolicyAccessPrompt {
    public final View host;

    public PolicyAccessPrompt(View host) {
        this.host = host;
    }
}
