/*
 * Pages are the views in views themselves: creating a page adds that view to the pager and
 * destroying the page removes it. A view therefore must not have another parent when its page is
 * created.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pages that are ready-made views. */
public class ViewPagerAdapter extends PagerAdapter {
    public ArrayList views = new ArrayList();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view is its own page key, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
