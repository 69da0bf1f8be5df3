/*
 * Bundles many unrelated roles in one class: the `kind` chosen at construction decides which
 * branch each callback takes, and `target` holds the object that branch casts and works on. A
 * method is therefore only meaningful for the kinds whose target type it casts to. The companion
 * builds shared instances on first use: a SparseArray holder, a groups database store and a
 * change-icon preferences store. It also maps an app's package and class to a changed-icon key and
 * file. Other roles cover lock-pattern screens, billing callbacks, Glide encoding and transcoding,
 * byte-stream reading, a metadata table parser and sliding-menu events.
 */
package app.storage

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.UserManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import appinfo.AppItem
import appinfo.IconPickCallback

import app.billing.PurchaseDetailsTask as CollectionPicks
import app.billing.PurchaseCallback

import com.solririo.preferencelib.preferences.SwitchCompatMDPreference
import com.norlatra.launcher.GroupsDatabase
import com.norlatra.launcher.Launcher
import com.norlatra.launcher.LauncherFlags
import com.norlatra.launcher.LauncherApplication
import com.norlatra.launcher.locker.ChooseLockPattern
import com.norlatra.launcher.locker.LockStage
import com.norlatra.launcher.locker.UnlockPatternActivity
import com.norlatra.slidingmenu.lib.CustomViewAbove
import com.norlatra.slidingmenu.lib.SlidingMenu
import com.foldlauncher.launcher.R
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.lib.theme.ThemeOnlineView
import com.welrovan.theme.store.ThemePreviewActivity
import com.material.widget.Switch
import com.material.widget.SwitchListener

import compat.CacheKey
import compat.ProfileUserManager

import com.bumptech.glide.util.LruCache

import common.BillingUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

import app.launcher.util.LauncherUtils

import sidebar.SidebarBuilder as SidebarHolder
import menu.SidebarTask

import parser.BlockParser
import parser.ColorTable
import parser.Frame
import parser.LookupTable
import parser.ParseException
import parser.Table

import prefs.PrefEditorHelper

import backup.BackupSummaryUtil

import app.dispatch.ActionRunnable

import app.device.BuildFlags
import app.device.StringListener

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options

import com.bumptech.glide.load.engine.Resource

