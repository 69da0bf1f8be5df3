/*
 * Lets the user pick one of four corner radii: a RadioGroup with one button per RADII entry,
 * seeded from the stored pref_style_selected index, and a preview that redraws at the checked
 * radius. The group's listener pushes each change into cornerPreview, so the preview must be
 * created before the group.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.listeners.ClickDispatcher;

/**
 * Picks the style of the rounded screen corners (pref_style_selected): a preview of the corners
 * and one choice per style; Done stores it (ClickDispatcher kind 9).
 */
public class CornerStyleActivity extends Activity {
    /** Corner radius of each style, in dp. */
    static final int[] RADII = {8, 16, 24, 32};

    public StyleAdapter styleAdapter;
    public CornerPreview cornerPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cornerPreview = new CornerPreview(this);
        root.addView(cornerPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // A stored index outside 0..3 is clamped in StyleAdapter, e.g. 7 becomes 3 (32 dp).
        styleAdapter = new StyleAdapter(this, PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0));
        root.addView(styleAdapter);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new ClickDispatcher(this, 9));
        root.addView(done);
        setContentView(root);
        // Needed because setChecked in the StyleAdapter constructor runs before its listener is
        // set, so nothing has drawn the starting style yet.
        cornerPreview.applyStyle(styleAdapter.selectedStyle);
    }

    /** One choice per style; selectedStyle is the one checked. */
    public final class StyleAdapter extends RadioGroup {
        public int selectedStyle;

        StyleAdapter(Context context, int selected) {
            super(context);
            selectedStyle = Math.max(0, Math.min(selected, RADII.length - 1));
            for (int i = 0; i < RADII.length; i++) {
                RadioButton button = new RadioButton(context);
                // A generated id lets the RadioGroup track the checked button and lets
                // findViewById(checkedId) find it again.
                button.setId(View.generateViewId());
                button.setText(RADII[i] + " dp");
                // The tag carries the style index that the listener reads back.
                button.setTag(i);
                addView(button);
                if (i == selectedStyle) {
                    button.setChecked(true);
                }
            }
            setOnCheckedChangeListener((group, checkedId) -> {
                selectedStyle = (Integer) findViewById(checkedId).getTag();
                cornerPreview.applyStyle(selectedStyle);
            });
        }
    }

    /** The four screen corners drawn in black at the radius of a style. */
    public static final class CornerPreview extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float radius;

        CornerPreview(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
        }

        public void applyStyle(int style) {
            // Clamps the style and converts dp to px: style 2 at density 2.0 gives 24 × 2 = 48 px.
            radius = RADII[Math.max(0, Math.min(style, RADII.length - 1))] * getResources().getDisplayMetrics().density;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            canvas.drawColor(Color.LTGRAY);
            // Draws into an offscreen layer so the CLEAR paint erases only the black fill, leaving
            // the gray background under it; restore composites the layer back.
            canvas.saveLayer(0, 0, w, h, null);
            canvas.drawColor(Color.BLACK);
            Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
            clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
            // Clearing a rounded rect the size of the whole view leaves black only in the four
            // corner areas outside its arcs.
            canvas.drawRoundRect(0, 0, w, h, radius, radius, clear);
            canvas.restore();
        }
    }
}
