/*
 * Shows a launcher item's icon and label and keeps both in step with the item bound as the view's
 * tag. Each bind method builds an IconDrawable from the item's bitmap, sets compound padding,
 * title and tag, then calls requestIconLoad, which cancels the previous high-resolution request
 * and queues a new one while the tagged item still has a low-resolution icon. applyItemInfo
 * receives that answer and applies it only if the tag has not changed meanwhile.
 * drawableStateChanged swaps an all-apps icon between pressed and normal images chosen from the
 * current theme, and while focused renders an outlined copy into focusBitmap. draw paints the
 * captured background itself and draws the label in two shadow passes; setFrame marks the
 * background bounds stale for draw, and textColor with textVisible decides the color actually
 * applied.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import backup.BackupSummaryUtil;
import app.icons.DensityUtils;
import drawables.IconDrawable;
import holders.InstanceHolder;
import app.prefs.LauncherPrefs;
import app.launcher.util.LauncherUtils;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.PackageItemInfo;

public class BubbleTextView extends com.gardera.launcher.BubbleTextView implements OnThemeChangeListener,
        com.gardera.launcher.dragndrop.DraggableView {
	public static final int NO_ID = 0;
    /**
     * Reused for every focus render in drawableStateChanged; its bitmap is detached again after
     * each render.
     */
    public final Canvas focusCanvas = new Canvas();
    public final Rect drawingRect = new Rect();
    public final Resources resources;
    /**
     * Cached normal all-apps icon; while hasAllAppsIcon is set and this is null, the next
     * unpressed state change rebuilds it from the theme.
     */
    public Drawable allAppsDrawable;
    /**
     * Outlined focus image; cleared on the next unpressed state change unless needsPressedRefresh
     * is set.
     */
    public Bitmap focusBitmap;
    public Drawable pressedDrawable;
	/**
	 * When true, the unpressed branch keeps the old focusBitmap; the focused render resets it to
	 * false.
	 */
	public boolean needsPressedRefresh;
    /**
     * Set by setFrame when the frame moves or resizes, and cleared by draw once the background
     * bounds match the new size.
     */
    public boolean boundsDirty;
    public ShadowHelper shadowHelper;
    /**
     * Last alpha forwarded by onSetAlpha; starting at -1, outside the 0 to 255 range, makes the
     * first call always forward.
     */
    public int alpha;
    public int outlineColor;
    public int outlineColorCopy;
    /**
     * The requested label color, kept while the label is hidden so setTextVisibility(true) can
     * restore it.
     */
    public int textColor;
    public Drawable backgroundDrawable;
    public boolean drawShadow;
    public boolean textVisible;
	/**
	 * Handle from the icon cache: argument holds the Handler and folder the Runnable that
	 * requestIconLoad removes to cancel it.
	 */
	public FolderScrollHelper pendingIconRequest;
	public int iconPadding;
	/**
	 * Pixel size from the device profile, set in onFinishInflate and used as square bounds for
	 * package icons.
	 */
	public int iconSize;
	public boolean hasAllAppsIcon;

    /**
     * Both constructors set the same defaults and cache resources before initAppearance runs.
     */
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alpha = -1;
        drawShadow = true;
        textVisible = true;
        resources = getResources();
        initAppearance();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alpha = -1;
        drawShadow = true;
        textVisible = true;
        resources = getResources();
        initAppearance();
    }
    
	@Override
	public final void applyItemInfo(ItemInfo itemInfo) {
		if (getTag() == itemInfo) {
			// This call is the answer to the pending request, so the handle is dropped before any
			// new request is made.
			pendingIconRequest = null;
			if (itemInfo instanceof AppInfo) {
				AppInfo appInfo = (AppInfo) itemInfo;
				Bitmap icon = appInfo.iconBitmap;
				IconDrawable drawable = LauncherFlags.createIconDrawable(getContext(), icon, 2);
				int i = (int) (LauncherFlags.iconWidth * LauncherFlags.getIconScale(2,
						getContext()));
				if (i != -1)
					drawable.setBounds(0, 0, i, i);
				applyIcon(drawable);
				setText(appInfo.title);
				// Bypasses this class's setTag override and stores the tag directly.
				super.setTag(appInfo);
				// Queues another request if the item still reports a low-resolution icon.
				requestIconLoad();
			} else if (itemInfo instanceof ShortcutInfoTag) {
				ShortcutInfoTag shortcutInfo = (ShortcutInfoTag) itemInfo;
				applyWidgetItem(shortcutInfo,
						(LauncherAppState.getInstance(getContext())).iconCache);
			} else if (itemInfo instanceof PackageItemInfo) {
				PackageItemInfo packageItemInfo = (PackageItemInfo) itemInfo;
				Bitmap bitmap4 = packageItemInfo.iconInfo.icon;
				IconDrawable drawable3 = new IconDrawable(bitmap4, 0, false);
				drawable3.setFilterBitmap(true);
				drawable3.setBounds(0, 0, LauncherFlags.iconWidth,
						LauncherFlags.iconHeight);
				if (iconSize != -1)
					drawable3.setBounds(0, 0, iconSize, iconSize);
				applyIcon(drawable3);
				setText(packageItemInfo.title);
				setTextColor(getResources().getColor(R.color.widgets_view_section_text_color));
				if (packageItemInfo.contentDescription != null)
					setContentDescription(packageItemInfo.contentDescription);
				super.setTag(packageItemInfo);
				requestIconLoad();
			}
		}
	}
    
	public final void applyItemWithIconType(ShortcutInfoTag shortcutInfo,
			IconCache iconCache, int iconResizeType) {
		Bitmap bitmap = shortcutInfo.getIcon(iconCache);
		LauncherAppState launcherappstate = LauncherAppState.getInstance(getContext());
		IconDrawable drawable = LauncherFlags.createIconDrawable(getContext(), bitmap, iconResizeType);
		applyIcon(drawable);
		applyIconPadding((DeviceProfile) launcherappstate.profileHolder.value);
		setText(shortcutInfo.title);
		setTag(shortcutInfo);
		requestIconLoad();
	}

	/**
	 * Unlike applyIconPadding, this path ignores hideIconPadding and always centres the icon's
	 * spare cell height.
	 */
	public final void applyShortcutInfo(AppInfo appInfo) {
		Bitmap icon = appInfo.iconBitmap;
		LauncherAppState launcherappstate = LauncherAppState.getInstance(getContext());
		DeviceProfile deviceprofile = (DeviceProfile) launcherappstate.profileHolder.value;
		IconDrawable drawable = LauncherFlags.createIconDrawable(getContext(), icon, 5);
		applyIcon(drawable);
		// Half the cell space the icon does not use: a cell height of 120 px and icon content
		// height of 90 px give 15 px.
		setCompoundDrawablePadding((int) ((deviceprofile.cellHeightPx - deviceprofile.iconContentHeightPx) / 2.0F));
		setText(appInfo.title);
		setTag(appInfo);
		requestIconLoad();
	}
	
	/**
	 * The resize type passed to createIconDrawable depends only on the item's container: -101
	 * gives 3, -100 gives 1, anything else 4.
	 */
	public final void applyWidgetItem(ShortcutInfoTag shortcutInfo,
			IconCache iconCache) {
		Bitmap icon = shortcutInfo.getIcon(iconCache);
		LauncherAppState launcherappstate = LauncherAppState.getInstance(getContext());
		DeviceProfile deviceprofile = (DeviceProfile) launcherappstate.profileHolder.value;
		long l = shortcutInfo.container;
		IconDrawable drawable;
		if (l == -101L) {
			int i = 3;
			Context context2 = getContext();
			drawable = LauncherFlags.createIconDrawable(context2, icon, i);
		} else if (l == -100L) {
			int j = 1;
			drawable = LauncherFlags.createIconDrawable(getContext(), icon, j);
		} else {
			int k = 4;
			drawable = LauncherFlags.createIconDrawable(getContext(), icon, k);
		}
		applyIcon(drawable);
		applyIconPadding(deviceprofile);
		setText(shortcutInfo.title);
		setTag(shortcutInfo);
		requestIconLoad();
	}

	/**
	 * Padding is zero when the profile hides it; otherwise half of cellHeightPx minus
	 * iconContentHeightPx, so 100 and 80 give 10.
	 */
	public final void applyIconPadding(DeviceProfile deviceprofile) {
		int i;
		if (deviceprofile.hideIconPadding)
			i = 0;
		else
			i = (int) ((deviceprofile.cellHeightPx - deviceprofile.iconContentHeightPx) / 2.0F);
		setCompoundDrawablePadding(i);
	}
	  
	/**
	 * A null bitmap keeps the current icon and padding; only the title changes.
	 */
	public final void applyIconAndTitle(Bitmap bitmap, String title) {
		if (bitmap != null) {
			DeviceProfile deviceprofile = (DeviceProfile) LauncherAppState
					.getInstance(getContext()).profileHolder.value;
			final IconDrawable drawable = LauncherFlags.createIconDrawable(getContext(), bitmap, 1);
			applyIcon(drawable);
			applyIconPadding(deviceprofile);
		}
		setText(title);
	}
    
	/**
	 * A non-null icon is rasterised into an IconDrawable and resized with type 3; a null icon
	 * leaves allAppsDrawable null, so the theme lookup in drawableStateChanged builds it instead.
	 */
	public final void setAllAppsIcon(final Drawable icon, final boolean flag) {
		hasAllAppsIcon = flag;
        allAppsDrawable = icon;
        if (icon != null) {
    		allAppsDrawable = new IconDrawable(LauncherFlags.createIconBitmap(allAppsDrawable, getContext()), 0, false);
			LauncherFlags.resizeIconDrawable(getContext(), 3, allAppsDrawable);
        }
	}

	public final void initAppearance() {
		// Kept so draw can paint it itself with scroll compensation and lazily updated bounds.
		backgroundDrawable = getBackground();
		Context context = getContext();
		// One shared outline helper for all icons.
		if (ShadowHelper.instance == null) {
			ShadowHelper.instance = new ShadowHelper(context);
		}
		shadowHelper = ShadowHelper.instance;
		outlineColorCopy = outlineColor = getContext().getResources().getColor(R.color.outline_color);
		// The same shadow layer draw sets for its first label pass.
		setShadowLayer(4F, 0.0F, 2F, -587202560);
	}
    
    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
    }
    
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile deviceprofile = (DeviceProfile) LauncherAppState.getInstance(getContext()).profileHolder.value;
		// The label keeps its size, color and typeface only when the profile gives a non-zero text
		// size and the hide-label preference is off; otherwise it is made transparent and still
		// takes its layout space.
		if (deviceprofile.iconTextSizeSp != 0.0F && !PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_desktop_hide_icon_label", false)) {
			setTextSize(2, deviceprofile.iconTextSizeSp);
			setTextColor(LauncherPrefs.getIconLabelColor(getContext()));
			drawShadow = Launcher.iconShadowEnabled;
			// Cleared here because draw sets the shadow layer anew on each pass.
			getPaint().clearShadowLayer();
			invalidate();
			Typeface typeface = deviceprofile.iconTypeface;
			if (typeface != null)
				setTypeface(typeface, deviceprofile.iconTypefaceStyle);
		} else {
			setTextVisibility(false);
		}
		// Set in both branches, so package icons get the profile size even when labels are hidden.
		iconSize = (int) deviceprofile.iconSizePx;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        if (drawShadow) {
            Drawable background = backgroundDrawable;
            if (background != null) {
                int i = getScrollX();
                int j = getScrollY();
                // Bounds are recomputed only after setFrame saw a change, not on every frame.
                if (boundsDirty) {
                    background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                    boundsDirty = false;
                }
                // With a scroll offset the canvas is shifted by it and back, so the background
                // stays fixed while the text content scrolls.
                if ((i | j) == 0)
                    background.draw(canvas);
                else {
                    canvas.translate(i, j);
                    background.draw(canvas);
                    canvas.translate(-i, -j);
                }
            }
            // Transparent text gets no shadow and a single pass, otherwise the shadow of an
            // invisible label would still show.
            if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
                getPaint().clearShadowLayer();
                super.draw(canvas);
                return;
            }
            getPaint().setShadowLayer(4F, 0.0F, 2F, -587202560);
            super.draw(canvas);
            canvas.save();
            int k = 0;
            try {
                // If reading the padding throws, k stays 0 and the clip below covers the whole
                // view.
                k = getExtendedPaddingTop();
            } catch (Exception exception) { }
            // Clips the second pass to the area below the extended top padding, where the label is
            // drawn, so only the label gets the tighter second shadow.
            canvas.clipRect((float)getScrollX(), (float)(getScrollY() + k), (float)(getScrollX() + getWidth()), (float)(getScrollY() + getHeight()), Region.Op.INTERSECT);
            getPaint().setShadowLayer(1.75F, 0.0F, 0.0F, -872415232);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
    
	@Override
	public final void drawableStateChanged() {
		// Pressed states show the pressed all-apps image; every other state refreshes focus output
		// and restores the normal image.
		boolean pressed = isPressed();
		InstanceHolder appStateHolder = LauncherAppState.INSTANCE;
		if (pressed) {
			String themePackageName = LauncherPrefs.getThemePackageName(getContext());
			// For this theme package the method returns here, which also skips the background
			// state update and the super call at the end.
			if (TextUtils.equals(themePackageName, "com.foldlauncher.launcher.wallpaper_adapter")) {
				return;
			}
			// The pressed image is looked up only while the normal all-apps icon is not cached.
			if (hasAllAppsIcon && allAppsDrawable == null) {
				Drawable icon = null;
				String themeFileName = LauncherPrefs.getThemeFileName(getContext());
				// Theme image files are used only when the theme package is not installed and a
				// theme file name is set; the primary directory is tried before the secondary one.
				if (!LauncherUtils.isPackageInstalled(getContext(), themePackageName)
						&& !TextUtils.isEmpty(themeFileName)) {
					String path = BackupSummaryUtil.getPrimaryDir() + themeFileName + "/allapps_pressed.png";
					if (!BackupSummaryUtil.exists(path))
						path = BackupSummaryUtil.getSecondaryDir() + themeFileName + "/allapps_pressed.png";
					if (BackupSummaryUtil.exists(path)) {
						Resources resources = getContext().getResources();
						BitmapDrawable bitmapdrawable = new BitmapDrawable(resources, path);
						if (bitmapdrawable.getBitmap() != null) {
							Bitmap bitmap = LauncherFlags.createIconBitmap(bitmapdrawable, getContext());
							icon = new IconDrawable(bitmap, 0, false);
							LauncherFlags.resizeIconDrawable(getContext(), 3, icon);
						} else {
							icon = bitmapdrawable;
						}
					} else {
						// allAppsDrawable is null on this path, so a missing file leaves icon null
						// and the built-in images below are used.
						icon = allAppsDrawable;
					}
				}
				// Built-in fallback by theme package: the two S packages use the s9 image,
				// everything else the l image, and the L and N_1 packages also queue an
				// IconLoadRunnable with mode 0 when themeAllAppsIcon is set.
				if (icon == null) {
					Drawable basedrawable;
					if (!TextUtils.equals(themePackageName, "com.norlatra.launcher.android.S.unity")) {
						if (TextUtils.equals(themePackageName, "com.norlatra.launcher.androidL")
								|| TextUtils.equals(themePackageName, "com.norlatra.launcher.androidN_1")) {
							basedrawable = getContext().getResources().getDrawable(R.drawable.l_allapps);
							if (LauncherFlags.themeAllAppsIcon) {
								IconCache iconcache = ((LauncherAppState) appStateHolder.value).iconCache;
								CacheEntry cacheentry = new CacheEntry();
								basedrawable = getContext().getResources().getDrawable(R.drawable.l_allapps);
								cacheentry.icon = ((BitmapDrawable) basedrawable).getBitmap();
								DensityUtils.execute(new IconLoadRunnable(this, iconcache, cacheentry, 0));
							}
						} else if (!TextUtils.equals(themePackageName, "com.norlatra.launcher.android.S")) {
							basedrawable = getContext().getResources().getDrawable(R.drawable.l_allapps);
						} else {
							basedrawable = getContext().getResources().getDrawable(R.drawable.s9_theme_ic_allapps);
						}
					} else {
						basedrawable = getContext().getResources().getDrawable(R.drawable.s9_theme_ic_allapps);
					}
					Bitmap bitmap = LauncherFlags.createIconBitmap(basedrawable, getContext());
					icon = LauncherFlags.createIconDrawable(getContext(), bitmap, 3);
				}
				pressedDrawable = icon;
				// A plain BitmapDrawable from disk is wrapped so the IconDrawable cast below
				// succeeds.
				if (pressedDrawable instanceof BitmapDrawable)
					pressedDrawable = new IconDrawable(((BitmapDrawable) pressedDrawable).getBitmap(), 0, false);
				applyIcon((IconDrawable) pressedDrawable);
			}
		} else {
			if (!needsPressedRefresh)
				focusBitmap = null;
			if (isFocused()) {
				Layout layout = getLayout();
				if (layout == null) {
					focusBitmap = null;
				} else {
					// Render the view into an enlarged bitmap and outline it.
					Canvas canvas = focusCanvas;
					// Both outline colors come from R.color.outline_color in initAppearance and
					// are passed on to drawOutline.
					int j = outlineColorCopy;
					int k = outlineColor;
					int outlinePx = shadowHelper.extraPadding;
					Bitmap bitmap = null;
					try {
						try {
							// The bitmap is outlinePx larger in each dimension so the outline fits
							// around the view; if ARGB_8888 allocation throws, RGB_565 is tried.
							bitmap = Bitmap.createBitmap(getWidth() + outlinePx, getHeight() + outlinePx, Bitmap.Config.ARGB_8888);
						} catch (Exception exception1) {
							bitmap = Bitmap.createBitmap(getWidth() + outlinePx, getHeight() + outlinePx, Bitmap.Config.RGB_565);
						}
					} catch (Error _ex) { }
					canvas.setBitmap(bitmap);
					Rect rect = drawingRect;
					getDrawingRect(rect);
					int l = 0;
					try {
						l = getExtendedPaddingTop();
					} catch (Exception exception) { }
					// Cuts the capture off just above the first text line: extended top padding 60
					// with line top 0 gives a bottom of 57, so only the icon area is outlined.
					rect.bottom = layout.getLineTop(0) + (l - 3);

					canvas.save();
					// Scales about the centre of the enlarged bitmap and shifts by half the extra
					// size, so with outlinePx 12 the content sits 6 px in from each edge.
					canvas.scale(getScaleX(), getScaleY(), (getWidth() + outlinePx) / 2, (getHeight() + outlinePx) / 2);
					canvas.translate(outlinePx / 2 + -getScrollX(), outlinePx / 2 + -getScrollY());
					canvas.clipRect(rect);
					// Runs this view's own draw, background and shadow passes included, onto the
					// offscreen canvas.
					draw(canvas);
					canvas.restore();
					try {
						shadowHelper.drawOutline(bitmap, canvas, j, k, 2, true);
					} catch (Error | Exception _ex) { }
					// Detaches the bitmap so the reused focusCanvas does not keep it alive.
					canvas.setBitmap(null);
					focusBitmap = bitmap;
				}
				needsPressedRefresh = false;
			}
			String themePackageName = LauncherPrefs.getThemePackageName(getContext());
			if (TextUtils.equals(themePackageName, "com.foldlauncher.launcher.wallpaper_adapter")) {
				return;
			}
			// The normal image is rebuilt only when not cached; afterwards the cached drawable is
			// simply reapplied on each unpressed state change.
			if (hasAllAppsIcon) {
				if (allAppsDrawable == null) {
					String themeFileName = LauncherPrefs.getThemeFileName(getContext());
					Drawable icon;
					if (!LauncherUtils.isPackageInstalled(getContext(), themePackageName)
							&& !TextUtils.isEmpty(themeFileName)) {
						// Same file lookup as the pressed branch, reading allapps.png instead of
						// allapps_pressed.png.
						String path = BackupSummaryUtil.getPrimaryDir() + themeFileName + "/allapps.png";
						if (!BackupSummaryUtil.exists(path))
							path = BackupSummaryUtil.getSecondaryDir() + themeFileName + "/allapps.png";
						if (BackupSummaryUtil.exists(path)) {
							Resources resources = getContext().getResources();
							BitmapDrawable bitmapdrawable = new BitmapDrawable(resources, path);
							icon = bitmapdrawable;
							if (bitmapdrawable.getBitmap() != null) {
								final Bitmap icon1 = LauncherFlags.createIconBitmap(icon, getContext());
								icon = new BitmapDrawable(resources, icon1);
								LauncherFlags.resizeIconDrawable(getContext(), 3, icon);
							}
						} else {
							icon = null;
						}
					} else {
						icon = null;
					}
					if (icon == null) {
						Bitmap bitmap;
						Context context;
						// Only the S.unity path resizes the source drawable before rasterising;
						// the other paths rasterise first.
						if (TextUtils.equals(themePackageName, "com.norlatra.launcher.android.S.unity")) {
							Drawable basedrawable = getResources().getDrawable(R.drawable.s9_theme_ic_allapps);
							LauncherFlags.resizeIconDrawable(getContext(), 3, basedrawable);
							bitmap = LauncherFlags.createIconBitmap(basedrawable, getContext());
							context = getContext();
						} else {
							Drawable basedrawable;
							if (!TextUtils.equals(themePackageName, "com.norlatra.launcher.androidL")
									&& !TextUtils.equals(themePackageName, "com.norlatra.launcher.androidN_1")) {
								if (TextUtils.equals(themePackageName, "com.norlatra.launcher.android.S"))
									basedrawable = getResources().getDrawable(R.drawable.s9_theme_ic_allapps);
								else
									basedrawable = getResources().getDrawable(R.drawable.l_allapps);
							} else {
								basedrawable = getContext().getResources().getDrawable(R.drawable.l_allapps);
								if (LauncherFlags.themeAllAppsIcon) {
									IconCache iconcache = ((LauncherAppState) appStateHolder.value).iconCache;
									CacheEntry cacheentry = new CacheEntry();
									cacheentry.icon = ((BitmapDrawable) basedrawable).getBitmap();
									// Same deferred load as the pressed branch, but with mode 1.
									DensityUtils.execute(new IconLoadRunnable(this, iconcache, cacheentry, 1));
								}
							}
							bitmap = LauncherFlags.createIconBitmap(basedrawable, getContext());
							context = getContext();
						}
						icon = LauncherFlags.createIconDrawable(context, bitmap, 3);
					}
					allAppsDrawable = icon;
				}
				// Wrapped for the same reason as the pressed image, so the cast on the next line
				// holds.
				if (allAppsDrawable instanceof BitmapDrawable)
		        	allAppsDrawable = new IconDrawable(((BitmapDrawable) allAppsDrawable).getBitmap(), 0, false);
				applyIcon((IconDrawable) allAppsDrawable);
			}
		}
		Drawable drawable = backgroundDrawable;
		// Stateful backgrounds follow the view's state because draw paints them outside the
		// superclass.
		if (drawable != null && drawable.isStateful())
			drawable.setState(getDrawableState());
		super.drawableStateChanged();
	}
    
	@Override
	public final boolean onSetAlpha(int i) {
		final int temp;
		if(alpha != i) {
			alpha = i;
			temp = alpha;
			super.onSetAlpha(temp);
		}
		return true;
	}

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        // Marks the bounds stale only when a coordinate actually changes.
        if(getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom)
            boundsDirty = true;
        return super.setFrame(left, top, right, bottom);
    }
    
    @Override
    public final void setTag(Object obj) {
        // Any non-null tag must be an ItemInfo, or the cast throws. The tag is only stored, so
        // binding an icon does not touch the model.
        if(obj != null) {
            ItemInfo iteminfo = (ItemInfo)obj;
        }
        super.setTag(obj);
    }
    
    @Override
    public final void setTextColor(int i) {
        textColor = i;
        // While hidden the stored color is kept but transparent is applied, so setTextColor(red)
        // then setTextVisibility(true) shows red.
        int j = textVisible ? textColor : resources.getColor(android.R.color.transparent);
        super.setTextColor(j);
    }
    
    @Override
    public final void setTextVisibility(boolean visible) {
        super.setTextColor(visible ? textColor : resources.getColor(android.R.color.transparent));
        textVisible = visible;
    }
    
    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
    
    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Accepts the captured background so its invalidations and animations reach this view.
        return drawable == backgroundDrawable || super.verifyDrawable(drawable);
    }
    
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		final Drawable drawable = backgroundDrawable;
		// The callback lives only while attached and is cleared on detach, so the drawable does
		// not hold on to a detached view.
		if (drawable != null)
			drawable.setCallback(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		final Drawable drawable = backgroundDrawable;
		if (drawable != null)
			drawable.setCallback(null);
	}
    
	@Override
	public final void requestIconLoad() {
		// Removes the previous request's runnable from its handler so a stale result cannot arrive
		// after rebinding.
		FolderScrollHelper request = pendingIconRequest;
		if (request != null) {
			((Handler) request.argument).removeCallbacks((Runnable) request.folder);
			pendingIconRequest = null;
		}
		if (getTag() instanceof AppInfo) {
			AppInfo appInfo = (AppInfo) getTag();
			// An app that already has its full icon needs no request, and the handle stays null.
			if (!appInfo.lowResIcon)
				return;
			FolderScrollHelper helper = (LauncherAppState.getInstance(getContext())).iconCache.requestHighResIcon(this, appInfo);
			pendingIconRequest = helper;
		} else if (getTag() instanceof ShortcutInfoTag) {
			// Shortcuts get no deferred icon request.
			return;
		} else if (getTag() instanceof PackageItemInfo) {
			PackageItemInfo packageItemInfo = (PackageItemInfo) getTag();
			// Same rule for package items, which report resolution through iconInfo.isLowRes().
			if (!packageItemInfo.iconInfo.isLowRes())
				return;
			FolderScrollHelper helper1 = (LauncherAppState.getInstance(getContext())).iconCache.requestHighResIcon(this, packageItemInfo);
			pendingIconRequest = helper1;
		}
	}
}
