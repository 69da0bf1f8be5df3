package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

/** About the rounded corners: the app's name; a tap opens its app details (ClickDispatcher kind 8). */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setOnClickListener(new ClickDispatcher(this, 8));
        setContentView(text);
    }
}
