/*
 * Shows one of four help texts, chosen by an intent extra, with a title that another extra can
 * hide.
 */
package com.norlatra.launcher.util;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;

/**
 * A help text page: switch_webview_select picks it (202 help, 201 privacy, 206 terms, 205
 * questions); show_or_hide_title 101 shows the title bar.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        // A missing extra gives 202, and any unlisted code falls to the default branch, so both
        // show the general help text.
        int page = getIntent().getIntExtra("switch_webview_select", 202);
        int title;
        int text;
        // Example: 206 selects the terms title and text.
        switch (page) {
            case 201:
                title = R.string.help_privacy_title;
                text = R.string.help_privacy_text;
                break;
            case 206:
                title = R.string.help_terms_title;
                text = R.string.help_terms_text;
                break;
            case 205:
                title = R.string.help_faq_title;
                text = R.string.help_faq_text;
                break;
            default:
                title = R.string.help_title;
                text = R.string.help_text;
                break;
        }
        TextView titleView = findViewById(R.id.help_title);
        titleView.setText(title);
        // The title is visible only when the extra is 101 or absent; any other number, such as
        // 100, hides it.
        titleView.setVisibility(getIntent().getIntExtra("show_or_hide_title", 101) == 101 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.help_text)).setText(text);
    }
}
