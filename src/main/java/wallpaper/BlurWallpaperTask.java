package wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.norlatra.switchwidget.SettingSwitchActivity;
import com.norlatra.switchwidget.util.DraggableGridView;

/**
 * The "arrange" check box of the switch settings (kind 1): checked, the grid cells shake and can be
 * dragged to a new order; unchecked, they stop.
 */
public class BlurWallpaperTask implements CompoundButton.OnCheckedChangeListener {
    public final SettingSwitchActivity host;
    public final int kind;

    public BlurWallpaperTask(SettingSwitchActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DraggableGridView grid = host.gridView;
        grid.dragEnabled = isChecked;
        Animation shake = isChecked ? DraggableGridView.createShakeAnimation() : null;
        for (View view : grid.views) {
            if (shake != null) {
                view.startAnimation(shake);
            } else {
                view.clearAnimation();
            }
        }
    }
}
