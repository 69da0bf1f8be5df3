package com.norlatra.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A ListView with a side header pinned at its top left. The header shows the title of the section
 * the first visible row belongs to; when that row is the last of its section, the header is pushed
 * up by the next one.
 */
public class PinnedHeaderListView extends ListView {
    public TextView headerView;
    public boolean headerPinned;
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The section of the first visible row, or -1 without a SectionIndexer. */
    public int getPinnedSection() {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SectionIndexer) || adapter.getCount() == 0) {
            return -1;
        }
        return ((SectionIndexer) adapter).getSectionForPosition(Math.max(0, getFirstVisiblePosition()));
    }

    private void updateHeader() {
        headerOffset = 0;
        int section = getPinnedSection();
        if (section < 0) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) getAdapter();
        Object[] sections = indexer.getSections();
        if (sections != null && section < sections.length) {
            CharSequence text = String.valueOf(sections[section]);
            if (!text.equals(headerView.getText())) {
                headerView.setText(text);
            }
        }
        int width = headerView.getWidth() > 0 ? headerView.getWidth() : headerView.getLayoutParams() != null
                && headerView.getLayoutParams().width > 0 ? headerView.getLayoutParams().width : getWidth();
        headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        // Pushed up when the next row starts another section.
        int next = getFirstVisiblePosition() + 1;
        if (next < getAdapter().getCount() && indexer.getSectionForPosition(next) != section && getChildCount() > 0) {
            View first = getChildAt(0);
            int bottom = first.getBottom();
            if (bottom < headerView.getMeasuredHeight()) {
                headerOffset = bottom - headerView.getMeasuredHeight();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerPinned) {
            updateHeader();
            if (getPinnedSection() >= 0) {
                canvas.save();
                canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
                headerView.draw(canvas);
                canvas.restore();
            }
        }
    }
}
