/*
 * Backs several different lists with one BaseAdapter. viewType says what kind of object source is;
 * getCount, getItem, getItemId and getView each switch on it and cast source to match, so a source
 * paired with the wrong type throws ClassCastException. Types 0 to 7 read a preference's entries,
 * chosen apps, shortcuts, fonts, weather search results, calendar schedules, sidebar containers
 * and notification apps; any other type shows LauncherLiveWallpaper tiles. Counts and rows are
 * read from the source's fields on every call, so the adapter keeps no copy of the data.
 */
package com.solririo.preferencelib.preferences;

import android.content.ComponentName;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.ChoseAppsActivity;
import com.norlatra.launcher.ShortcutActivity;
import com.norlatra.launcher.ShortcutEntry;
import com.norlatra.launcher.hide.ChoseNotificationAppActivity;
import com.norlatra.launcher.setting.sub.FontListPreference;
import com.norlatra.launcher.setting.sub.LoadedFont;
import com.norlatra.wallpaper.LauncherLiveWallpaper;
import com.foldlauncher.launcher.R;
import com.welrovan.sidebar.widget.BaseContainer;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherLocationSearch;
import com.widgetbox.lib.calendar.CalendarWidgetView;

import font.FontEntry;
import font.FontScanner;

import calendarschedule.CalendarScheduleData;
import calendarschedule.CalendarScheduleHolder;

import sidebar.SidebarBuilder;

import app.icons.DensityUtils;

import java.util.ArrayList;

public final class MultiTypeListAdapter extends BaseAdapter {
    /**
     * Cast in every method to the class that matches viewType.
     */
    public final Object source;
    public final int viewType;

    public MultiTypeListAdapter(Object sourceObject, int type) {
        this.viewType = type;
        this.source = sourceObject;
    }

    /**
     * Fixes the type at 4 and replaces a null results list with an empty one, so getCount starts
     * from an empty list instead of a null one.
     */
    public MultiTypeListAdapter(WeatherLocationSearch search) {
        viewType = 4;
        source = search;
        if (search.results == null) {
            search.results = new ArrayList(1);
        }
    }

    /**
     * Loads the font at this position from its file path and attributes through FontScanner, then
     * applies it with the style that FontScanner.styleOf derives. A null typeface leaves the
     * TextView's current face in place. This is the path used when no preloaded typeface can be
     * applied.
     */
    public void applyFontTypeface(TextView textView, int position) {
        FontListPreference fontListPreferenceVar = (FontListPreference) this.source;
        Typeface typeface = FontScanner.loadTypeface(fontListPreferenceVar.getContext(),
                ((FontEntry) fontListPreferenceVar.fonts.get(position)).path,
                ((FontEntry) fontListPreferenceVar.fonts.get(position)).style,
                ((FontEntry) fontListPreferenceVar.fonts.get(position)).family,
                ((FontEntry) fontListPreferenceVar.fonts.get(position)).weight,
                ((FontEntry) fontListPreferenceVar.fonts.get(position)).italic,
                null);
        if (typeface != null) {
            textView.setTypeface(typeface, FontScanner.styleOf(((FontEntry) fontListPreferenceVar
                    .fonts.get(position)).style));
        }
    }

