/*
 * Packs many framework callback interfaces into one class. Each instance pairs a target object
 * with a kind number, and each interface method switches on kind and casts target to the type that
 * branch needs. A target and kind that don't match throw ClassCastException on the first call.
 * Picked-content Uris, string results and window insets arrive here and are passed on to launcher
 * activities, widgets and views. Datatransport store work runs through execute, and drawShadow
 * paints a RoundRectBackground's shadows onto a canvas. onCommitContent, perform and run do no
 * work.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.norlatra.customwidget.WidgetSetCfgActivity;
import com.norlatra.launcher.Launcher;
import com.foldlauncher.launcher.R;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.gardera.launcher.views.RecyclerViewFastScroller;
import com.weather.widget.LiuDigtalClock;
import com.widgetbox.lib.calendar.CalendarWidget4x2View;

import app.device.BuildFlags;
import app.device.StringListener;

import app.dispatch.ActionRunnable;

import androidx.core.graphics.ColorUtils;
import graphics.RoundRectBackground;

import app.ui.task.MessageFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LauncherCallback implements InputConnectionCompat.OnCommitContentListener, OnApplyWindowInsetsListener, ActivityResultCallback,
        SynchronizationGuard.CriticalSection, AccessibilityViewCommand, CanvasCompat.CanvasOperation, StringListener
{
    /**
     * Selects the branch in each callback. The meaningful values per method are: 4 and 5 for
     * execute, 12 for onResult, 3 and 14 for onActivityResult, 2 for insets, and 9 for run. Any
     * other value takes that method's default branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Its runtime type must match the cast in the branch that
     * kind selects.
     */
    public final Object target;

    public LauncherCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Draws the rounded rectangle with an offset shadow and an ambient shadow; a translucent fill
     * is first cut out of the shadows.
     */
    public void drawShadow(Canvas canvas)
    {
        RoundRectBackground roundRectBackground = (RoundRectBackground) this.target;
        int roundRectShadowAlpha = roundRectBackground.shadowAlpha;
        int alpha = roundRectBackground.ambientShadowAlpha;
        // Flags 3 turn on anti-aliasing (1) and bitmap filtering (2).
        Paint paint = new Paint(3);
        int roundBorderColor = roundRectBackground.color;
        paint.setColor(roundBorderColor);
        float shadowRadius = roundRectBackground.shadowBlur;
        float offset = roundRectBackground.keyShadowDistance;
        // Key shadow: blurred by shadowBlur and shifted down by keyShadowDistance. -16777216 is
        // 0xFF000000, opaque black, and its alpha is then replaced; for example, shadowAlpha 64
        // gives 0x40000000.
        paint.setShadowLayer(shadowRadius, 0.0F, offset, ColorUtils.setAlphaComponent(-16777216, roundRectShadowAlpha));
        RectF rectF = roundRectBackground.bounds;
        float f2 = roundRectBackground.radius;
        canvas.drawRoundRect(rectF, f2, f2, paint);
        // Ambient shadow: same blur with no offset and its own alpha, drawn as a second pass so
        // the two shadows stack under the same shape.
        paint.setShadowLayer(shadowRadius, 0.0F, 0.0F, ColorUtils.setAlphaComponent(-16777216, alpha));
        float f3 = roundRectBackground.radius;
        canvas.drawRoundRect(rectF, f3, f3, paint);
        // Runs only for a fill colour with alpha below 255, because an opaque fill already hides
        // the shadow beneath it. For example, 0x80FFFFFF has alpha 128, so this branch runs.
        if (Color.alpha(roundBorderColor) < 255)
        {
            // CLEAR erases every pixel the shape covers, whatever the paint colour. The shadow
            // layer is dropped first so the erase stays inside the rectangle's own edge and keeps
            // the shadow outside it.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            paint.setXfermode(porterDuffXfermode);
            paint.clearShadowLayer();
            paint.setColor(-16777216);
            float f4 = roundRectBackground.radius;
            canvas.drawRoundRect(rectF, f4, f4, paint);
            // Restores normal drawing and the original colour, then repaints only the fill onto
            // the erased area, so no shadow shows through the translucent colour.
            paint.setXfermode(null);
            paint.setColor(roundBorderColor);
            float f = roundRectBackground.radius;
            canvas.drawRoundRect(rectF, f, f, paint);
        }
    }

    /**
     * Always returns false, reporting the committed content as not handled; none of the parameters
     * are read.
     */
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i2, Bundle bundle)
    {
        // target must be a View for this callback.
        // Left out of the build: InputConnectionCompat.a is an R8 bridge, not in the served core 1.6.0; nothing in the app reaches it (README).
        // boolean flag = InputConnectionCompat.a((View) target, inputContentInfoCompat, i2, bundle);
        // return flag;
        return false;
    }

    /**
     * Always returns false, so the accessibility command reports as not performed.
     */
    @Override
    public final boolean perform(View view, CommandArguments commandArguments)
    {
        // Left out of the build: BottomSheetDragHandleView.a is an R8 bridge, not in the served material 1.9.0; nothing in the app reaches it (README).
        // return BottomSheetDragHandleView.a((BottomSheetDragHandleView) target, view, commandArguments);
        return false;
    }

    /**
     * Runs inside a SynchronizationGuard critical section and returns whatever the chosen store
     * call returns. Kind 4 cleans up the EventStore and kind 5 loads client metrics. Kind 6 and
     * every other kind return null without touching target.
     */
    @Override
    public final Object execute()
    {
        switch (kind)
        {
            case 4:
            {
                Object cleanUp = ((EventStore) target).cleanUp();
                return cleanUp;
            }
            case 5:
            {
                final Object clientMetrics = ((ClientHealthMetricsStore) target).loadClientMetrics();
                return clientMetrics;
            }
            case 6:
            {
                // Left out of the build: Uploader.c is an R8 bridge, not in the served transport-runtime 3.1.9; nothing in the app reaches it (README).
                // Object uploadResult = Uploader.c((Uploader) target);
                // return uploadResult;
                return null;
            }
            default:
            {
                // Left out of the build: WorkInitializer.a is an R8 bridge, not in the served transport-runtime 3.1.9; nothing in the app reaches it (README).
                // Object initResult = WorkInitializer.a((WorkInitializer) target);
                // return initResult;
                return null;
            }
        }
    }

    /**
     * Kind 12 shows the string on the LiuDigtalClock together with the unknown-weather drawable.
     * Every other kind ignores the string and posts dispatch ActionRunnable kind 27 to the
     * calendar widget.
     */
    @Override
    public final void onResult(final String str)
    {
        switch (kind)
        {
            default:
                Object target = this.target;
                final CalendarWidget4x2View calendarWidget4x2View = (CalendarWidget4x2View) target;
                // The getClass() call serves as a null check: a null target throws
                // NullPointerException here, before any work is done.
                calendarWidget4x2View.getClass();
                final ActionRunnable action = new ActionRunnable(calendarWidget4x2View, 27); // dispatch.DispatchRunnable 27 is ActionRunnable 27
                // post queues the action on the view's UI thread instead of running it inside this
                // callback.
                calendarWidget4x2View.post(action);
                return;
            case 12:
                final LiuDigtalClock liuDigtalClock = (LiuDigtalClock) this.target;
                LiuDigtalClock.updateWeatherView(liuDigtalClock, R.drawable.weather_unknow, str);
        }
    }

    /**
     * The result is cast to Uri. A null Uri is ignored in every branch, so no activity is started
     * and no field changes.
     */
    @Override
    public final void onActivityResult(Object paramObject)
    {
        final Uri paramObject2;
        paramObject2 = (Uri) paramObject;
        final Intent Intent;
        switch (kind)
        {
            default:
                // Default kind: opens WallpaperCropperActivity on the picked image with request
                // code 1.
                final WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) target;
                wallpaperTabActivity.getClass();
                if (paramObject2 != null)
                {
                    Intent = new Intent(wallpaperTabActivity, WallpaperCropperActivity.class);
                    Intent.setData(paramObject2);
                    wallpaperTabActivity.startActivityForResult(Intent, 1);
                }
                return;
            // Kind 3: hands the picked Uri to Launcher.handlePickedImage.
            case 3:
                final Launcher launcher = (Launcher) target;
                launcher.getClass();
                if (paramObject2 != null)
                {
                    final String string2 = paramObject2.toString();
                    launcher.handlePickedImage(paramObject2);
                }
                return;
            // Kind 14: builds a timestamped PNG path under the icon directory and makes sure that
            // directory exists. It then asks an external crop activity for a square image at the
            // app-icon size.
            case 14:
                final EditInfoActivity editInfoActivity = (EditInfoActivity) target;
                editInfoActivity.getClass();
                if (paramObject2 != null)
                {
                    final String string = paramObject2.toString();
                    // Date fields are joined by hyphens, with nothing between day and hour. The
                    // result is iconPath = directory + "/launcher_" + stamp + ".png".
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    final String str = EditInfoActivity.getIconDirectory();
                    editInfoActivity.iconPath = MessageFormatter.concat(str, "/launcher_").append(simpleDateFormat.format(new Date())).append(".png").toString();
                    final File file = new File(str);
                    if (!file.exists())
                    {
                        // mkdirs also creates any missing parent directories; its boolean result
                        // is not checked.
                        file.mkdirs();
                    }
                    Intent = new Intent("com.android.camera.action.CROP");
                    Intent.setDataAndType(paramObject2, "image/*");
                    Intent.putExtra("crop", "true");
                    // An aspect ratio of 1:1 and equal outputX and outputY make the crop square.
                    // getDimension returns pixels, and the int cast truncates them, so 48.7
                    // becomes 48.
                    Intent.putExtra("aspectX", 1);
                    Intent.putExtra("aspectY", 1);
                    final int size2 = (int) editInfoActivity.getResources().getDimension(R.dimen.app_icon_size);
                    Intent.putExtra("outputX", size2);
                    Intent.putExtra("outputY", size2);
                    Intent.putExtra("scale", true);
                    Intent.putExtra("outputFormat", "PNG");
                    Intent.putExtra("return-data", true);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the crop activity read
                    // the picked content Uri.
                    Intent.addFlags(1);
                    // Stored on the activity before the crop launches, together with iconPath set
                    // above.
                    editInfoActivity.pickedUri = paramObject2;
                    try
                    {
                        editInfoActivity.startActivityForResult(Intent, 16);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
        }
    }

    /**
     * Kind 2 lets WidgetSetCfgActivity handle the insets and returns its result. The default
     * branch records gesture insets on the fast scroller, then returns the insets with the system
     * window insets consumed so they are not applied again further down.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat)
    {
        switch (kind)
        {
            default:
                final RecyclerViewFastScroller recyclerViewFastScroller = (RecyclerViewFastScroller) target;
                recyclerViewFastScroller.getClass();
                // getSystemGestureInsets is available from API 29 on. When this flag is false, the
                // scroller's field keeps its earlier value.
                if (BuildFlags.isAtLeastQ)
                {
                    Insets systemGestureInsets = windowInsetsCompat.getSystemGestureInsets();
                    recyclerViewFastScroller.systemGestureInsets = systemGestureInsets;
                }
                WindowInsetsCompat windowInsetsCompat2 = windowInsetsCompat.consumeSystemWindowInsets();
                return windowInsetsCompat2;
            case 2:
                return ((WidgetSetCfgActivity) target).applyWindowInsets(view, windowInsetsCompat);
        }
    }

    /**
     * Every kind, including 9, returns without drawing anything on the canvas.
     */
    @Override
    public final void run(Canvas canvas)
    {
        switch (kind)
        {
            default:
                // Left out of the build: NavigationView.a is an R8 bridge, not in the served material 1.9.0; nothing in the app reaches it (README).
                // final NavigationView navigationView = (NavigationView) target;
                // NavigationView.a(navigationView, canvas);
                return;
            case 9:
                // Left out of the build: MaskableFrameLayout.b is an R8 bridge, not in the served material 1.9.0; nothing in the app reaches it (README).
                // final MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) target;
                // MaskableFrameLayout.b(maskableFrameLayout, canvas);
                return;
        }
    }
}
