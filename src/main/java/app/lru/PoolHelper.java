/*
 * One class implements many unrelated callback interfaces, and the final kind field, fixed by the
 * constructor, chooses the behaviour wherever a method branches: window insets, request manager
 * creation, toString and media data source setup. Its BitmapPool methods allocate a fresh bitmap
 * on every get and recycle on put, holding no cache, while its disk cache methods store nothing
 * and always miss. Static helpers locate native libraries: getApkPaths lists the base and split
 * APKs, which listLibDirs scans for ABI folders and findNativeLibrary searches in ABI preference
 * order. The two arrow helpers measure where a small triangle, optionally clipped by a given path,
 * starts, as a fraction of its size.
 */
package app.lru;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhe;
import com.material.widget.OnCheckedChangeListener;
import com.material.widget.Switch;

import app.bitmap.ByteBufferDataSource;
import app.bitmap.DecodeCallbacks;
import app.cache.DiskCache;
import app.device.BuildFlags;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.AppRequestManager;
import app.image.Key;
import app.image.Options;
import app.image.ResourceEncoder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import app.pool.DigestContainer;
import com.bumptech.glide.util.pool.FactoryPools.Factory;
import graphics.RoundRectBackground;
import app.ui.LauncherCallback;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class PoolHelper implements BitmapPool, Factory, DiskCache, OnApplyWindowInsetsListener, Transformer, OnCheckedChangeListener, DecodeCallbacks, ResourceEncoder, Lifecycle, RequestManagerTreeNode {

    /**
     * Set once by the constructor: the int constructor takes any value, the JSON one sets 7 and
     * the icon one sets 13.
     */
    public final int kind;

    @Override
    public void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // onStart runs at once, so a listener added here behaves as if the lifecycle had already
        // started; nothing is kept, so removeListener has nothing to undo.
        listener.onStart();
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
    }

    @Override
    public int getEncodeStrategy(Options options) {
        return 1;
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // No pooling: each call allocates a new bitmap of the requested size and config, so get
        // and getDirty behave the same.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled rather than kept, so the caller must not draw or read it after
        // handing it over.
        bitmap.recycle();
    }

    @Override
    public File get(Key key) {
        // Always a cache miss; put writes nothing, so no key ever finds a file.
        return null;
    }

    @Override
    public Object create() {
        try {
            // Each call builds a new wrapper around a fresh SHA-256 digest; SHA-256 is required on
            // every Java platform, so the RuntimeException path only satisfies the checked
            // exception.
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onObtainBounds() {
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Key key, com.android.billingclient.api.FlingToDeleteHelper writer) {
    }

    @Override
    public Object apply(Object obj) {
        return ((zzhe) obj).zzc();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 5 clears all padding; every other kind pads only the top by the cutout's safe inset
        // and leaves padding untouched when the window reports no cutout.
        switch (this.kind) {
            case 5:
                view.setPadding(0, 0, 0, 0);
                break;
            default:
                DisplayCutoutCompat displayCuts = windowInsetsCompat.getDisplayCutout();
                if (displayCuts != null) {
                    view.setPadding(0, displayCuts.getSafeInsetTop(), 0, 0);
                }
                break;
        }
        // The insets are returned unconsumed, so they are passed on as received.
        return windowInsetsCompat;
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // The resource must wrap a GifDrawable; its raw encoded buffer is written to the file as
        // is, with no re-encoding.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) obj).get();
        try {
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // An IOException from the write yields false; nothing is rethrown.
            if (!Log.isLoggable("GifEncoder", 5)) {
                return false;
            }
            return false;
        }
    }

    @Override
    public void trimMemory(int level) {
    }

    // Glide's RequestManagerTreeNode asks for the descendants; this node has none.
    @Override
    public java.util.Set<RequestManager> getDescendants() {
        return java.util.Collections.emptySet();
    }

    public RequestManager createEngine(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        int i = this.kind;
        // Kind 9 gets the app's own RequestManager subclass; all other kinds get the stock Glide
        // one built from the same arguments.
        if (i == 9) {
            return new AppRequestManager(glide, lifecycle, treeNode, context);
        }
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public String toString() {
        // Kind 11 reports a fixed string of null sensor fields; other kinds fall back to Object's
        // default.
        switch (this.kind) {
            case 11:
                return "|speed:null|pressure:null|distance:null|temperature:null";
            default:
                return super.toString();
        }
    }

    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // The kind decides how obj is cast: 15 reads a slice of an asset file by start offset and
        // length, 16 wraps an in-memory ByteBuffer as a media data source, and any other kind
        // expects a ParcelFileDescriptor and reads the whole file; a mismatched obj throws
        // ClassCastException.
        switch (this.kind) {
            case 15:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
                mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            case 16:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
                return;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                return;
        }
    }

    public PoolHelper(Context context, int iconSize, Path path) {
        this.kind = 13;
        new Paint(3);
        Paint paint = new Paint(3);
        // Shadow size is 22.8% of the icon size, at least 1; for iconSize 100, round(22.8) gives
        // 23.
        int round = Math.round(iconSize * 0.228f);
        int size = round <= 0 ? 1 : round;
        RoundRectBackground background = new RoundRectBackground();
        background.shadowAlpha = 88;
        float sizeF = (float) size;
        float scaled = 1.0f * sizeF;
        // Blur, key shadow distance and radius all scale with size: for 23 they are about 0.958,
        // 1.4375 and 11.5.
        float blur = scaled / 24.0f;
        background.shadowBlur = blur;
        float distance = scaled / 16.0f;
        background.keyShadowDistance = distance;
        float radius = sizeF / 2.0f;
        background.radius = radius;
        // Half the bitmap side must cover the radius plus blur and key shadow distance; for size
        // 23 this is max(round(12.458), round(13.896)) = max(12, 14) = 14.
        int max = Math.max(Math.round(blur + radius), Math.round(background.radius + background.shadowBlur + background.keyShadowDistance));
        background.bounds.set(0.0f, 0.0f, sizeF, sizeF);
        // Places the size-by-size bounds inside the bitmap: for the example the offset is 14 -
        // 11.5 = 2.5 on each axis, inside a 28 by 28 bitmap.
        background.bounds.offsetTo(((float) max) - radius, ((float) max) - radius);
        int bitmapSize = max * 2;
        LauncherCallback launcherCallback = new LauncherCallback(background, 13);
        Bitmap createBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        // The shadow is drawn into an ARGB_8888 bitmap, which has an alpha channel.
        launcherCallback.drawShadow(new Canvas(createBitmap));
        createBitmap.getHeight();
        measureLeftArrow(path, 100.0f, -1.0f);
        measureLeftArrow(path, 100.0f, 1.0f);
        measureRightArrow(path, 100.0f, -1.0f);
        measureRightArrow(path, 100.0f, 1.0f);
        paint.setTextSize(TypedValue.applyDimension(2, 12.0f, context.getResources().getDisplayMetrics()));
        paint.setColor(-1);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is allowed and ignored, and close failures are swallowed, so use this only where a
        // failed close needs no handling.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        // The base APK path always comes first; with no split APKs the array holds only it,
        // otherwise the splits follow in the order the system lists them.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(applicationInfo.sourceDir);
        arrayList.addAll(Arrays.asList(splitSourceDirs));
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }

    public static String[] listLibDirs(Context context, String libName) {
        char c = File.separatorChar;
        // Matches entry names of the form lib, separator, ABI folder, separator, libName; the
        // separator is escaped inside the character class so the ABI folder cannot contain one,
        // and quote keeps dots in libName literal, so lib/arm64-v8a/libfoo.so with libName
        // libfoo.so gives group 1 arm64-v8a.
        Pattern compile = Pattern.compile("lib" + c + "([^\\" + c + "]*)" + c + Pattern.quote(libName));
        // A set, so an ABI found in several APKs is reported once; the returned order is
        // unspecified.
        HashSet<String> hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            // An APK that cannot be opened or read adds no ABIs and the scan moves on to the next
            // path.
            try {
                // Mode 1 is ZipFile.OPEN_READ.
                ZipFile zipFile = new ZipFile(new File(apkPath), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    // matches needs the whole entry name to fit, so a deeper path or another
                    // library name is skipped.
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
                closeQuietly(zipFile);
            } catch (IOException ignored) {
            }
        }
        return hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * Returns the first hit as an open zip plus its entry, or null when no APK holds the library
     * under any given ABI.
     */
    public static CollectionPicks findNativeLibrary(Context context, String[] abis, String libName, com.android.billingclient.api.FlingToDeleteHelper logger) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // opening the APK is retried a few times before it is skipped
            for (int i = 0; i < 5; i++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException ignored) {
                }
            }
            // An APK that failed all five opens is skipped.
            if (zipFile != null) {
                for (int attempt = 0; attempt < 5; attempt++) {
                    // ABIs are tried in the array's order, so the caller's earliest ABI wins when
                    // the library exists for several.
                    for (String abi : abis) {
                        char c = File.separatorChar;
                        String entryName = "lib" + c + abi + c + libName;
                        logger.getClass();
                        // Builds a lookup message naming the entry and the APK.
                        com.android.billingclient.api.FlingToDeleteHelper.format("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            CollectionPicks collectionPicks = new CollectionPicks(19, false);
                            // The zip stays open because the result refers to it; the caller owns
                            // closing it once the entry has been read.
                            collectionPicks.zipFile = zipFile;
                            collectionPicks.entry = entry;
                            return collectionPicks;
                        }
                    }
                }
                // Only an APK without a match is closed here before moving on to the next path.
                closeQuietly(zipFile);
            }
        }
        return null;
    }

    public static float[] measureLeftArrow(Path path, float size, float direction) {
        float half = size / 2.0f;
        // direction picks the side: -1 puts x at 0 and +1 puts it at size, so with size 100 the
        // tip lies at x 0 or 100.
        float x = half + (direction * half);
        Path path2 = new Path();
        // A thin triangle from the centre to just past the top edge, such as (50,50), (-1,0),
        // (0,-1) for direction -1 and size 100.
        path2.moveTo(half, half);
        path2.lineTo(x + (direction * 1.0f), 0.0f);
        path2.lineTo(x, -1.0f);
        path2.close();
        if (BuildFlags.SUPPORTS_PATH_OPS) {
            // Where path ops are available the triangle is clipped to the given path, so the
            // measured start comes from the clipped outline; without them it stays at the centre.
            path2.op(path, Path.Op.INTERSECT);
        }
        float[] position = new float[2];
        // Distance 0 gives the first contour's starting point; dividing by size normalises it, so
        // an unclipped centre of (50,50) becomes (0.5,0.5).
        new PathMeasure(path2, false).getPosTan(0.0f, position, null);
        position[0] = position[0] / size;
        position[1] = position[1] / size;
        return position;
    }

    public static float[] measureRightArrow(Path path, float size, float direction) {
        float half = size / 2.0f;
        float x = half + (direction * half);
        Path path2 = new Path();
        path2.moveTo(half, half);
        // Same steps as measureLeftArrow but the triangle points past the bottom edge, such as
        // (50,50), (101,100), (100,101) for direction 1 and size 100.
        path2.lineTo(x + (direction * 1.0f), size);
        path2.lineTo(x, size + 1.0f);
        path2.close();
        if (BuildFlags.SUPPORTS_PATH_OPS) {
            path2.op(path, Path.Op.INTERSECT);
        }
        float[] position = new float[2];
        new PathMeasure(path2, false).getPosTan(0.0f, position, null);
        position[0] = position[0] / size;
        position[1] = position[1] / size;
        return position;
    }

    public PoolHelper(JSONObject jSONObject) {
        this.kind = 7;
        // The opt methods return defaults for missing keys, so an incomplete object does not
        // throw.
        jSONObject.optString("billingPeriod");
        jSONObject.optString("priceCurrencyCode");
        jSONObject.optString("formattedPrice");
        jSONObject.optLong("priceAmountMicros");
        jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }

    public PoolHelper(int kind) {
        this.kind = kind;
    }
}
