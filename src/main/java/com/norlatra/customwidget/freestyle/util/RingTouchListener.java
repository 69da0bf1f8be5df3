/*
 * Gives each ring icon a press effect: a down animation when it is touched and an up animation
 * when it is released or the touch is cancelled, both kept at their end state. After each release
 * a reset task is posted on the activity window's handler, and it runs 100 ms later. Until then a
 * flag keeps the down animation from replaying. The context is reached through
 * RingShapeTemplate.getContext. onTouch returns false, so the view's click handling still runs.
 */
package com.norlatra.customwidget.freestyle.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.loader.R;

class RingTouchListener  implements View.OnTouchListener{

    private boolean isEnableDown;
    final RingShapeTemplate template;

    static void setEnableDown(RingTouchListener template) {
        template.isEnableDown = true;
    }

    RingTouchListener(final RingShapeTemplate template) {
        this.template = template;
        isEnableDown = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        View view = v.findViewById(R.id.icon);
        if(view == null) return false;

        // While the flag is cleared, a down plays nothing, but the next up or cancel still plays
        // the up animation.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && isEnableDown) {
            Animation animation = AnimationUtils.loadAnimation(RingShapeTemplate.getContext(template), com.foldlauncher.launcher.R.anim.menu_customize_icon_down);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            isEnableDown = false;

        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)){
            Animation animation = AnimationUtils.loadAnimation(RingShapeTemplate.getContext(template), com.foldlauncher.launcher.R.anim.menu_customize_icon_up);
            animation.setFillAfter(true);
            Runnable runnable = new RingTouchResetTask(this);
            view.startAnimation(animation);
            ((Activity) RingShapeTemplate.getContext(template)).getWindow().getDecorView().getHandler()
                    .removeCallbacks(runnable);
            ((Activity) RingShapeTemplate.getContext(template)).getWindow().getDecorView().getHandler()
                    .postDelayed(runnable, 100);
        }
        return false;
    }
}