// Glide's stream reader (g0.j_2: DefaultImageHeaderParser.Reader) and request-manager tree node (m0.i_2:
// RequestManagerTreeNode, whose getDescendants is not here) can't be implemented: the reader is package-private in
// Glide. The members of those roles stay as plain members (c, e, skip, readFully; toString of kind 29).
open class IconStore : OnApplyWindowInsetsListener, PurchaseCallback, SwitchListener, Encoder<InputStream>,
    IconPickCallback, StringListener, ResourceTranscoder<Bitmap, BitmapDrawable> {

    /**
     * Role selector fixed at construction; every `when (kind)` branches on it, and it must match
     * what `target` holds, since each branch casts `target` without a check.
     */
    @JvmField
    val kind: Int

    /**
     * The object the current role works on: a cache, database helper, preferences, stream, view,
     * activity or pool, depending on constructor and kind; a mismatched type fails with
     * ClassCastException at the first cast.
     */
    @JvmField
    var target: Any? = null

    companion object {
        @JvmField
        @Volatile
        var sparseInstance: IconStore? = null

        /**
         * Created on the first getGroupsStore call and returned by every later one, whatever
         * context is passed then.
         */
        @JvmField
        var groupsStore: IconStore? = null

        @JvmField
        var sharedStore: IconStore? = null

        /**
         * Created on the first getChangeIconPrefs call and reused afterwards.
         */
        @JvmField
        var changeIconStore: IconStore? = null

        /**
         * Forgets a user-chosen icon in two places: the key is removed from the change_icon
         * preferences and the matching file under the .changeicon folder is deleted if present;
         * both are named by getIconKey, so they stay paired.
         */
        @JvmStatic
        fun removeChangedIcon(packageName: String?, className: String?) {
            PrefEditorHelper.getInstance(LauncherApplication.instance)
                .remove("change_icon", getIconKey(packageName, className))
            val file = getIconFile(packageName, getIconKey(packageName, className))
            if (file!!.exists()) {
                file.delete()
            }
        }

        @JvmStatic
        fun getIconKey(packageName: String?, className: String?): String? {
            if (className == null) {
                return packageName
            }
            return packageName + "_" + className
        }

        @JvmStatic
        fun getIconFile(packageName: String?, fileName: String?): File? {
            if (packageName == null) {
                return null
            }
            val dir = File(BackupSummaryUtil.getRootPath() + "/.changeicon")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return File(dir, fileName)
        }

        @JvmStatic
        fun getInstance(): IconStore {
            if (sparseInstance == null) {
                synchronized(IconStore::class.java) {
                    if (sparseInstance == null) {
                        val store = IconStore(0, false)
                        store.target = SparseArray<Any>()
                        sparseInstance = store
                    }
                }
            }
            return sparseInstance!!
        }

        @JvmStatic
        fun getUserManagerCompat(context: Context): IconStore {
            if (BuildFlags.SUPPORTS_PROFILES) {
                return ProfileUserManager(context)
            }
            return IconStore(context, 16)
        }

        @JvmStatic
        fun getGroupsStore(context: Context): IconStore {
            if (groupsStore == null) {
                val store = IconStore(18, false)
                val applicationContext = context.applicationContext
                store.target = GroupsDatabase(applicationContext, "groups.db", null, 1, 2)
                groupsStore = store
            }
            return groupsStore!!
        }

        @JvmStatic
        fun getChangeIconPrefs(context: Context): IconStore {
            if (changeIconStore == null) {
                val store = IconStore(22, false)
                store.target = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE)
                changeIconStore = store
            }
            return changeIconStore!!
        }
    }

    /**
     * Kind 13 gets a plain HashMap; every other kind gets Glide's LruCache with a maximum size of
     * 500.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            13 -> HashMap<Any, Any>()
            else -> LruCache<Any, Any>(500L)
        }
    }

    /**
     * Leaves target null; the companion getters set it right after construction.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        target = when (kind) {
            16 -> context.getSystemService(Context.USER_SERVICE) as UserManager
            // a0.f_2(context) names no class of a served library; no caller builds another kind with a Context
            else -> context
        }
    }

    /**
     * Used when the caller already has the object the role needs; nothing here ties target to
     * kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun doNothing() {}

    private fun doNothingElse() {}

    /**
     * Pattern-entry callback: for kind 9 it drives the set-up screen's stages, for any other kind
     * it checks an unlock attempt.
     */
    fun onPatternDetected(pattern: ArrayList<*>) {
        when (kind) {
            9 -> {
                val activity = target as ChooseLockPattern
                val stage = activity.stage
                // Confirm stages fail to ConfirmWrong and entry stages fail to ChoiceTooShort; any
                // other stage throws. Example: in Introduction a 3-dot pattern falls through to
                // ChoiceTooShort, while a 4-dot one is stored and moves to FirstChoiceValid.
                var failStage = LockStage.ConfirmWrong
                if (stage != LockStage.NeedToConfirm && stage != LockStage.ConfirmWrong) {
                    failStage = LockStage.ChoiceTooShort
                    if (stage != LockStage.Introduction && stage != LockStage.ChoiceTooShort) {
                        throw IllegalStateException("Unexpected stage " + activity.stage + " when entering the pattern.")
                    }
                    if (pattern.size >= 4) {
                        // Copied so later changes to the list passed in do not alter the stored
                        // choice.
                        activity.chosenPattern = ArrayList(pattern)
                        activity.updateStage(LockStage.FirstChoiceValid)
                        return
                    }
                } else {
                    val chosen = activity.chosenPattern
                        ?: throw IllegalStateException("null chosen pattern in stage 'need to confirm")
                    // In NeedToConfirm or ConfirmWrong, a list equal to the first choice confirms;
                    // any difference falls through to ConfirmWrong.
                    if (chosen == pattern) {
                        activity.updateStage(LockStage.ChoiceConfirmed)
                        return
                    }
                }
                activity.updateStage(failStage)
            }

            else -> {
                // The attempt is compared with the saved pattern by string equality, after
                // converting the drawn cells with patternToString.
                val patternString = ChooseLockPattern.patternToString(pattern)
                val activity = target as UnlockPatternActivity
                if (patternString == activity.savedPattern) {
                    val patternView = activity.patternView
                    patternView.inputEnabled = true
                    patternView.isEnabled = true
                    activity.patternView.clearPattern()
                    activity.unlock()
                    activity.finish()
                } else {
                    // On mismatch the view is put in display mode 3 and a toast reports the
                    // failure; nothing else changes, so the user can retry.
                    activity.patternView.setDisplayMode(3)
                    Toast.makeText(activity, activity.getString(R.string.unlock_false_toast), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun onPatternStart() {
        when (kind) {
            9 -> {
                val activity = target as ChooseLockPattern
                // Cancels a pending clear so a new stroke is not wiped while drawing, and disables
                // both footer buttons while recording.
                activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable)
                activity.headerText.setText(R.string.lockpattern_recording_inprogress)
                activity.footerText.text = ""
                activity.footerLeftButton.isEnabled = false
                activity.footerRightButton.isEnabled = false
            }

            else -> {
                val activity = target as UnlockPatternActivity
                activity.patternView.removeCallbacks(activity.clearRunnable)
            }
        }
    }

    /**
     * Runs after product details arrive. If the result's `a` is 0 and the first product's
     * productId in its `b` JSON equals the requested id, a billing flow for that one product is
     * built and launched. Any other outcome (non-zero code, null or empty list, id mismatch, or a
     * launch whose `a` is not 0) ends in the failure broadcast.
     */
    fun onPurchasesUpdated(result: com.android.billingclient.api.g, products: ArrayList<*>?) {
        val responseCode = result.a
        val request = target as CollectionPicks
        if (responseCode == 0 && products != null && products.size > 0) {
            val product = products[0] as com.android.billingclient.api.p_2
            if (TextUtils.equals(request.productId, product.b.optString("productId"))) {
                val params = com.android.billingclient.api.BillingFlowParamsBuilder(0, false)
                val details = com.android.billingclient.api.d_2()
                details.a = true
                params.d = details
                val productList = ArrayList<Any?>()
                productList.add(product)
                params.c_3 = productList
                val flowParams = params.c()
                val manager = request.owner
                if (manager.billingClient.c(manager.activity, flowParams).a == 0) return
            }
        }
        // The action is the activity's class name followed by a fixed suffix, and setPackage
        // limits delivery to receivers in the app's own package.
        val intent = Intent(
            request.owner.activity.javaClass.name.plus(
                "com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT"
            )
        ).setPackage("com.foldlauncher.launcher")
        request.owner.activity.sendBroadcast(intent)
    }

    @Throws(IOException::class)
    fun readFully(buffer: ByteArray, length: Int): Int {
        var current = 0
        var read = 0
        while (current < length) {
            read = (target as InputStream).read(buffer, current, length - current)
            if (read == -1) {
                break
            }
            current += read
        }

        // If we got nothing, end of stream.
        if (current == 0 && read == -1) {
            throw java.io.EOFException()
        }

        return current
    }

    @Throws(IOException::class, ParseException::class)
    fun parseTables(input: BufferedInputStream): Table {
        val parser = BlockParser(input, target as LookupTable)
        val inputStream = parser.stream
        val table = Table(inputStream.buffer.order())

        while (true) {
            val type = parser.next()
            if (type == 5) {
                return table
            }
            val rawData = table.tables
            if (type == 0) {
                val header = ColorTable(parser.currentTableId)
                rawData[header.id] = header
                continue
            }
            if (type == 3) {
                var length = 0
                // The size is the first value of the parser's size entry, or 0 if absent; a short
                // read leaves the thumbnail unset rather than storing partial bytes.
                val sizeEntry = parser.thumbnailSizeEntry
                if (sizeEntry != null) {
                    length = sizeEntry.getValueAt(0).toInt()
                }
                val buffer = ByteArray(length)
                if (length == inputStream.read(buffer)) {
                    table.thumbnail = buffer
                }
                continue
            }
            if (type == 4) {
                var length = 0
                val sizeEntry = parser.stripSizeEntry
                if (sizeEntry != null) {
                    length = sizeEntry.getValueAt(0).toInt()
                }
                val buffer = ByteArray(length)
                if (length == inputStream.read(buffer)) {
                    val index = parser.currentStrip.index
                    val strips = table.strips
                    // Strips may arrive out of order: an existing slot is overwritten, otherwise
                    // the list is padded with nulls. Example: with two strips stored, index 4 puts
                    // nulls at 2 and 3 and the buffer at 4.
                    if (index < strips.size) {
                        strips[index] = buffer
                        continue
                    }
                    // Fill in any gaps before the strip index
                    for (i in strips.size until index) {
                        strips.add(null)
                    }
                    strips.add(buffer)
                }
                continue
            }
            if (type != 1 && type != 2) {
                continue
            }
            val entry = parser.currentEntry
            if (type == 1) {
                // Only offsets not yet passed are queued in pendingValues, keyed by offset; an
                // entry whose offset lies behind the current position is dropped.
                if (entry.value == null) {
                    // the value lies further on; remember it for later
                    val offset = entry.offset
                    if (offset >= inputStream.position) {
                        parser.pendingValues.put(offset, Frame(entry, true))
                    }
                    continue
                }
            } else if (entry.type == 7) {
                // Type 7 entries read their value here, before being filed.
                parser.readValue(entry)
            }
            val tableId = entry.tableId
            // Entries are filed under their table by tag id, replacing an earlier entry with the
            // same tag, and the entry's table id is set to the header's own id.
            val header = if (tableId in 0..4) rawData[tableId] else null
            entry.tableId = header!!.id
            header.entries.put(entry.tagId, entry)
        }
    }

    /**
     * Replaces a group's membership: old rows for groupId are deleted, then one row per component
     * is inserted as a flattened short name. Each step swallows its errors, so a failed insert
     * leaves the group with the other components, and a duplicate component becomes a duplicate
     * row.
     */
    fun saveGroup(groupId: String, components: ArrayList<ComponentName>) {
        val helper: SQLiteOpenHelper = target as GroupsDatabase
        try {
            helper.writableDatabase.delete("groups_coms", "_groupId = ?", arrayOf(groupId))
        } catch (ignored: Exception) {
        }
        for (component in components) {
            val flattened = component.flattenToShortString()
            try {
                val values = ContentValues()
                values.put("_groupId", groupId)
                values.put("_componentname", flattened)
                helper.writableDatabase.insert("groups_coms", null, values)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onIconPicked(item: Any?) {
        // Logs the chosen app, then opens the icon chooser with its package, title and the edit
        // screen's component; request code 17 tags the result when it returns to that activity.
        val activity = target as EditInfoActivity
        val app = item as AppItem
        val pkg = app.packageName
        val title = app.title
        try {
            BillingUtils.logEvent(activity.applicationContext, "Theme_EditIcon", "$title $pkg")
        } catch (ignored: Exception) {
        }
        val intent = Intent(activity.applicationContext, ChangeIconSelectActivity::class.java)
        intent.putExtra("package_name", app.packageName)
        intent.putExtra("app_name", title)
        intent.putExtra("component_name", activity.targetComponent)
        activity.startActivityForResult(intent, 17)
    }

    /**
     * Wraps the Bitmap resource in Glide's lazy BitmapDrawable resource using the target
     * Resources, so the drawable is built only when first requested.
     */
    override fun transcode(
        resource: Resource<Bitmap>,
        options: Options
    ): Resource<BitmapDrawable>? = when (resource) {
        null -> null
        else -> com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(target as Resources, resource)
    }

    @Throws(IOException::class)
    fun c(): Int {
        return (e().toInt() shl 8) or e().toInt()
    }

    /**
     * Moves the work to the UI thread: theme views post an ActionRunnable whose kind depends on
     * the view, and other kinds run a SidebarTask on the sidebar's activity, or nothing when that
     * activity is null. The token itself is not used.
     */
    override fun onResult(token: String) {
        when (kind) {
            20 -> {
                val action = ActionRunnable(this, 22)
                (target as ThemeInstalledView).post(action)
            }

            21 -> {
                val action = ActionRunnable(this, 23)
                (target as ThemeOnlineView).post(action)
            }

            else -> {
                val activity = (target as SidebarHolder).activity
                activity?.runOnUiThread(SidebarTask(this, 0))
            }
        }
    }

    @Throws(IOException::class)
    fun e(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw java.io.EOFException()
        }
        return read.toShort()
    }

    /**
     * Base behaviour for stores without profile support: no badge is added to the drawable or the
     * label.
     */
    open fun getBadgedDrawable(drawable: Drawable, user: CacheKey): Drawable {
        return drawable
    }

    open fun getBadgedLabel(label: CharSequence, user: CacheKey): CharSequence {
        return label
    }

    /**
     * Returns a group's stored components in query order; a string that does not unflatten gives a
     * null element. An Exception while reading keeps the rows gathered so far, and the cursor is
     * closed on every path, including a rethrown Throwable.
     */
    fun getGroupComponents(groupId: String): ArrayList<ComponentName?> {
        val list = ArrayList<ComponentName?>()
        val cols = arrayOf("_componentname")
        val sel = arrayOf(groupId)
        val cursor: Cursor = (target as GroupsDatabase).readableDatabase.query(
            "groups_coms", cols, "_groupId = ?", sel, null, null, null
        )
        try {
            val columnIndex = cursor.getColumnIndex("_componentname")
            if (cursor.moveToFirst()) {
                do {
                    list.add(ComponentName.unflattenFromString(cursor.getString(columnIndex)))
                } while (cursor.moveToNext())
            }
        } catch (ignored: Exception) {
        } catch (e: Throwable) {
            try {
                cursor.close()
            } catch (ignored: Exception) {
            }
            throw e
        }
        try {
            cursor.close()
        } catch (ignored: Exception) {
        }
        return list
    }

    /**
     * The prime id marks the user as prime, and the yearly id sets the prime flag and the yearly
     * result. setSubscribed runs for every non-null list, with false when no yearly id is found,
     * while isPrime is only ever set to true here.
     */
    override fun onPurchasesUpdated(subs: ArrayList<*>?) {
        if (subs != null) {
            var yearly = false
            val launcher = target as Launcher
            for (i in 0 until subs.size) {
                val purchase = subs[i] as com.android.billingclient.api.l_2
                if (purchase.a().contains("super_s9_prime")) {
                    BillingUtils.markPrimeUser(launcher)
                    LauncherFlags.isPrime = true
                } else if (purchase.a().contains("s_launcher_subscription_year")) {
                    LauncherFlags.isPrime = true
                    yearly = true
                }
            }
            BillingUtils.setSubscribed(launcher, yearly)
        }
    }

    override fun onBillingReady() {
        (target as Launcher).isBillingReady = true
    }

    /**
     * Mirrors the switch's new state into the preference.
     */
    override fun onSwitchChanged(v: Switch?, newValue: Boolean) {
        (target as SwitchCompatMDPreference).isChecked = newValue
    }

    /**
     * Copies the stream to the file through a 64 KB buffer borrowed from Glide's array pool.
     * Returns true only when all data was written and the file closed, and the buffer goes back to
     * the pool on every path.
     */
    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val arrayPool = target as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        val buf = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            while (true) {
                val read = data.read(buf)
                if (read == -1) {
                    break
                }
                fos.write(buf, 0, read)
            }
            fos.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", Log.DEBUG)
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.put(buf)
        }
        return success
    }

    /**
     * Sets the preview header's top margin to the stable top inset; for example, a 24 px status
     * bar gives a 24 px margin. The insets are returned unconsumed so other views still receive
     * them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layoutParams = (target as ThemePreviewActivity).binding.header.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.stableInsetTop
        return insets
    }

    @Throws(IOException::class)
    fun skip(bytes: Long): Long {
        if (bytes < 0L) {
            return 0L
        }

        var remaining = bytes
        while (remaining > 0L) {
            val inputStream = target as InputStream
            val skip = inputStream.skip(remaining)
            if (skip > 0L) {
                remaining -= skip
                continue
            }
            // Skipping didn't work, check if this is the end of the stream
            if (inputStream.read() == -1) {
                break
            }
            remaining -= 1L
        }

        return bytes - remaining
    }

    /**
     * Asks UserManager for the serial number of the key's user handle, so it needs a kind-16
     * store.
     */
    open fun getSerialObj(key: CacheKey): Long {
        val user = key.handle
        return (target as UserManager).getSerialNumberForUser(user)
    }

    /**
     * Kind 29 appends the wrapped fragment to the default text.
     */
    override fun toString(): String {
        return when (kind) {
            29 -> super.toString() + "{fragment=" + (target as com.bumptech.glide.manager.SupportRequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * Without profile support only the current user is reported.
     */
    open fun getUserHandles(): List<CacheKey> {
        val list = ArrayList<CacheKey>(1)
        list.add(CacheKey.myUser())
        return list
    }

    /**
     * The Handler is created on first open, on the calling thread's looper. Removing the callback
     * before posting means several opens within 200 ms run the pending runnable only once, 200 ms
     * after the last.
     */
    fun onOpened() {
        when (kind) {
            27 -> {
            }

            else -> {
                val menu = target as SlidingMenu
                if (menu.handler == null) {
                    menu.handler = Handler()
                }
                menu.handler.removeCallbacks(menu.pendingRunnable)
                menu.handler.postDelayed(menu.pendingRunnable, 200L)
            }
        }
    }

    /**
     * Kind 27 toggles the behind view's children: state 1 disables them, 0 and 2 enable them, and
     * others are ignored. Other kinds act only at state 0, posting the listener activity's delayed
     * runnable after 600 ms when it has a pending action.
     */
    fun onStateChanged(state: Int) {
        when (kind) {
            27 -> {
                val behind = (target as CustomViewAbove).viewBehind
                if (behind != null) {
                    if (state != 0) {
                        if (state == 1) {
                            behind.childrenEnabled = false
                            return
                        }
                        if (state != 2) {
                            return
                        }
                    }
                    behind.childrenEnabled = true
                }
            }

            else -> {
                val menu = target as SlidingMenu
                if (state == 0) {
                    val listener = menu.menuListener
                    if (listener != null) {
                        val activity = listener.activity
                        if (activity.pendingAction != null) {
                            (activity.slidingHelper.second as SlidingMenu).postDelayed(activity.delayedRunnable, 600L)
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Cancels the set-up screen's pending clear when the pattern is cleared; other kinds ignore
     * it.
     */
    fun onPatternCleared() {
        when (kind) {
            9 -> {
                val activity = target as ChooseLockPattern
                activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable)
            }

            else -> {
            }
        }
    }
}
