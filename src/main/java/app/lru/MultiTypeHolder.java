/*
 * Holds two untyped slots, store and value, whose meaning depends on which constructor filled
 * them. Each method casts the slots to the classes it expects, so a method only works on a holder
 * built for that purpose. One group of methods keeps a grouped LRU map: put, poll and evict use a
 * HashMap from key to LinkedNode in store and a head node in value. Other methods serve several
 * callers: write-lock release, ordered registry buckets, fetch and decode callbacks, billing
 * results and logging, lazy LauncherAppState creation, and result callbacks that post work to UI
 * threads. isCacheable is a standalone check on HTTP responses.
 */
package app.lru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.palette.graphics.Palette;

import app.billing.BillingManager;
import app.billing.PurchaseDetailsTask;

import bitmap.BitmapResource;
import bitmap.DecodeListener;
import bitmap.RecyclableStream;

import cache.WriteLock;
import cache.WriteLockPool;

import app.device.StringListener;

import calendar.util.AppUtil;

import com.android.billingclient.api.BillingFlowParamsBuilder;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.x_2;
import com.android.billingclient.api.z_2;
import com.da.config.activity.AppRecommendActivity;
import com.example.search.SearchActivity;
import com.norlatra.launcher.CalendarWeekHelper;
import com.norlatra.launcher.LauncherAppState;
import com.foldlauncher.launcher.R;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.gardera.launcher.util.Executors;
import com.gardera.launcher.util.InitCallable;
import com.weather.widget.ClockHolder;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.PaletteRunnable;
import com.weather.widget.WeatherIcons;

import engine.CacheKey;
import engine.DiskCacheMode;
import com.bumptech.glide.load.engine.Resource;
import engine.SourceLoader;

import fetch.FetchCallback;
import fetch.Fetcher;

import files.FileCache;

import common.BillingUtils;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import app.image.Key;
import app.image.Options;
import app.image.ResourceEncoder;

import model.ModelLoad;

import app.icons.DensityUtils;

import registry.RegistryEntry;

import sandbox.ObjectContext;

import app.launcher.tasks.ActionTask;

import app.ui.task.UiTask;

import util.ClassTripleKey;
import util.ExceptionCatchingStream;

