package tabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * A pager and the page each tab view opens (ClickDispatcher 3 turns the pager to it).
 */
public final class PagerAdapterHolder {
    public final ViewPager pager;
    public final HashMap<View, Integer> positions = new HashMap<>();

    public PagerAdapterHolder(ViewPager pager) {
        this.pager = pager;
    }
}
