/*
 * Serves several unrelated roles through four untyped fields whose contents depend on the
 * constructor used. The roles are an HTTP call dispatcher, a sliding-menu helper for an Activity,
 * a material dialog builder, a fingerprint key and cipher holder, an item matcher, a weekday
 * instance filter and an animation list. Each method casts the fields to the types its own role
 * expects, so a method called on an instance built for another role fails with a cast or null
 * error. The dispatcher methods share this instance's lock: enqueue and finished change the deques
 * and then call promoteCalls.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.res.TypedArray;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.ItemAnimation;
import anim.ItemAnimationEntry;
import anim.ItemAnimationListener;
import calendar.util.AppUtil;
import com.norlatra.slidingmenu.lib.SlidingMenu;
import com.foldlauncher.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import dialog.DialogHolder;
import menu.MenuRestoreRunnable;
import metrics.CalendarMetrics;
import rrule.DayKeys;
import rrule.InstanceFilter;
import app.storage.IconStore;
import weekday.Weekday;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

public final class LauncherHelper implements ItemOperator, InstanceFilter {
    public Object fourth;
    public Object first;
    public Object third;
    public Object second;

    /**
     * Value 6 sets up the dispatcher: second holds ready calls, third holds running calls, and
     * fourth holds a deque that runningCount also counts. Any other value sets up the animation
     * list, with third as the listener that addAnimation attaches.
     */
    public LauncherHelper(int i) {
        switch (i) {
            case 6:
                this.second = new ArrayDeque<>();
                this.third = new ArrayDeque<>();
                this.fourth = new ArrayDeque<>();
                return;
            default:
                this.fourth = new ArrayList<>();
                this.first = null;
                this.third = new ItemAnimationListener(this, 0);
                return;
        }
    }

    /**
     * Needs an instance from the IconStore constructor whose key store and generator are non-null.
     * The key store is loaded with null before generation. The key uses CBC with PKCS7 padding and
     * requires user authentication, and any checked failure is rethrown as a RuntimeException.
     */
    public static void generateKey(LauncherHelper helper) {
        KeyGenerator generator = (KeyGenerator) helper.third;
        try {
            ((KeyStore) helper.second).load(null);
            generator.init(new KeyGenParameterSpec.Builder("crypto_object_fingerprint_key", 3).setBlockModes("CBC")
                    .setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
            generator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean filter(long j) {
        // Year, month and day come from bit fields of j via AppUtil. The day of week then indexes
        // the Weekday array in fourth, which picks that weekday's key set from second.
        int year = AppUtil.getSubfieldBits36(j);
        int month = AppUtil.getSubfieldBits28(j);
        int dayOfMonth = AppUtil.getSubfieldBits21(j);
        CalendarMetrics metrics = (CalendarMetrics) this.first;
        int i = metrics.getDayOfWeek(year, month, dayOfMonth);
        Weekday weekday = ((Weekday[]) this.fourth)[i];
        Set set = (Set) ((Map) this.second).get(weekday);
        // If the weekday has no set, the result is true. Otherwise it is false when the set holds
        // either the primary or the secondary key of j, and true when it holds neither.
        if (set != null) {
            DayKeys keys = (DayKeys) this.third;
            if (!set.contains(keys.primaryKey.apply(j, metrics))) {
                Long boxed = j;
                if (!set.contains(keys.secondaryKey.apply(boxed, metrics))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean evaluate(FolderInfo2 folderInfo, ItemInfo info, ComponentName componentName) {
        HashSet components = (HashSet) this.first;
        // A null folder fails instanceof and takes the loose-item branch. Matching items inside a
        // folder are grouped per folder in second, and a folder's list is created the first time
        // that folder is seen.
        if (folderInfo instanceof FolderInfo2) {
            if (components.contains(componentName)) {
                HashMap folderItems = (HashMap) this.second;
                ArrayList arrayList;
                if (folderItems.containsKey(folderInfo)) {
                    arrayList = (ArrayList) folderItems.get(folderInfo);
                } else {
                    arrayList = new ArrayList();
                    folderItems.put(folderInfo, arrayList);
                }
                // Folder items must be ShortcutInfoTag, or this cast throws.
                arrayList.add((ShortcutInfoTag) info);
                return true;
            }
        } else if (components.contains(componentName)) {
            // The view is looked up by item in third; an item with no view adds null to the list
            // in fourth.
            View view = (View) ((HashMap) this.third).get(info);
            ((ArrayList) this.fourth).add(view);
            return true;
        }
        return false;
    }

    /**
     * Wraps the animation in an entry, gives it the shared listener from the default constructor
     * and queues the entry in fourth.
     */
    public void addAnimation(int[] location, ItemAnimation animation) {
        ItemAnimationEntry entry = new ItemAnimationEntry(animation);
        animation.setAnimationListener((ItemAnimationListener) this.third);
        ((ArrayList) this.fourth).add(entry);
    }

    public void enqueue(RealCall.AsyncCall m0Var) {
        synchronized (this) {
            ((ArrayDeque) this.second).add(m0Var);
        }
        // Promotion runs after the lock is released; promoteCalls takes the lock again itself.
        promoteCalls();
    }

    public synchronized ExecutorService executorService() {
        if (((ThreadPoolExecutor) this.first) == null) {
            // Reading this field makes sure q8.c is initialized before the thread factory is built.
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            // Zero core threads, no thread limit and a SynchronousQueue send each submission
            // straight to an idle or new thread, and idle threads end after 60 seconds. The method
            // is synchronized, so only one executor is ever built.
            this.first = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false));
        }
        return (ThreadPoolExecutor) this.first;
    }

    public void finished(RealCall.AsyncCall call) {
        ArrayDeque running = (ArrayDeque) this.third;
        synchronized (this) {
            // A call that is not running, or is finished twice, throws AssertionError. Otherwise
            // the freed slot is offered to waiting calls.
            if (!running.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        promoteCalls();
    }

    public void inflateMenu() {
        this.second = (SlidingMenu) LayoutInflater.from((Activity) this.first).inflate(R.layout.slidingmenumain, null);
    }


    /**
     * Returns true only when i is 4 and viewAbove.b is 0 or 2, after calling d(true); every other
     * case returns false.
     */
    public boolean handleKeyDown(int i) {
        if (i == 4) {
            SlidingMenu menu = (SlidingMenu) this.second;
            int state = menu.viewAbove.b;
            if (state == 0 || state == 2) {
                menu.d(true);
                return true;
            }
        }
        return false;
    }

    public void attachMenu(Bundle savedInstanceState) {
        // Throws IllegalStateException unless both views in third and fourth are set and the menu
        // has no parent yet.
        if ((View) this.fourth == null || (View) this.third == null) {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        SlidingMenu customViewBehind = (SlidingMenu) this.second;
        Activity activity = (Activity) this.first;
        if (customViewBehind.getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        // The theme's window background is read, and the TypedArray is recycled. That background
        // goes onto the decor's first child. The child is then removed from the decor, the menu is
        // added in its place, and the child is passed to the menu's b method.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        customViewBehind.a = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        decor.addView(customViewBehind);
        customViewBehind.b(decorChild);

        boolean open;
        boolean secondary;
        // Without saved state both flags default to false. The restore is posted, so it runs on a
        // later pass of this thread's looper rather than during attach.
        if (savedInstanceState != null) {
            open = savedInstanceState.getBoolean("SlidingActivityHelper.open");
            secondary = savedInstanceState.getBoolean("SlidingActivityHelper.secondary");
        } else {
            open = false;
            secondary = false;
        }
        new Handler().post(new MenuRestoreRunnable(this, open, secondary));
    }


    public void saveMenuState(Bundle outState) {
        // open is true for states 0 and 2, secondary only for 2; the keys match the ones
        // attachMenu reads back.
        int mode = ((SlidingMenu) this.second).viewAbove.b;
        outState.putBoolean("SlidingActivityHelper.open", mode == 0 || mode == 2);
        outState.putBoolean("SlidingActivityHelper.secondary", ((SlidingMenu) this.second).viewAbove.b == 2);
    }


    public void promoteCalls() {
        ArrayList arrayList = new ArrayList();
        // Under the lock, ready calls move to running while fewer than 64 calls are running and
        // fewer than 5 running calls share the call's host. A call over the host limit stays
        // queued and the scan goes on. Example: with 5 running calls to host A, ready [A2, B1]
        // keeps A2 waiting and promotes B1.
        synchronized (this) {
            Iterator ready = ((ArrayDeque) this.second).iterator();
            while (ready.hasNext()) {
                RealCall.AsyncCall m0Var = (RealCall.AsyncCall) ready.next();
                if (((ArrayDeque) this.third).size() >= 64) {
                    break;
                }
                int i = 0;
                for (RealCall.AsyncCall running : (ArrayDeque<RealCall.AsyncCall>) this.third) {
                    RealCall runningCall = running.getCall();
                    // Running web socket calls are left out of the per-host count.
                    if (!runningCall.getForWebSocket() && runningCall.getOriginalRequest().url().host().equals(m0Var.getCall().getOriginalRequest().url().host())) {
                        i++;
                    }
                }
                if (i >= 5) {
                    continue;
                }
                ready.remove();
                arrayList.add(m0Var);
                ((ArrayDeque) this.third).add(m0Var);
            }
            runningCount();
        }
        // The promoted calls are started on the executor only after the lock is released.
        for (int i = 0; i < arrayList.size(); i++) {
            RealCall.AsyncCall m0_2var = (RealCall.AsyncCall) arrayList.get(i);
            ExecutorService executorService = executorService();
            // okhttp's executeOn does what this copy did here: a rejected call fails with
            // "executor rejected" (event listener, then callback) and is finished on its client's
            // dispatcher. Those three members are okhttp internals with no public form.
            m0_2var.executeOn(executorService);
        }
    }

    public synchronized int runningCount() {
        // Counts the running calls plus the extra deque set up for value 6.
        return ((ArrayDeque) this.third).size() + ((ArrayDeque) this.fourth).size();
    }

    /**
     * Only the Activity is set here. inflateMenu fills second, and attachMenu also needs third and
     * fourth.
     */
    public LauncherHelper(Activity activity) {
        this.first = activity;
    }

    public LauncherHelper(DialogHolder dialogHolder) {
        this.fourth = dialogHolder;
        (dialogHolder.alertDialog = new AlertDialog.Builder(dialogHolder.context).create()).show();
        dialogHolder.alertDialog.getWindow().clearFlags(131080);
        dialogHolder.alertDialog.getWindow().setSoftInputMode(4);
        Window window = dialogHolder.alertDialog.getWindow();
        View view = LayoutInflater.from(dialogHolder.context).inflate(R.layout.layout_materialdialog, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        window.setBackgroundDrawableResource(R.drawable.material_dialog_window);
        window.setContentView(view);
        dialogHolder.alertDialog.setCancelable(true);
        new WindowManager.LayoutParams(-2, -2, 2002, 131072, -3);
        View titleView = (TextView) window.findViewById(androidx.loader.R.id.title);
        // The title and message views are kept in first and second, and the empty view in third.
        this.first = titleView;
        this.second = (TextView) window.findViewById(com.taboola.android.R.id.message);
        LinearLayout buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
        this.third = window.findViewById(R.id.empty_view);
        int titleResId = dialogHolder.titleResId;
        if (titleResId != 0) {
            ((TextView) this.first).setText(titleResId);
        }
        // GONE, so the title takes no space when no resource is given.
        if (dialogHolder.titleResId == 0) {
            titleView.setVisibility(View.GONE);
        }
        int messageResId = dialogHolder.messageResId;
        if (messageResId != 0) {
            ((TextView) this.second).setText(messageResId);
        }
        Button positiveButton = dialogHolder.positiveButton;
        if (positiveButton != null) {
            buttonLayout.addView(positiveButton);
        }
        // A negative button is added only when buttonParams exists. If a button is already in the
        // bar, it goes at index 1 and its shared params get 12 dp left and 9 dp bottom margins. If
        // it is alone, it keeps the params unchanged.
        if (dialogHolder.buttonParams != null && dialogHolder.negativeButton != null) {
            if (buttonLayout.getChildCount() > 0) {
                dialogHolder.buttonParams.setMargins(dialogHolder.dpToPx(12.0F), 0, 0, dialogHolder.dpToPx(9.0F));
                dialogHolder.negativeButton.setLayoutParams(dialogHolder.buttonParams);
                buttonLayout.addView(dialogHolder.negativeButton, 1);
            } else {
                dialogHolder.negativeButton.setLayoutParams(dialogHolder.buttonParams);
                buttonLayout.addView(dialogHolder.negativeButton);
            }
        }
        // With neither button, the whole bar is hidden.
        if (dialogHolder.negativeButton == null && dialogHolder.positiveButton == null) {
            buttonLayout.setVisibility(View.GONE);
        }
        dialogHolder.alertDialog.setCanceledOnTouchOutside(dialogHolder.canceledOnTouchOutside);
    }

    public LauncherHelper(IconStore iconStore) {
        // Each lookup leaves its field null on any failure. The CryptoObject in first is built
        // only when the key store, generator and cipher all exist.
        Cipher cipher = null;
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Throwable e2) {
        }
        this.second = keyStore;
        KeyGenerator generator = null;
        try {
            generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (Throwable e3) {
        }
        this.third = generator;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (Throwable e4) {
        }
        this.fourth = cipher;
        if ((KeyStore) this.second != null && (KeyGenerator) this.third != null && cipher != null) {
            this.first = new FingerprintManager.CryptoObject((Cipher) this.fourth);
        }
        // The worker is started whether or not the lookups succeeded.
        new com.facebook.ads.internal.dynamicloading.FingerprintKeyWorker(this, iconStore).start();
    }

    /**
     * Leaves every field null for the caller to fill.
     */
    public LauncherHelper() {
    }
}
