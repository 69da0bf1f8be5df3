package app.billing;

import android.view.View;

/**
 * The Later button of the Prime rate prompt. The prompt has already closed itself; asking again
 * follows AppUtil.shouldShowPrimeRate's schedule, so there is nothing more to do here.
 */
public final class PrimeRateDismissListener implements View.OnClickListener {
    public final int type;

    public PrimeRateDismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
    }
}
