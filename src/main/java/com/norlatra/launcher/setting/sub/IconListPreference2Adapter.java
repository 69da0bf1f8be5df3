/*
 * Supplies the rows of an IconListPreference2 choice list to a list view. Each position is one
 * entry of the preference's entries array. getView fills a summary_listview_row2 row with that
 * entry's icon, title, optional summary, badge and check mark. The adapter keeps no row data of
 * its own: it reads the preference's arrays, flags and selectedIndex on every call, so a change to
 * the preference shows up on the next redraw. Both values of mode build rows the same way.
 */
package com.norlatra.launcher.setting.sub;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

public final class IconListPreference2Adapter extends BaseAdapter {
    /**
     * Source of every value the adapter shows: entries, icons, summaries, primeTags, the badge
     * flags and selectedIndex.
     */
    public final IconListPreference2 preference;
    /**
     * Chooses the switch branch in getItem, getItemId and getView. Any value other than 0 takes
     * the default branch.
     */
    public final int mode;

    public IconListPreference2Adapter(IconListPreference2 preference, int preferenceSet) {
        mode = preferenceSet;
        this.preference = preference;
    }

    @Override
    public final int getCount() {
        // The count follows entries alone. When icons, summaries or primeTags are non-null, each
        // must be at least as long as entries, or getView throws ArrayIndexOutOfBoundsException.
        return preference.entries.length;
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return preference.entries[position];
            default:
                return preference.entries[position];
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                // Ids are plain positions, so an id refers to a different entry after the entries
                // array changes.
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        switch (mode) {
            case 0:
                final IconListPreference2 adapter = preference;
                // A recycled row is reused and only a null convertView causes inflation. Passing
                // parent with attachToRoot false gives the row its layout params without adding it
                // to parent.
                if (convertView == null) {
                    view = LayoutInflater.from(adapter.getContext())
                            .inflate(R.layout.summary_listview_row2, parent, false);
                } else {
                    view = convertView;
                }
                ImageView icon = (ImageView) view.findViewById(R.id.iconId);
                TextView title = (TextView) view.findViewById(R.id.titleId);
                TextView summary = (TextView) view.findViewById(R.id.summaryId);
                CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checkboxId);
                ImageView prime = (ImageView) view.findViewById(R.id.list_prime);
                // When the row has no titleId view, nothing is bound and the row is returned as
                // inflated or recycled. Once title is found, the icon, summary, checkbox and prime
                // views must all exist, or a NullPointerException follows.
                if (title != null) {
                    Drawable themeWallpaper;
                    // Without an icons array the icon view is removed from layout. With one, the
                    // entry's drawable is set, and a null element clears the image.
                    if (adapter.icons == null) {
                        icon.setVisibility(View.GONE);
                    } else {
                        themeWallpaper = adapter.icons[position];
                        if (themeWallpaper == null) {
                            themeWallpaper = null;
                        }

                        icon.setImageDrawable(themeWallpaper);
                    }

                    title.setText(adapter.entries[position]);
                    // The summary's visibility is set on both paths, so a recycled row never
                    // carries over the previous row's summary state.
                    if (adapter.summaries == null) {
                        summary.setVisibility(View.GONE);
                    } else {
                        summary.setVisibility(View.VISIBLE);
                        summary.setText(adapter.summaries[position]);
                    }

                    // Prime badge: shown on prime entries, kept as a spacer on the rest while badges are enabled.
                    if (adapter.primeEnabled) {
                        if (adapter.primeTags != null) {
                            boolean isPrime = adapter.primeTags[position] != null && adapter.primeTags[position].equals("isPrime");
                            // Worked cases with primeEnabled true: with showPrimeBadge true, a
                            // tagged row is VISIBLE and an untagged row is INVISIBLE. With
                            // showPrimeBadge false, every row is GONE, whatever its tag.
                            isPrime = isPrime && adapter.showPrimeBadge;
                            if (isPrime) {
                                prime.setVisibility(View.VISIBLE);
                            } else if (!adapter.showPrimeBadge) {
                                prime.setVisibility(View.GONE);
                            } else {
                                prime.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // With badges enabled but no tag array, every row keeps an invisible
                            // badge slot, so titles stay aligned.
                            prime.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        prime.setVisibility(View.GONE);
                    }

                    // Runs for every bound row, so a recycled row loses a stale check. For
                    // example, a selectedIndex of -1 leaves every row unchecked.
                    checkedTextView.setChecked(adapter.selectedIndex == position);
                }
                return view;
            // Every mode other than 0 lands here and repeats the case-0 binding step for step. A
            // change to how rows are bound has to be made in both branches.
            default:
                final IconListPreference2 adapter2 = preference;
                if (convertView == null) {
                    view = LayoutInflater.from(adapter2.getContext())
                            .inflate(R.layout.summary_listview_row2, parent, false);
                } else {
                    view = convertView;
                }
                ImageView icon2 = (ImageView) view.findViewById(R.id.iconId);
                TextView title2 = (TextView) view.findViewById(R.id.titleId);
                TextView summary2 = (TextView) view.findViewById(R.id.summaryId);
                CheckedTextView checkedTextView2 = (CheckedTextView) view.findViewById(R.id.checkboxId);
                ImageView prime2 = (ImageView) view.findViewById(R.id.list_prime);
                if (title2 != null) {
                    Drawable themeWallpaper;
                    if (adapter2.icons == null) {
                        icon2.setVisibility(View.GONE);
                    } else {
                        themeWallpaper = adapter2.icons[position];
                        if (themeWallpaper == null) {
                            themeWallpaper = null;
                        }

                        icon2.setImageDrawable(themeWallpaper);
                    }

                    title2.setText(adapter2.entries[position]);
                    if (adapter2.summaries == null) {
                        summary2.setVisibility(View.GONE);
                    } else {
                        summary2.setVisibility(View.VISIBLE);
                        summary2.setText(adapter2.summaries[position]);
                    }

                    if (adapter2.primeEnabled) {
                        if (adapter2.primeTags != null) {
                            boolean isPrime2 = adapter2.primeTags[position] != null && adapter2.primeTags[position].equals("isPrime");
                            isPrime2 = isPrime2 && adapter2.showPrimeBadge;
                            if (isPrime2) {
                                prime2.setVisibility(View.VISIBLE);
                            } else if (!adapter2.showPrimeBadge) {
                                prime2.setVisibility(View.GONE);
                            } else {
                                prime2.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            prime2.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        prime2.setVisibility(View.GONE);
                    }

                    checkedTextView2.setChecked(adapter2.selectedIndex == position);
                }
                return view;
        }
    }
}
