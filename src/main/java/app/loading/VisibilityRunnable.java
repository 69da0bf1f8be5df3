/*
 * Changes an AVLoadingIndicatorView's visibility when posted: mode 0 hides it, and any other mode
 * shows it.
 */
package app.loading;

import android.view.View;

import com.norlatra.animation.AVLoadingIndicatorView;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final AVLoadingIndicatorView view;

    public VisibilityRunnable(AVLoadingIndicatorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AVLoadingIndicatorView view0 = view;
                LoadingIndicatorDrawable indicator0 = AVLoadingIndicatorView.drawable;
                // GONE, unlike INVISIBLE, also removes the view from layout.
                view0.setVisibility(View.GONE);
                break;
            default:
                AVLoadingIndicatorView view1 = view;
                LoadingIndicatorDrawable indicator1 = AVLoadingIndicatorView.drawable;
                System.currentTimeMillis();
                // Any mode other than 0 falls through to this branch and makes the view visible.
                view1.setVisibility(View.VISIBLE);
                break;
        }
    }
}