import app.weather.widget.WeatherWidgetView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTypeHolder implements StringListener, x_2, ResourceEncoder, DecodeListener, FetchCallback {

    /**
     * Only onResult and toString branch on type; every other method relies solely on what the
     * constructor put into the slots.
     */
    public final int type;
    public Object store;
    public Object value;

    /**
     * Each type pairs slot contents with the methods that use them. Type 1 holds a lock map and a
     * WriteLockPool for release. Type 20 holds an ArrayMap for putList. Type 21 holds ordered
     * bucket names and a bucket map for getKeyedList and findMatchingTypes. Type 0 and any other
     * unlisted type get a head node and key map for the grouped LRU methods.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        switch (type) {
            case 1:
                store = new HashMap<>();
                value = new WriteLockPool(0);
                break;
            case 20:
                value = new AtomicReference<>();
                store = new ArrayMap<>();
                break;
            case 21:
                value = new ArrayList<String>();
                store = new HashMap<>();
                break;
            case 22:
                value = new ArrayList<Class<?>>();
                store = new ArrayList<List<Class<?>>>();
                break;
            case 25:
                store = new HashMap<>();
                value = new HashMap<>();
                break;
            default:
                value = new LinkedNode(null);
                store = new HashMap<>();
                break;
        }
    }

    /**
     * Type 2 keeps the context in value and the disk cache directory name in store.
     */
    public MultiTypeHolder(Context context) {
        this.type = 2;
        this.value = context;
        this.store = "image_manager_disk_cache";
    }

    /**
     * Any Throwable during transport setup is caught, so the holder is still built; logRequest and
     * logResponse later hand their records to the z_2 kept in store.
     */
    public MultiTypeHolder(Context context, zzgu zzguVar) {
        this.type = 7;
        z_2 zVar = new z_2();
        try {
            TransportRuntime.initialize(context);
            zVar.b = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", zzhe.class, Encoding.of("proto"), new PoolHelper(8));
        } catch (Throwable unused) {
            zVar.a = true;
        }
        this.store = zVar;
        this.value = zzguVar;
    }

    /**
     * store starts null, which makes get build the LauncherAppState lazily on first use.
     */
    public MultiTypeHolder(CalendarWeekHelper calendarWeekHelper) {
        this.type = 27;
        this.value = calendarWeekHelper;
    }

    /**
     * Leaves both slots null, so callers must fill them before use, as onPurchasesUpdated does for
     * its type 6 holder.
     */
    public MultiTypeHolder(int type, boolean confirm) {
        this.type = type;
    }

    /**
     * The argument order is the reverse of the three-argument constructor: here the first object
     * goes to value, there it goes to store.
     */
    public MultiTypeHolder(int type, Object helper, Object helper2, boolean z) {
        this.type = type;
        this.value = helper;
        this.store = helper2;
    }

    public MultiTypeHolder(int type, Object helper, Object helper2) {
        this.type = type;
        this.store = helper;
        this.value = helper2;
    }

    /**
     * Listed status codes pass straight to the no-store checks. 302 and 307 pass only with
     * explicit freshness information, and every other code is rejected.
     */
    public static boolean isCacheable(Response response, Request request) {
        int i = response.code();
        switch (i) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                // Example: a 302 carrying "Cache-Control: max-age=60" has maxAgeSeconds 60, not
                // -1, so it passes; a bare 302 with no such headers returns false.
                if (response.header("Expires") != null || response.cacheControl().maxAgeSeconds() != -1 || response.cacheControl().isPublic() || response.cacheControl().isPrivate()) {
                    break;
                } else {
                    return false;
                }
            default:
                return false;
        }
        // A no-store directive on either the response or the request vetoes caching even for an
        // allowed status code.
        if (response.cacheControl().noStore()) {
            return false;
        }
        // The request's policy is parsed once and memoized on the request, so later calls skip the
        // header parse.
        // (okhttp's public Request.cacheControl() does this parse-once.)
        CacheControl policy = request.cacheControl();
        return !policy.noStore();
    }

    public final boolean hasValue() {
        return (Boolean) store != null;
    }

    /**
     * store holds the ExceptionCatchingStream the bitmap was decoded from; an IOException it
     * recorded during reading is surfaced here.
     */
    @Override
    public final void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        try {
            ExceptionCatchingStream stream = (ExceptionCatchingStream) store;
            IOException iOException = stream.exception;
            if (iOException != null) {
                // The decoded bitmap is returned to the pool before throwing, so it is not lost
                // when the decode is reported as failed.
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            // The catch also receives the IOException thrown just above and passes it on unchanged
            // through rethrow, since this method declares no checked exceptions.
            throw rethrow(th);
        }
    }

    /**
     * store is the SourceLoader and value is the ModelLoad this callback was created for.
     */
    @Override
    public final void onLoadFailed(Exception exc) {
        SourceLoader loader = (SourceLoader) store;
        ModelLoad load = (ModelLoad) value;
        ModelLoad current = loader.currentLoad;
        // The identity check drops stale callbacks: when the loader has moved on to another load
        // or has none, the failure is ignored.
        if (current == null || current != load) {
            return;
        }
        CacheKey originalKey = loader.originalKey;
        Fetcher fetcher = load.fetcher;
        int source = fetcher.getSource();
        loader.callback.onFetchFailed(originalKey, exc, fetcher, source);
    }

    @Override
    public final void onResult(String str) {
        switch (this.type) {
            // When the result is non-empty, the save time is stored under hotwords_time and the
            // words are written to HotWord.txt; the UI task is posted either way.
            case 3: {
                boolean empty = TextUtils.isEmpty(str);
                SearchActivity searchActivity = (SearchActivity) this.store;
                if (!empty) {
                    searchActivity.getClass();
                    String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putString("hotwords_time", format).commit();
                    AppUtil.writeSearchFile((Context) this.value, str, "HotWord.txt");
                }
                searchActivity.runOnUiThread(new UiTask(this, 1));
                return;
            }
            case 10: {
                // Only the first palette of the array is passed on here, while case 11 passes the
                // whole array.
                Palette palette = ((Palette[]) this.value)[0];
                PaletteRunnable runnable = new PaletteRunnable(0, this, palette);
                LiuDigtalClock liuDigtalClock = (LiuDigtalClock) this.store;
                liuDigtalClock.post(runnable);
                return;
            }
            case 11: {
                ClockHolder holder = (ClockHolder) this.store;
                holder.view.post(new PaletteRunnable(1, this, (Palette[]) this.value));
                return;
            }
            case 18:
                // The widget is refreshed only once the first icon slot has been filled.
                if (((WeatherIcons[]) this.value)[0] != null) {
                    try {
                        // keeps the ParseException handler valid
                        if (false) {
                            throw (ParseException) null;
                        }
                        ((WeatherWidgetView) this.store).refreshWeather();
                    } catch (ParseException e) {
                    }
                }
                return;
            default: {
                // store is the recommend activity and value the context used to resolve the cache
                // file for the recommended link; the file is handed to a UI-thread task.
                AppRecommendActivity recommendActivity = (AppRecommendActivity) this.store;
                String url = recommendActivity.recommendApp.link;
                File cacheFile = FileCache.getCacheFile((Context) this.value, url);
                recommendActivity.runOnUiThread(new ActionTask(14, this, cacheFile, false));
                return;
            }
        }
    }

    public com.android.billingclient.api.c buildParams() {
        zzaa.zzc((k_2) this.value, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((k_2) this.value).h != null) {
            zzaa.zzc((String) this.store, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        // The params are built from this holder itself, so value must hold the product details
        // and, in the subscription case, store the offer token, as onPurchasesUpdated arranges via
        // setProductDetails.
        return new com.android.billingclient.api.c(this);
    }

    @Override
    public final void onDataReady(Object obj) {
        SourceLoader loader = (SourceLoader) store;
        ModelLoad load = (ModelLoad) value;
        ModelLoad current = loader.currentLoad;
        // Same stale-load guard as onLoadFailed: only the load the loader is still running may
        // report data.
        if (current == null || current != load) {
            return;
        }
        DiskCacheMode cacheMode = loader.helper.diskCacheMode;
        // Non-null data whose source the disk cache mode allows to be cached is parked in
        // dataToCache, and the loader is rescheduled instead of delivering it now. Null or
        // non-cacheable data is delivered at once with the source and original keys.
        if (obj != null && cacheMode.isDataCacheable(load.fetcher.getSource())) {
            loader.dataToCache = obj;
            loader.callback.reschedule();
        } else {
            Key key = load.sourceKey;
            Fetcher fetcher = load.fetcher;
            int source = fetcher.getSource();
            CacheKey originalKey = loader.originalKey;
            loader.callback.onFetchReady(key, obj, fetcher, source, originalKey);
        }
    }

    @Override
    public final void onBoundsDecoded() {
        RecyclableStream stream = (RecyclableStream) this.value;
        // markLimit is set to the whole buffer length while synchronized on the stream object
        // itself.
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Finds or creates the group for key, moves it to the front as most recently used, and removes
     * and returns its last entry, or null when the group is empty. A group created here stays in
     * the map empty until evict unlinks it. The node is unlinked right after creation, so this
     * relies on a new LinkedNode having non-null prev and next links.
     */
    public Object poll(Poolable key) {
        HashMap hashMap = (HashMap) this.store;
        LinkedNode node = (LinkedNode) hashMap.get(key);
        if (node == null) {
            node = new LinkedNode(key);
            hashMap.put(key, node);
        } else {
            // The map already holds an equal key, so the caller's copy goes back to its pool and
            // must not be used after this call.
            key.offer();
        }
        // move the entry to the front of the list
        node.prev.next = node.next;
        node.next.prev = node.prev;
        // After unlinking, the node is spliced in directly after the head; for example, head, A, B
        // with B polled becomes head, B, A.
        LinkedNode linkedNode = (LinkedNode) this.value;
        node.next = linkedNode.next;
        node.prev = linkedNode;
        node.prev.next = node;
        node.next.prev = node;
        int i2;
        if (node.entries != null) {
            i2 = node.entries.size();
        } else {
            i2 = 0;
        }
        Object obj;
        // Entries leave in last-in, first-out order within a group: after put(k, x) then put(k,
        // y), poll(k) returns y.
        if (i2 > 0) {
            obj = node.entries.remove(i2 - 1);
        } else {
            obj = null;
        }
        return obj;
    }

    public Object get(Context context) {
        // A sandbox ObjectContext supplies its own object instead of the shared state.
        boolean isSandbox = context instanceof ObjectContext;
        CalendarWeekHelper provider = (CalendarWeekHelper) this.value;
        if (isSandbox) {
            ObjectContext objectContext = (ObjectContext) context;
            int flags = ObjectContext.flags;
            return objectContext.getObject(this, provider);
        }
        if (this.store == null) {
            // Creation happens only on the main thread: other threads submit an InitCallable to
            // the main executor and block until it returns. Interruption or failure of that wait
            // is wrapped in a RuntimeException.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    return Executors.MAIN_EXECUTOR.submit(new InitCallable(this, context, 1)).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
            // Built from the application context, so the cached state is not bound to the lifetime
            // of the context passed in.
            Context applicationContext = context.getApplicationContext();
            provider.getClass();
            this.store = new LauncherAppState(applicationContext);
        }
        return (LauncherAppState) this.store;
    }

    public synchronized List getKeyedList(String str) {
        List list;
        // The name list records each bucket once, in first-seen order; findMatchingTypes searches
        // buckets in that order.
        int i = !((ArrayList) this.value).contains(str) ? 1 : 0;
        if (i != 0) {
            ((ArrayList) this.value).add(str);
        }
        // Returns the live list stored for the bucket, so entries the caller adds become visible
        // to later lookups.
        list = (List) ((HashMap) this.store).get(str);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.store).put(str, list);
        }
        return list;
    }

    /**
     * Collects the resource classes of registry entries that accept cls as data and produce
     * something assignable to cls2. Buckets are scanned in name order, and each class appears
     * once, at its first match. Example: an entry with data InputStream and resource Bitmap
     * matches the query (FileInputStream, Object).
     */
    public synchronized ArrayList findMatchingTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String str : (ArrayList<String>) this.value) {
            List list = (List) ((HashMap) this.store).get(str);
            if (list != null) {
                for (RegistryEntry entry : (List<RegistryEntry>) list) {
                    if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                        arrayList.add(entry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public int getEncodeStrategy(Options options) {
        // Delegates to the wrapped encoder kept in store.
        return ((ResourceEncoder) this.store).getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // Unwraps the drawable's bitmap and rewraps it as a BitmapResource using the pool in
        // value, so the bitmap encoder in store can write it.
        Bitmap bitmap = ((BitmapDrawable) ((Resource) obj).get()).getBitmap();
        BitmapPool bitmapPool = (BitmapPool) this.value;
        BitmapResource resource = new BitmapResource(bitmapPool, bitmap);
        return ((ResourceEncoder) this.store).encode(resource, file, options);
    }

    public void onBillingResult(com.android.billingclient.api.g gVar) {
        // value holds an optional runnable to run once setup succeeds, and store holds the billing
        // manager.
        int i2 = gVar.a;
        Runnable runnable = (Runnable) this.value;
        BillingManager billingManager = (BillingManager) this.store;
        // On a value of 0, the manager is marked ready before the runnable runs, so the runnable
        // sees it as ready.
        if (i2 == 0) {
            billingManager.ready = true;
            if (runnable != null) {
                runnable.run();
            }
        }
        if (runnable instanceof PurchaseDetailsTask) {
            if (billingManager.activity != null) {
                // The action is the activity's class name with a fixed suffix, and setPackage
                // limits delivery to that package.
                Intent intent = new Intent(billingManager.activity.getClass().getName().concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT"));
                intent.setPackage("com.foldlauncher.launcher");
                billingManager.activity.sendBroadcast(intent);
            }
        } else {
            String str;
            if (billingManager.notifyPurchase && billingManager.activity != null) {
                // Example: a result of 3 shows the prime_fail text followed by
                // "BILLING_UNAVAILABLE"; codes not listed show "unknown error".
                switch (i2) {
                    case -2:
                        str = "FEATURE_NOT_SUPPORTED";
                        break;
                    case 2:
                        str = "SERVICE_UNAVAILABLE";
                        break;
                    case 3:
                        str = "BILLING_UNAVAILABLE";
                        break;
                    case 4:
                        str = "ITEM_UNAVAILABLE";
                        break;
                    case 5:
                        str = "DEVELOPER_ERROR";
                        break;
                    case 7:
                        str = "ITEM_ALREADY_OWNED";
                        break;
                    case 8:
                        str = "ITEM_NOT_OWNED";
                        break;
                    default:
                        str = "unknown error";
                        break;
                }
                Activity activity2 = billingManager.activity;
                BillingUtils.makeToast(activity2, 1, billingManager.activity.getResources().getString(R.string.prime_fail) + str).show();
            }
            // Cleared on this path whether or not a toast was shown, so later results stay silent
            // until notifyPurchase is set again.
            billingManager.notifyPurchase = false;
        }
        billingManager.getClass();
    }

    public void onPurchasesUpdated(com.android.billingclient.api.g billingResult, ArrayList purchases) {
        int responseCode = billingResult.a;
        purchases.size();
        boolean empty = purchases.isEmpty();
        // store is the task whose owner manager launches the flow, and value is the flow params
        // builder.
        PurchaseDetailsTask task = (PurchaseDetailsTask) this.store;
        BillingManager billingManager;
        Intent intent;
        if (!empty) {
            // Only the first element of the list is used, cast to k_2 product details.
            k_2 details = (k_2) purchases.get(0);
            ArrayList paramsList = new ArrayList();
            // A type 6 holder built by the two-argument constructor starts with empty slots, which
            // setProductDetails and the offer token fill before buildParams.
            MultiTypeHolder multiTypeHolder = new MultiTypeHolder(6, false);
            multiTypeHolder.setProductDetails(details);
            if (TextUtils.equals("subs", details.d)) {
                List list = details.h;
                if (BillingUtils.isNotEmpty(list)) {
                    String str = ((j_2) list.get(0)).a;
                    // For subscriptions, the first offer's token is required, and an empty token
                    // aborts with IllegalArgumentException before any flow launches.
                    if (TextUtils.isEmpty(str)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    multiTypeHolder.store = str;
                }
            }
            paramsList.add(multiTypeHolder.buildParams());
            BillingFlowParamsBuilder flowParams = (BillingFlowParamsBuilder) this.value;
            flowParams.getClass();
            // The builder receives its own copy of the list.
            flowParams.b = new ArrayList(paramsList);
            BillingManager owner = task.owner;
            // A launch result of 0 ends here; any other value, like an empty list, falls through
            // to the purchase-failure broadcast.
            if (owner.billingClient.c(owner.activity, flowParams.c()).a == 0) {
                return;
            }
            intent = new Intent((billingManager = task.owner).activity.getClass().getName().concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.foldlauncher.launcher");
        } else {
            intent = new Intent(task.owner.activity.getClass().getName().concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT")).setPackage("com.foldlauncher.launcher");
            billingManager = task.owner;
        }
        billingManager.activity.sendBroadcast(intent);
    }

    /**
     * Appends obj to the group for key. A new group is linked at the tail, just before the head,
     * the end evict reaches first. An existing key's copy goes back to its pool, as in poll.
     */
    public void put(Poolable key, Object obj) {
        HashMap hashMap = (HashMap) this.store;
        LinkedNode linkedNode = (LinkedNode) hashMap.get(key);
        if (linkedNode == null) {
            linkedNode = new LinkedNode(key);
            linkedNode.next = linkedNode;
            linkedNode.prev = linkedNode;
            // link the new entry at the end of the list
            LinkedNode head = (LinkedNode) this.value;
            // The old tail is saved in linkedNode.prev before head.prev is overwritten; the last
            // step then links that old tail forward to the new node.
            linkedNode.prev = head.prev;
            linkedNode.next = head;
            head.prev = linkedNode;
            linkedNode.prev.next = linkedNode;
            hashMap.put(key, linkedNode);
        } else {
            key.offer();
        }
        if (linkedNode.entries == null) {
            linkedNode.entries = new ArrayList();
        }
        linkedNode.entries.add(obj);
    }

    public void putList(Class cls, Class cls2, Class cls3, List list) {
        // Writes are synchronized on the ArrayMap itself, and an existing list for the same class
        // triple is replaced.
        synchronized ((ArrayMap) this.store) {
            ((ArrayMap) this.store).put(new ClassTripleKey(cls, cls2, cls3), list);
        }
    }

    /**
     * The caller must hold the lock for this key. Example: a lock with 2 interested threads drops
     * to 1 and stays mapped; the next release drops it to 0, removes it and returns it to the
     * pool.
     */
    public void release(String str) {
        WriteLock writeLock;
        synchronized (this) {
            Object obj = ((HashMap) this.store).get(str);
            DensityUtils.checkNotNull(obj, "Argument must not be null");
            writeLock = (WriteLock) obj;
            int i = writeLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + writeLock.interestedThreads);
            }
            i -= 1;
            writeLock.interestedThreads = i;
            if (i == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.store).remove(str);
                // The removed lock must be the same one just decremented; otherwise the map and
                // counts disagree and an IllegalStateException is thrown.
                if (removed.equals(writeLock)) {
                    ((WriteLockPool) this.value).offer(removed);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + str);
                }
            }
        }
        // The unlock runs after leaving the synchronized block, so the holder's monitor is not
        // held while the lock is released.
        writeLock.lock.unlock();
    }

    /**
     * Walks from the tail toward the head and removes the last entry of the first non-empty group.
     * It returns null once it reaches the head.
     */
    public Object evict() {
        int i;
        LinkedNode linkedNode = (LinkedNode) this.value;
        LinkedNode linkedNode3 = linkedNode.prev;
        while (true) {
            boolean equals = linkedNode3.equals(linkedNode);
            Object obj = null;
            if (equals) {
                return null;
            }
            if (linkedNode3.entries != null) {
                i = linkedNode3.entries.size();
            } else {
                i = 0;
            }
            if (i > 0) {
                obj = linkedNode3.entries.remove(i - 1);
            }
            if (obj != null) {
                return obj;
            }
            // unlink the empty entry and drop its key
            LinkedNode linkedNode4 = linkedNode3.prev;
            linkedNode4.next = linkedNode3.next;
            linkedNode3.next.prev = linkedNode4;
            Object key = linkedNode3.key;
            ((HashMap) this.store).remove(key);
            ((Poolable) key).offer();
            linkedNode3 = linkedNode3.prev;
        }
    }

    @Override
    public String toString() {
        LinkedNode linkedNode;
        switch (this.type) {
            // Example: two groups print as "GroupedLinkedMap( {k1:2}, {k2:0} )"; the flag i
            // records that at least one group was printed, so the trailing ", " is trimmed.
            case 0:
                StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
                linkedNode = (LinkedNode) this.value;
                int i = 0;
                LinkedNode linkedNode2 = linkedNode.next;
                while (!linkedNode2.equals(linkedNode)) {
                    stringBuilder.append('{');
                    stringBuilder.append(linkedNode2.key);
                    stringBuilder.append(':');
                    stringBuilder.append(linkedNode2.entries != null ? linkedNode2.entries.size() : 0);
                    stringBuilder.append("}, ");
                    linkedNode2 = linkedNode2.next;
                    i = 1;
                }
                if (i != 0) {
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
                }
                stringBuilder.append(" )");
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * store takes the string from details.a() only when both that object and its string are
     * non-null; otherwise store keeps its previous value, null for a fresh type 6 holder.
     */
    public void setProductDetails(k_2 details) {
        this.value = details;
        if (details.a() != null) {
            details.a().getClass();
            String str = details.a().a;
            if (str != null) {
                this.store = str;
            }
        }
    }

    public void logRequest(zzga zzga) {
        boolean z = zzga == null;
        // A null request is skipped. Otherwise the record pairs the zzgu from value with the
        // request and goes to the z_2 in store.
        if (!z) {
            try {
                zzhd zzy = zzhe.zzy();
                zzy.zzn((zzgu) this.value);
                zzy.zzl(zzga);
                ((z_2) this.store).b((zzhe) zzy.zzf());
                return;
            } catch (Throwable th) {
                zzb.zzl("BillingLogger", "Unable to log.", th);
                return;
            }
        }
    }

    public void logResponse(zzge zzge) {
        boolean z = zzge == null;
        if (!z) {
            try {
                // Same as logRequest, with the response attached through zzm instead of the
                // request through zzl.
                zzhd zzy = zzhe.zzy();
                zzy.zzn((zzgu) this.value);
                zzy.zzm(zzge);
                ((z_2) this.store).b((zzhe) zzy.zzf());
                return;
            } catch (Throwable th) {
                zzb.zzl("BillingLogger", "Unable to log.", th);
                return;
            }
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original Throwable is thrown as it
        // is. The RuntimeException return type lets callers write "throw rethrow(th)" so the
        // compiler sees their flow ending.
        throw (T) thrown;
    }
}
