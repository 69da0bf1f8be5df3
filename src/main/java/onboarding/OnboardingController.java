package onboarding;

import android.view.View;

/** Shows the first-run guide view, fading it in (ActionRunnable kind 20). */
public class OnboardingController {
    public final View guideView;

    public OnboardingController(View guideView) {
        this.guideView = guideView;
    }

    public void start() {
        guideView.setAlpha(0f);
        guideView.setVisibility(View.VISIBLE);
        guideView.animate().alpha(1f).setDuration(300L);
    }
}