    @Override
    public final int getCount() {
        // i stays 0 when a type 1 or type 7 source has no apps list yet, which gives an empty
        // list.
        int i = 0;
        Object owner = this.source;
        switch (this.viewType) {
            case 0:
                return ((SummaryListMDPreference) owner).entries.length;
            case 1:
                ArrayList apps = ((ChoseAppsActivity) owner).apps;
                if (apps != null) {
                    i = apps.size();
                }
                return i;
            case 2:
                return ((ShortcutActivity) owner).shortcuts.size();
            case 3:
                return ((FontListPreference) owner).fonts.size();
            case 4:
                return ((WeatherLocationSearch) owner).results.size();
            case 5:
                return ((CalendarWidgetView) owner).schedules.size();
            case 6:
                return ((SidebarBuilder) owner).views.size();
            case 7:
                ArrayList notificationApps = ((ChoseNotificationAppActivity) owner).apps;
                if (notificationApps != null) {
                    i = notificationApps.size();
                }
                return i;
            default:
                // Every other type, the wallpaper case, reports a single row at position 0.
                return 1;
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.viewType) {
            case 0:
                // Type 0 returns the position itself, boxed as an Integer, not the entry text.
                return i;
            case 1:
                ArrayList apps = ((ChoseAppsActivity) this.source).apps;
                return apps != null ? apps.get(i) : null;
            case 2:
                return ((ShortcutActivity) this.source).shortcuts.get(i);
            case 3:
                // Type 3 returns the font's display name, not the FontEntry.
                return ((FontEntry) ((FontListPreference) this.source).fonts.get(i)).name;
            case 4:
                return ((WeatherLocationSearch) this.source).results.get(i);
            case 5:
                // Schedules are not exposed as items, so callers get null for every position.
                return null;
            case 6:
                return ((SidebarBuilder) this.source).views.get(i);
            case 7:
                ArrayList notificationApps = ((ChoseNotificationAppActivity) this.source).apps;
                return notificationApps != null ? notificationApps.get(i) : null;
            default:
                // The wallpaper type returns the icon resource id at i, boxed.
                return LauncherLiveWallpaper.defaultWallpaperIcon[i];
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.viewType) {
            case 0:
                return (long) i;
            case 1:
                return (long) i;
            case 2:
                return (long) i;
            case 3:
                return (long) i;
            case 4:
                return (long) i;
            case 5:
                // All schedule rows share id 0; every other type uses the position as its id.
                return 0;
            case 6:
                return (long) i;
            case 7:
                return (long) i;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Each call starts unchecked, and the value stays false unless a case finds the row
        // selected.
        boolean checked = false;
        switch (this.viewType) {
            case 0:
                SummaryListMDPreference preference = (SummaryListMDPreference) this.source;
                ListItemHolder listItemHolder;
                // A fresh row gets a ListItemHolder stored as its tag, and a recycled row reuses
                // that holder. This way the four findViewById calls run once per row view.
                if (view == null) {
                    view = LayoutInflater.from(preference.context).inflate(preference.itemLayout, viewGroup, false);
                    listItemHolder = new ListItemHolder();
                    listItemHolder.title = (TextView) view.findViewById(android.R.id.title);
                    listItemHolder.summary = (TextView) view.findViewById(android.R.id.summary);
                    listItemHolder.icon = (ImageView) view.findViewById(android.R.id.icon);
                    listItemHolder.checkbox = (CheckedTextView) view.findViewById(android.R.id.checkbox);
                    // centerIcon is applied only at inflation, so a recycled row keeps the scale
                    // type it was given then.
                    if (preference.centerIcon) {
                        listItemHolder.icon.setScaleType(ImageView.ScaleType.CENTER);
                    }
                    view.setTag(listItemHolder);
                } else {
                    listItemHolder = (ListItemHolder) view.getTag();
                }
                if (listItemHolder.title != null) {
                    listItemHolder.title.setText(preference.entries[i]);
                }
                // With no summaries the summary view is hidden. When summaries exist, the same
                // text also serves as the icon's content description.
                if (preference.summaries != null && listItemHolder.summary != null) {
                    listItemHolder.summary.setText(preference.summaries[i]);
                    listItemHolder.icon.setContentDescription(preference.summaries[i]);
                } else if (listItemHolder.summary != null) {
                    listItemHolder.summary.setVisibility(View.GONE);
                }
                // Both branches are needed because a recycled row keeps the check state of the
                // item it last showed. selectedIndex matches exactly one position or none.
                if (i == preference.selectedIndex) {
                    listItemHolder.checkbox.setChecked(true);
                } else {
                    listItemHolder.checkbox.setChecked(false);
                }
                // Icons are set only when both the icon array and the icon view exist.
                if (!(preference.entryIcons == null || listItemHolder.icon == null)) {
                    listItemHolder.icon.setImageDrawable(preference.entryIcons[i]);
                }
                break;
            case 1:
                ChoseAppsActivity activity = (ChoseAppsActivity) this.source;
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.hidden_app_list_item, viewGroup, false);
                }
                ArrayList apps = activity.apps;
                // When the apps list is null, the inflated row is returned without being filled.
                if (apps != null) {
                    AppInfo appInfo = (AppInfo) apps.get(i);
                    ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.mark);
                    TextView textView = (TextView) view.findViewById(R.id.appName);
                    ComponentName componentName = appInfo.componentName;
                    textView.setText(appInfo.title);
                    // A missing or recycled bitmap cannot be drawn, so the activity's default icon
                    // is shown instead.
                    if (appInfo.iconBitmap == null || appInfo.iconBitmap.isRecycled()) {
                        imageView.setImageDrawable(activity.defaultIcon);
                    } else {
                        imageView.setImageBitmap(appInfo.iconBitmap);
                    }
                    // With packageMode set, the row is checked when its package name is in
                    // selectedPackages. Otherwise the exact ComponentName must be in
                    // selectedComponents, and a null list leaves the box unchecked.
                    if (activity.packageMode != null) {
                        checked = activity.selectedPackages.contains(componentName.getPackageName());
                    } else {
                        ArrayList selectedComponents = activity.selectedComponents;
                        if (selectedComponents != null) {
                            checked = selectedComponents.contains(componentName);
                        }
                    }
                    checkBox.setChecked(checked);
                    // The row's tag becomes the AppInfo it now shows, replacing the tag from its
                    // previous use.
                    view.setTag(appInfo);
                }
                break;
            case 2:
                ShortcutActivity shortcutActivity = (ShortcutActivity) this.source;
                if (view == null) {
                    // The row is inflated with no parent, so the root's layout attributes from the
                    // XML are not applied as layout params.
                    view = LayoutInflater.from(shortcutActivity).inflate(R.layout.activity_shortcut_one, null);
                }
                // Any exception while filling the row, such as a position past the end of
                // shortcuts, is caught. The row is then returned as it stands.
                try {
                    ShortcutEntry shortcutInfo = shortcutActivity.shortcuts.get(i);
                    ((TextView) view.findViewById(R.id.shortcutText)).setText(shortcutInfo.label);
                    ((ImageView) view.findViewById(R.id.shortcutIcon)).setImageResource(shortcutInfo.iconRes);
                    ((ImageView) view.findViewById(R.id.list_prime)).setVisibility(View.INVISIBLE);
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 3:
                FontListPreference fontPreference = (FontListPreference) this.source;
                TextView titleView;
                CheckedTextView checkView;
                // A convertView that is not a CheckedTextView is discarded and a new font row is
                // inflated. titleView and checkView are set only on this path, and the block below
                // runs only when titleView is non-null.
                if (view == null || !(view instanceof CheckedTextView)) {
                    view = LayoutInflater.from(fontPreference.getContext()).inflate(R.layout.font_listview_row, viewGroup, false);
                    checkView = (CheckedTextView) view.findViewById(R.id.checkboxId);
                    titleView = (TextView) view.findViewById(R.id.titleId);
                } else {
                    titleView = null;
                    checkView = null;
                }
                if (titleView != null) {
                    titleView.setText(((FontEntry) fontPreference.fonts.get(i)).name);
                    // When loadedFonts has entries, the preloaded typeface is used by position. A
                    // null or empty list loads the face from the font file instead.
                    if (fontPreference.loadedFonts == null || fontPreference.loadedFonts.isEmpty() || fontPreference.loadedFonts.size() == 0) {
                        applyFontTypeface(titleView, i);
                    } else {
                        try {
                            titleView.setTypeface(((LoadedFont) fontPreference.loadedFonts.get(i)).typeface, ((LoadedFont) fontPreference.loadedFonts.get(i)).style);
                        } catch (Exception ignored) {
                            applyFontTypeface(titleView, i);
                        }
                    }
                    // Only the row at selectedIndex is checked; every other row keeps the initial
                    // false.
                    if (fontPreference.selectedIndex == i) {
                        checked = true;
                    }
                    checkView.setChecked(checked);
                }
                break;
            case 4:
                WeatherLocationSearch search = (WeatherLocationSearch) this.source;
                if (view == null) {
                    view = LayoutInflater.from(search.context).inflate(R.layout.widget_weather_setting_search_listitem, viewGroup, false);
                }
                WeatherInfo weatherInfo = (WeatherInfo) search.results.get(i);
                TextView locationLabel = (TextView) view.findViewById(R.id.setting_search_label_location);
                // Location and region are joined with a bare comma, so "Oslo" and "Norway" become
                // "Oslo,Norway".
                locationLabel.setText(weatherInfo.locationName + "," + weatherInfo.regionName);
                // Each label holds its own WeatherInfo as its tag, and the search object is the
                // click listener for every row.
                locationLabel.setTag(weatherInfo);
                locationLabel.setOnClickListener(search);
                break;
            case 5:
                CalendarWidgetView calendarView = (CalendarWidgetView) this.source;
                if (view == null) {
                    view = LayoutInflater.from(calendarView.getContext()).inflate(R.layout.lib_widget_ios_calendar_schedule_item, viewGroup, false);
                    // The holder's root is the row itself, so rootView below is the same view that
                    // gets returned.
                    CalendarScheduleHolder newHolder = new CalendarScheduleHolder();
                    newHolder.root = view;
                    newHolder.title = (TextView) view.findViewById(R.id.schedule_title);
                    newHolder.duration = (TextView) view.findViewById(R.id.schedule_duration);
                    newHolder.color = (ImageView) view.findViewById(R.id.schedule_color);
                    view.setTag(newHolder);
                }
                CalendarScheduleHolder scheduleHolder = (CalendarScheduleHolder) view.getTag();
                ViewGroup.LayoutParams layoutParams = scheduleHolder.root.getLayoutParams();
                // An itemHeight of 0 keeps the height the layout declares. Any other value forces
                // every row to that height; for example, 120 sets a height of 120 px.
                if (calendarView.itemHeight != 0) {
                    layoutParams.height = calendarView.itemHeight;
                }
                View rootView = scheduleHolder.root;
                rootView.setLayoutParams(layoutParams);
                CalendarScheduleData eachValue = calendarView.schedules.get(i);
                String str = eachValue.title;
                scheduleHolder.title.setText(str);
                scheduleHolder.title.setTypeface(calendarView.typeface);
                String durationText = eachValue.duration;
                // A null or empty duration hides the view; VISIBLE restores it on recycled rows.
                if (TextUtils.isEmpty(durationText)) {
                    scheduleHolder.duration.setVisibility(View.GONE);
                } else {
                    scheduleHolder.duration.setVisibility(View.VISIBLE);
                    scheduleHolder.duration.setText(durationText);
                }
                // The color ImageView is tinted with the schedule's color through a color filter;
                // its drawable is not swapped.
                scheduleHolder.color.setColorFilter(eachValue.color);
                return rootView;
            case 6:
                SidebarBuilder sidebarBuilder = (SidebarBuilder) this.source;
                if (view == null) {
                    // The row root is cast to ViewGroup below. A root of any other type would
                    // throw ClassCastException, which the catch swallows.
                    view = LayoutInflater.from(sidebarBuilder.hostActivity).inflate(R.layout.slidingmenu_list_item, viewGroup, false);
                }
                // Any exception in this block, such as a position outside views, is caught. The
                // row is then returned as it was.
                try {
                    BaseContainer baseContainerView = (BaseContainer) sidebarBuilder.views.get(i);
                    // A View can have only one parent, so the container is detached from its
                    // previous row before addView. Otherwise addView throws IllegalStateException.
                    // A recycled row first drops any other container it still holds.
                    ViewGroup rowGroup = (ViewGroup) view;
                    // Walking from the last child down keeps the indices valid, because
                    // removeViewAt shifts later children one slot left.
                    for (int c = rowGroup.getChildCount() - 1; c >= 0; c--) {
                        View child = rowGroup.getChildAt(c);
                        if (child instanceof BaseContainer && child != baseContainerView) {
                            rowGroup.removeViewAt(c);
                        }
                    }
                    if (baseContainerView.getParent() != null && baseContainerView.getParent() != rowGroup) {
                        ((ViewGroup) baseContainerView.getParent()).removeView(baseContainerView);
                    }
                    // When the container already sits in this row, nothing is added, so rebinding
                    // the same position leaves the row unchanged.
                    if (baseContainerView.getParent() == null) {
                        rowGroup.addView(baseContainerView);
                    }
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 7:
                ChoseNotificationAppActivity notificationActivity = (ChoseNotificationAppActivity) this.source;
                if (view == null) {
                    view = notificationActivity.getLayoutInflater().inflate(R.layout.notification_app_list_item, viewGroup, false);
                }
                ArrayList notificationApps = notificationActivity.apps;
                // When the apps list is null, the inflated row is returned without being filled,
                // as in type 1.
                if (notificationApps != null) {
                    AppInfo notificationApp = (AppInfo) notificationApps.get(i);
                    ImageView notificationIcon = (ImageView) view.findViewById(R.id.iconNotification);
                    RadioButton radioButton = (RadioButton) view.findViewById(R.id.markNotification);
                    TextView notificationName = (TextView) view.findViewById(R.id.appNameNotification);
                    notificationName.setText(notificationApp.title);
                    if (notificationApp.iconBitmap == null || notificationApp.iconBitmap.isRecycled()) {
                        // The none option has no app icon, so its image is cleared rather than
                        // showing the default icon.
                        if (notificationActivity.isNoneOption(notificationApp.title)) {
                            imageViewClear(notificationIcon);
                        } else {
                            notificationIcon.setImageDrawable(notificationActivity.defaultIcon);
                        }
                    } else {
                        notificationIcon.setImageBitmap(notificationApp.iconBitmap);
                    }
                    ArrayList selectedKeys = notificationActivity.selectedKeys;
                    // Rows other than the none option are compared by keyOf(app) against
                    // selectedKeys only when selectionMode is set. When selectionMode is null they
                    // stay unchecked.
                    if (notificationActivity.isNoneOption(notificationApp.title)) {
                        // the "none" entry is checked while nothing is selected
                        if (selectedKeys == null || selectedKeys.isEmpty() || selectedKeys.size() == 0) {
                            checked = true;
                        }
                    } else if (notificationActivity.selectionMode != null) {
                        checked = selectedKeys.contains(ChoseNotificationAppActivity.keyOf(notificationApp));
                    }
                    radioButton.setChecked(checked);
                    // selectedLabel is updated as a side effect of drawing, so it reflects only
                    // checked rows that have actually been bound.
                    if (radioButton.isChecked()) {
                        notificationActivity.selectedLabel = (String) notificationApp.title;
                    }
                    view.setTag(notificationApp);
                }
                break;
            default:
                if (view == null) {
                    // The tile is inflated with the wallpaper source as its Context and no parent,
                    // so explicit AbsListView layout params are set next.
                    view = View.inflate((LauncherLiveWallpaper) this.source, R.layout.wallpaper_item, null);
                    // Sizes are dp values multiplied by DensityUtils.density. At a density of 2.0
                    // the tile is 260 by 210 px and the icon 180 by 180 px, and the int casts drop
                    // any fraction.
                    view.setLayoutParams(new AbsListView.LayoutParams((int) (130.0f * DensityUtils.density), (int) (DensityUtils.density * 105.0f)));
                    ImageView wallpaperIcon = (ImageView) view.findViewById(R.id.kk_wallpaper_icon);
                    wallpaperIcon.setLayoutParams(new LinearLayout.LayoutParams((int) (DensityUtils.density * 90.0f), (int) (DensityUtils.density * 90.0f)));
                    wallpaperIcon.setImageResource(LauncherLiveWallpaper.defaultWallpaperIcon[i]);
                    ((TextView) view.findViewById(R.id.kk_wallpaper_name)).setText(LauncherLiveWallpaper.wallpaperEffectTitles[i]);
                }
                break;
        }
        return view;
    }

    /**
     * Drops the ImageView's drawable so it shows nothing; used for the none option's icon.
     */
    private static void imageViewClear(ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
