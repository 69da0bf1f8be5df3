package pages;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * A pager and the page each tab view opens (ClickDispatcher 7 turns the pager to it).
 */
public final class PagerHolder {
    public final ViewPager pager;
    public final HashMap<View, Integer> positions = new HashMap<>();

    public PagerHolder(ViewPager pager) {
        this.pager = pager;
    }
}
