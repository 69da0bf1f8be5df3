/*
 * Launches one activity of the app under Robolectric by hand, for a look at its screen. It first
 * sets up the shared Robolectric state the activity will read: fake launchable apps in the package
 * manager and, optionally, a stored preference. It then resolves and starts the activity, and
 * pumps the main looper for about two seconds. Finally it walks the shown view tree to print it,
 * and draws the decor view into a bitmap saved as PNG.
 */
package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (README): starts the home activity, or the activity named by the system
 * property start.activity, in Robolectric, prints the views on screen with their texts and saves
 * a screenshot at start.screenshot. The system property start.apps names the launchable apps to
 * install first (package names, comma-separated); start.termsAccepted=true starts past the
 * first-start terms, as after they were accepted. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // An unset property splits to one empty name, which the check below skips; names are
        // trimmed of spaces.
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (!pkg.trim().isEmpty()) {
                installApp(pkg.trim());
            }
        }
        // Boolean.getBoolean is true only when the system property reads "true", ignoring case.
        if (Boolean.getBoolean("start.termsAccepted")) {
            // Written before the activity is built, and with a synchronous commit, so the
            // activity's first read sees false.
            RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", 0).edit()
                    .putBoolean("IsFirstRunWelcome", false).commit();
        }
        String name = System.getProperty("start.activity", "");
        // Limiting the intent to the app's own package makes resolveActivity pick the app's home
        // activity over any other.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (name.isEmpty()) {
            ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            name = home.activityInfo.name;
        } else {
            // A named activity gets a plain MAIN intent without the HOME category.
            intent = new Intent(Intent.ACTION_MAIN);
        }
        // The name must be a fully qualified class name; asSubclass throws ClassCastException for
        // a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The model loads on its worker thread and binds on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen of " + name + ":");
        print(decor, "  ");

        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The default path is relative to the working directory.
        String file = System.getProperty("start.screenshot", "target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /** Installs a launchable app: one MAIN/LAUNCHER activity labelled after its package's last part. */
    private static void installApp(String pkg) {
        // For example, "com.example.mail" gives the activity "com.example.mail.MainActivity",
        // labelled "mail".
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Returns the existing activity if the component is already known, so a name repeated in
        // start.apps adds nothing new.
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        // The app label is set to the same text, so both activity and app labels read the same.
        activity.applicationInfo.nonLocalizedLabel = activity.nonLocalizedLabel;
        packages.addIntentFilterForActivity(component, launcherFilter());
    }

    private static IntentFilter launcherFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden
        // subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids not defined in resources make getResourceEntryName throw
                // Resources.NotFoundException, a RuntimeException; the raw number is printed
                // instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Width and height in pixels after layout.
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
