/*
 * Gathers the static helpers a launcher needs. These build intents for the camera, search,
 * calendar, browser and weather screens, pack several small integers into one Long, store string
 * lists in SharedPreferences and text in small files on external storage, run HTTP GETs with
 * percent-encoded query strings, write nullable Parcelables and decide when upgrade and rating
 * dialogs appear. State shared between calls sits in the object's fields. initNetworkMonitor
 * creates networkHelper once, and the network queries and the listener add and remove methods read
 * it afterwards. checkPrimeRateTimeout reads and resets pauseTimeMillis and stopTimeMillis,
 * shouldShowPrimeRate caches a persisted counter in primeRateClickCount, and getOpenId refuses to
 * run until sdkInitialized is true. The packBitFields, getSubfieldBits* and setSubfieldBits*
 * methods share one bit layout, and in that layout the field at bit 21 is stored with 64 added.
 */
package calendar.util

import android.app.Activity
import android.app.SearchManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import app.billing.ActionDialogClickListener
import app.billing.BillingManager
import app.billing.DismissClickListener
import app.billing.MultiDialogClickListener
import app.billing.PrimeCheckClickListener
import app.billing.PrimeRateDismissListener
import app.billing.RateAppClickListener
import app.device.ConnectionListener
import app.device.ConnectivityCallback
import app.device.StringListener
import app.device.ThreadPool
import app.icons.DensityUtils
import app.launcher.tasks.ActionTask
import app.ui.task.MessageFormatter

import backup.BackupSummaryUtil
import common.ToastHandlerProxy
import paths.WallpaperPaths
import dialog.PrimeRateDialog
import model.AppIconInfo
import app.launcher.util.LauncherUtils
import kotlin.jvm.internal.ClassReference
import support.OpenIdHelper
import support.OpenIdServiceConnection
import prefs.PrefEditorHelper

import com.example.search.model.HotWordInfo
import com.norlatra.launcher.Launcher
import com.norlatra.launcher.LauncherFlags
import com.norlatra.launcher.alive.UploadStatisService
import com.norlatra.launcher.locker.LockerItem
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.foldlauncher.launcher.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

object AppUtil {
    @JvmField
    var cachedMethod: Method? = null
    /**
     * Null until initNetworkMonitor runs. While it is null, isMobileNetwork and
     * hasConnectionCallbacks return true, and addConnectionListener and removeConnectionListener
     * do nothing.
     */
    @JvmField
    var networkHelper: PrefEditorHelper? = null

    /**
     * The camera app's intent, or null when no camera app is installed.
     */
    @JvmStatic
    fun getCameraIntent(context: Context): Intent? {
        val intent = Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // resolveActivity looks for a matching activity without starting one, so the intent is
        // returned only when some installed app can handle the still-image camera action.
        return if (context.packageManager.resolveActivity(intent, 0) != null) intent else null
    }

    /**
     * Builds an intent aimed at the activity that SearchManager reports for global search, or
     * returns null when it reports none; the app_data extra carries this package's name under
     * "source".
     */
    @JvmStatic
    fun getGlobalSearchIntent(context: Context): Intent? {
        val component = (context.getSystemService(Context.SEARCH_SERVICE) as SearchManager)
            .globalSearchActivity
        if (component == null) {
            return null
        }
        val intent = Intent("android.search.action.GLOBAL_SEARCH")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = component
        val appSearchData = Bundle()
        // The Bundle was just created and is empty, so the takeIf check always passes and "source"
        // is always set.
        appSearchData.takeIf { !it.containsKey("source") }?.putString("source", context.packageName)
        intent.putExtra("app_data", appSearchData)
        // TextUtils.isEmpty(null) is true, so this branch never runs and the intent carries no
        // query extra.
        if (!TextUtils.isEmpty(null as CharSequence?)) {
            intent.putExtra("query", null as String?)
        }
        return intent
    }

    /**
     * Returns a web-search intent that opens in a new task. When a global search activity exists,
     * the intent is limited to that activity's package. If the lookup throws
     * ActivityNotFoundException, the same action is returned with no package.
     */
    @JvmStatic
    fun getWebSearchIntent(context: Context): Intent {
        return try {
            val globalSearchActivity = (context.getSystemService(Context.SEARCH_SERVICE)
                    as SearchManager).globalSearchActivity
            Intent("android.speech.action.WEB_SEARCH").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // setPackage makes the intent resolve only inside that package, so other apps that
                // handle web search are not offered.
                globalSearchActivity?.let { setPackage(it.packageName) }
            }
        } catch (e: ActivityNotFoundException) {
            Intent("android.speech.action.WEB_SEARCH").apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    @JvmStatic
    fun isMobileNetwork(): Boolean {
        // Reports true when no monitor exists. Otherwise it reports whether any value in the
        // helper's state map equals "mobile".
        val helper = this.networkHelper ?: return true
        return (helper.state as HashMap<*, *>).containsValue("mobile")
    }

    /**
     * Uses reflection to replace the Handler inside the Toast's internal mTN object with a
     * ToastHandlerProxy that keeps the original Handler as its delegate. If either field is
     * missing, the exception is printed, and because the new Handler is written last, the toast
     * keeps its original Handler.
     */
    @JvmStatic
    fun hookToastHandler(toast: Toast) {
        try {
            val mTNField = Toast::class.java.getDeclaredField("mTN")
            mTNField.isAccessible = true
            val mTN = mTNField[toast]
            val mHandlerField = mTN.javaClass.getDeclaredField("mHandler")
            mHandlerField.isAccessible = true
            val handler = mHandlerField[mTN] as Handler
            val proxy = ToastHandlerProxy(1)
            proxy.delegate = handler
            mHandlerField[mTN] = proxy
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e2: IllegalAccessException) {
            e2.printStackTrace()
        }
    }

    @JvmStatic
    fun getSubfieldBits16(l: Long): Int {
        // Mask 0x1f0000 keeps bits 16 to 20, so the result is 0 to 31. For example, l = 0x30000
        // gives 3.
        return ((l and 0x1f0000L) ushr 16).toInt()
    }

    @JvmStatic
    fun hasConnectionCallbacks(): Boolean {
        // Reports true when no monitor exists. Otherwise it reports whether the helper's networks
        // set has any entries.
        val helper = this.networkHelper ?: return true
        return (helper.networks as HashSet<*>).isNotEmpty()
    }

    @JvmStatic
    fun indexOfValue(value: Int, array: IntArray): Int {
        val i = array.size
        for (i2 in 0 until i) {
            if (array[i2] == value) {
                return i2
            }
        }
        return -1
    }

    @JvmStatic
    fun loadStringList(list: ArrayList<String?>, sharedPreferences: SharedPreferences, str: String) {
        list.clear()
        val size = sharedPreferences.getInt(str + "_size", 0)
        for (i in 0 until size) {
            list.add(sharedPreferences.getString(str + "_" + i, null))
        }
    }

    @JvmStatic
    fun readFileToString(file: File): String {
        val stringBuffer = StringBuffer()
        var bufferedReader: BufferedReader? = null
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(file)
            bufferedReader = BufferedReader(InputStreamReader(fileInputStream))
            while (true) {
                val readLine = bufferedReader.readLine() ?: break
                stringBuffer.append(readLine)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
                fileInputStream?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
        return stringBuffer.toString()
    }

    @JvmStatic
    fun packBitFields(bits36: Int, bits28: Int, bits21: Int, bits16: Int, bits10: Int, bits4: Int): Long {
        var p1 = bits36.toLong() shl 36
        p1 = p1 or (bits28.toLong() shl 28)
        p1 = p1 or ((bits21 + 64L) shl 21)
        p1 = p1 or (bits16.toLong() shl 16)
        p1 = p1 or (bits10.toLong() shl 10)
        return p1 or (bits4.toLong() shl 4)
    }

    @JvmStatic
    fun getSubfieldBits10(l: Long): Int {
        // Mask 0xfc00 keeps bits 10 to 15, giving 0 to 63.
        return ((l and 0xfc00L) ushr 10).toInt()
    }

    @JvmStatic
    fun getSubfieldBits28(l: Long): Int {
        // Mask 0xff0000000 keeps bits 28 to 35, giving 0 to 255.
        return ((l and 0xff0000000L) ushr 28).toInt()
    }

    @JvmStatic
    fun openUrlInBrowser(context: Context, url: String) {
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            val resolveActivity = intent.resolveActivity(context.packageManager)
            if (resolveActivity != null) {
                intent.component = resolveActivity
            } else {
                intent = Intent.createChooser(intent, "")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun parseHotWords(response: String): ArrayList<HotWordInfo> {
        val arrayList = ArrayList<HotWordInfo>()
        try {
            val jSONArray = JSONObject(response).getJSONArray("hotword")
            for (i in 0 until jSONArray.length()) {
                val jSONObject = jSONArray.get(i) as JSONObject
                val hotWordInfo = HotWordInfo()
                hotWordInfo.title = jSONObject.getString("title")
                hotWordInfo.titleLink = jSONObject.getString("title_link")
                hotWordInfo.newsDate = jSONObject.getString("news_date")
                arrayList.add(hotWordInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    @JvmStatic
    fun parseAppIconList(response: String): ArrayList<AppIconInfo> {
        val arrayList = ArrayList<AppIconInfo>()
        val strArr = arrayOf("facebook", "google", "twitter", "yeahoo", "youtube", "amazon", "booking", "cnn", "buzzfeed", "airbnb")
        try {
            val jSONObject = JSONObject(response)
            for (i in 0 until 10) {
                val str = strArr[i]
                val optString = jSONObject.getString(str)
                if (optString != null) {
                    val appIconInfo = AppIconInfo()
                    appIconInfo.name = str
                    val split = optString.replace("{", "").replace("}", "").split(",")
                    for (i2 in split.indices) {
                        if ((split[i2].replace("\"", "").split(":")[0] == "icon")) {
                            appIconInfo.iconUrl = split[i2].substring(8, split[i2].length - 1).replace("\\/", "/")
                        } else {
                            appIconInfo.link = split[i2].substring(7, split[i2].length - 1).replace("\\/", "/")
                        }
                    }
                    arrayList.add(appIconInfo)
                }
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return arrayList
    }

    @JvmStatic
    fun encodeLockerList(arrayList: List<LockerItem>?): String {
        if (arrayList == null) {
            return ""
        }
        val size = arrayList.size
        val bArr = ByteArray(size)
        for (i in 0 until size) {
            bArr[i] = (arrayList[i].row * 3 + arrayList[i].column).toByte()
        }
        return String(bArr)
    }

    @JvmStatic
    fun initNetworkMonitor(context: Context) {
        var helper = this.networkHelper
        if (helper == null) {
            helper = PrefEditorHelper(2)
            // The helper is stored before registration, so a failed or swallowed registration
            // still leaves networkHelper set, and later calls will not retry.
            this.networkHelper = helper
            helper.connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (helper.connectivityManager != null) {
                val build = NetworkRequest.Builder().build()
                try {
                    (helper.connectivityManager as ConnectivityManager).registerNetworkCallback(build, helper.callback as ConnectivityCallback)
                } catch (e2: Exception) {
                }
            }
        }
    }

    @JvmStatic
    fun removeConnectionListener(listener: ConnectionListener?) {
        val helper = this.networkHelper
        if (helper != null && listener != null) {
            var i = 0
            while (true) {
                val listeners = helper.target as ArrayList<*>
                if (i >= listeners.size) {
                    break
                }
                if (listeners[i] === listener) {
                    listeners.removeAt(i)
                    return
                }
                i += 1
            }
        }
    }

    @JvmStatic
    fun saveStringList(list: ArrayList<String?>, sharedPreferences: SharedPreferences, str: String) {
        val edit = sharedPreferences.edit()
        edit.putInt(str + "_size", list.size)
        for (i in list.indices) {
            // Within one Editor, a put on the same key after remove wins, so the new value is
            // stored.
            edit.remove(str + "_" + i)
            edit.putString(str + "_" + i, list[i])
        }
        edit.commit()
    }

    @JvmStatic
    fun writeSearchFile(context: Context, newsStr: String, engineName: String) {
        val searchFile = getSearchFile(context, engineName)
        if (searchFile != null) {
            readFileToString(searchFile)
            var bufferedWriter: BufferedWriter? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                val stringBuffer = StringBuffer().append(newsStr)
                fileOutputStream = FileOutputStream(searchFile)
                bufferedWriter = BufferedWriter(OutputStreamWriter(fileOutputStream))
                bufferedWriter.write(stringBuffer.toString())
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    bufferedWriter?.close()
                    fileOutputStream?.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun getSubfieldBits4(l: Long): Int {
        // Mask 0x3f0 keeps bits 4 to 9, giving 0 to 63.
        return ((l and 0x3f0L) ushr 4).toInt()
    }

    @JvmStatic
    fun setSubfieldBits21(newValue: Int, original: Long): Long {
        val value = original and 0xfe00000L.inv() // clear bits 21-27
        return value or ((newValue + 64L) shl 21)
    }

    @JvmStatic
    fun setSubfieldBits28(value: Int, original: Long): Long {
        val clearedBits = original and 0xff0000000L.inv()
        return clearedBits or (value.toLong() shl 28)
    }

    @JvmStatic
    fun setSubfieldBits21And28(value: Int, shiftedValue: Int, original: Long): Long {
        var l = original and 0xfffe00000L.inv() // Clear bits 21-35
        l = l or (value.toLong() shl 28)        // Set value into bits 28-35
        return ((shiftedValue + 64L) shl 21) or l  // Set shiftedValue + 64 into bits 21-27
    }

    @JvmStatic
    fun setSubfieldBits36(i: Int, l: Long): Long {
        return (l and 0x3ffff000000000L.inv()) or (i.toLong() shl 36)
    }

    @JvmStatic
    fun checkPrimeOrShowDialog(activity: Activity, billingManager: BillingManager?): Boolean {
        if (!LauncherUtils.isTrialRestricted(activity) && !LauncherFlags.isPrime) {
            if (billingManager != null) {
                MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog_Round)
                    .setTitle(R.string.prime_dialog_title).setMessage(R.string.prime_msg)
                    .setNegativeButton(R.string.cancel, DismissClickListener(1))
                    .setPositiveButton(R.string.prime_got, ActionDialogClickListener(billingManager, 0))
                    .show()
            }
            return false
        }
        return true
    }

    @JvmStatic
    fun setMeizuDarkStatusBar(window: Window?, darkStatusBar: Boolean): Boolean {
        if (window != null) {
            try {
                val attributes: WindowManager.LayoutParams = window.attributes
                val meizuFlags: Field = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlagsField: Field = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                meizuFlags.setAccessible(true)
                meizuFlagsField.setAccessible(true)
                // getInt(null) reads the static constant that holds the flag bit.
                val darkStatusBarFlag: Int = meizuFlags.getInt(null)
                val currentMeizuFlags: Int = meizuFlagsField.getInt(attributes)
                if (darkStatusBar) {
                    meizuFlagsField.setInt(attributes, currentMeizuFlags or darkStatusBarFlag)
                } else {
                    meizuFlagsField.setInt(attributes, (darkStatusBarFlag.inv() and currentMeizuFlags))
                }
                window.setAttributes(attributes)
                return true
            } catch (e2: Exception) {
            }
        }
        return false
    }

    @JvmStatic
    fun showPrimeDialog(activity: Activity, billingManager: BillingManager?, isFromClick: Boolean) {
        if (!LauncherUtils.isTrialRestricted(activity)) {
            if (billingManager != null) {
                MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog)
                    .setTitle(R.string.prime_dialog_title).setMessage(R.string.prime_msg)
                    .setNegativeButton(R.string.cancel, DismissClickListener(0))
                    .setNeutralButton(R.string.prime_check, PrimeCheckClickListener(activity, isFromClick))
                    .setPositiveButton(R.string.prime_got, MultiDialogClickListener(0, activity, billingManager))
                    .show()
            }
        }
    }

    @JvmStatic
    fun toIntArray(list: List<Int?>?): IntArray? {
        if (list == null) {
            return null
        }
        val size = list.size
        val iArr = IntArray(size)
        for (i in 0 until size) {
            iArr[i] = list[i]!!
        }
        return iArr
    }

    @JvmField
    var primeRateClickCount = 0

    @JvmStatic
    fun shouldShowPrimeRate(activity: Activity?): Boolean {
        if (!LauncherUtils.isTrialRestricted(activity) && LauncherFlags.isPrime && activity != null && PrefEditorHelper.getInstance(activity).getBoolean("com.norlatra.launcher.prefs", "show_prime_rate_flag", true)) {
            try {
                val path = BackupSummaryUtil.getRootDir() + "/.rate_prime/"
                if (File(path).exists()) {
                    PrefEditorHelper.getInstance(activity).putBoolean("com.norlatra.launcher.prefs", "show_prime_rate_flag", false)
                    return false
                }
            } catch (e: Exception) {
            }
            if (primeRateClickCount == 0) {
                primeRateClickCount =
                    PrefEditorHelper.getInstance(activity).getInt(0, "com.norlatra.launcher.prefs", "show_prime_rate_click")
            }
            val clickCount = primeRateClickCount
            primeRateClickCount++
            // the rate dialog shows on every fifth call
            if (clickCount % 5 == 0) {
                PrimeRateDialog(activity, R.layout.prime_rate_dialog).apply {
                    show()
                    rateListener = RateAppClickListener(activity, 0)
                    dismissListener = PrimeRateDismissListener(0)
                }
                PrefEditorHelper.getInstance(activity).putInt(primeRateClickCount, "com.norlatra.launcher.prefs", "show_prime_rate_click")
                return true
            }
            PrefEditorHelper.getInstance(activity).putInt(primeRateClickCount, "com.norlatra.launcher.prefs", "show_prime_rate_click")
        }
        return false
    }

    @JvmStatic
    fun toSortedIntArray(list: List<Int?>?): IntArray? {
        if (list == null) {
            return null
        }
        val size = list.size
        val iArr = IntArray(size)
        var z = false
        var i2 = Int.MIN_VALUE
        for (i3 in 0 until size) {
            val iValue: Int = list[i3]!!
            iArr[i3] = iValue
            z = z or (i2 > iValue)
            i2 = iValue
        }
        if (!z) {
            return iArr
        }
        iArr.sort()
        return iArr
    }

    @JvmStatic
    fun openWeatherConfig(launcher: Launcher, appWidgetId: Int, weatherCfgBean: WeatherCfgBean?) {
        val bundle = Bundle()
        bundle.putInt("widget_id", appWidgetId)
        if (weatherCfgBean != null) {
            bundle.putString("widget_cfg", Gson().toJson(weatherCfgBean))
        }
        val intent = Intent(launcher, WeatherConfigActivity::class.java)
        intent.putExtras(bundle)
        launcher.startActivity(intent)
    }

    @JvmStatic
    fun setMiuiDarkStatusBar(window: Window?, darkMode: Boolean): Boolean {
        if (window != null) {
            val clazz: Class<*> = window.javaClass
            try {
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val extraFlagField: Field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag: Int = extraFlagField.getInt(layoutParams)
                val extraFlagMethod: Method = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                if (darkMode) {
                    extraFlagMethod.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagMethod.invoke(window, 0, darkModeFlag)
                }
                if (darkMode) {
                    // The dark path replaces the whole visibility value with 9216, while the light
                    // path below clears only bit 8192 and keeps the other bits.
                    window.getDecorView().setSystemUiVisibility(9216)
                    return true
                }
                window.getDecorView()
                    .setSystemUiVisibility(8192.inv() and window.getDecorView().getSystemUiVisibility())
                return true
            } catch (e2: Exception) {
            }
        }
        return false
    }

    @JvmStatic
    fun scheduleUploadJob(context: Context) {
        val systemService = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler? ?: return

        val allPendingJobs = systemService.allPendingJobs
        var i = 0
        while (true) {
            if (i >= allPendingJobs.size) {
                break
            }
            if (allPendingJobs[i].id == 2) {
                systemService.cancel(2)
                break
            }
            i++
        }

        val builder = JobInfo.Builder(2, ComponentName(context, UploadStatisService::class.java))
        builder.setRequiredNetworkType(1)  // NETWORK_TYPE_ANY
        builder.setPersisted(true)
        builder.setRequiresCharging(false)
        builder.setPeriodic(86400000L)      // every 24 hours

        val jobInfo = builder.build()
        UploadStatisService.jobState // loads UploadStatisService
        try {
            systemService.schedule(jobInfo)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
        return if (parcel.readInt() != 0) {
            creator.createFromParcel(parcel)
        } else null
    }

    @JvmStatic
    fun stringToLockerList(str: String): ArrayList<LockerItem> {
        val arrayList = ArrayList<LockerItem>()
        val byteArray = str.toByteArray()
        for (i in byteArray.indices) {
            arrayList.add(LockerItem.of(byteArray[i].toInt() / 3, byteArray[i].toInt() % 3))
        }
        return arrayList
    }

    @JvmStatic
    fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
        return if (parcel.readInt() != 0) {
            creator.createFromParcel(parcel)
        } else null
    }

    @JvmStatic
    fun appendTwoDigits(sb: StringBuilder, i: Int) {
        sb.append(((i / 10) % 10 + 48).toChar())
        sb.append((i % 10 + 48).toChar())
    }

    @JvmStatic
    fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    @JvmStatic
    fun getSubfieldBits36(l: Long): Int {
        // Mask 0x3ffff000000000 keeps bits 36 to 53, giving 0 to 262143.
        return ((l and 0x3ffff000000000L) ushr 36).toInt()
    }

    @JvmStatic
    fun writeParcelableSafe(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    @JvmStatic
    fun addConnectionListener(listener: ConnectionListener?) {
        val helper = this.networkHelper
        if (helper != null && listener != null) {
            (helper.target as ArrayList<ConnectionListener>).add(listener)
        }
    }

    @JvmStatic
    fun getOpenId(context: Context): String {
        if (!sdkInitialized) {
            throw RuntimeException("SDK Need Init First!")
        } else {
            val helper = OpenIdHelper.instance
            val appContext = context.applicationContext
            synchronized(helper) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw IllegalStateException("Cannot run on MainThread")
                } else {
                    var id = ""
                    if (helper.target == null) {
                        val service = Intent()
                        service.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
                        service.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                        // When binding succeeds, the wait ends when helper.state is notified or
                        // after 3000 ms. Afterwards, target is checked again, and the result stays
                        // "" if it is still null, if binding failed or if the remote call throws.
                        if (appContext.bindService(service, helper.callback as OpenIdServiceConnection, Context.BIND_AUTO_CREATE)) {
                            synchronized(helper.state) {
                                try {
                                    (helper.state as java.lang.Object).wait(3000L)
                                } catch (e5: InterruptedException) {
                                    e5.printStackTrace()
                                }
                            }
                        }
                        if (helper.target != null) {
                            try {
                                id = helper.getOpenId(appContext)
                            } catch (e6: RemoteException) {
                                e6.printStackTrace()
                            }
                        }
                    } else {
                        try {
                            id = helper.getOpenId(appContext)
                        } catch (e7: RemoteException) {
                            e7.printStackTrace()
                        }
                    }
                    return id
                }
            }
        }
    }

    @JvmStatic
    fun castToType(wrapper: ClassReference, o: Any?) {
        val targetType = wrapper.jClass
        // ClassReference's public isInstance: function types are checked by arity, primitive
        // types against their boxed class.
        val isCastSafe = ClassReference.isInstance(o, targetType)
        if (!isCastSafe) {
            // Anonymous and local classes have no printable name, so the message shows null;
            // primitive arrays are named like IntArray, other arrays kotlin.Array.
            val className = ClassReference.getClassQualifiedName(targetType)
            throw ClassCastException("Value cannot be cast to $className")
        }
    }

    @JvmStatic
    fun checkPrimeRateTimeout(context: Context) {
        if ((pauseTimeMillis != -1L && System.currentTimeMillis() - pauseTimeMillis > 10000) ||
            (stopTimeMillis != -1L && System.currentTimeMillis() - stopTimeMillis > 10000)
        ) {
            PrefEditorHelper.getInstance(context).putBoolean("com.norlatra.launcher.prefs", "show_prime_rate_flag", false)
            val statFile = File(BackupSummaryUtil.getRootDir() + "/.rate_prime/")
            if (!statFile.exists()) {
                try {
                    statFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Both times are reset to -1, meaning not recorded, whatever the outcome, so each recorded
        // time is judged only once.
        pauseTimeMillis = -1L
        stopTimeMillis = -1L
    }

    @JvmStatic
    fun clearPicPreUrlPrefs(context: Context) {
        val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPrefs.edit()
        for (key: String in sharedPrefs.all.keys) {
            if (key.contains("picPreURL")) {
                editor.remove(key)
            }
        }
        editor.commit()
    }

    /**
     * -1 means not recorded; checkPrimeRateTimeout reads this and resets it to -1 after each
     * check.
     */
    @JvmField
    var pauseTimeMillis: Long = -1L
    @JvmField
    var stopTimeMillis: Long = -1L

    @JvmStatic
    fun closeStreamQuietly(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmStatic
    fun closeOutputStreamQuietly(stream: OutputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmStatic
    fun closeInputStreamQuietly(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmStatic
    fun getSearchFile(context: Context, fileName: String): File? {
        var file: File? = null
        try {
            if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                val path =
                    context.getExternalFilesDir(null)!!.path + "/Search/"
                val searchDir = File(path)
                file = File(path + fileName)
                try {
                    if (!searchDir.exists()) {
                        searchDir.mkdir()
                    }
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    file = null
                } catch (e: IOException) {
                    e.printStackTrace()
                    file = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        }
        return file
    }

    @JvmStatic
    fun getSubfieldBits21(l: Long): Int {
        // Subtracts the 64 that packBitFields and setSubfieldBits21 add, giving -64 to 63. For
        // example, a stored 0x7f gives 63.
        return ((l and 0xfe00000L) ushr 21).toInt() - 64
    }

    @JvmStatic
    fun decryptString(bArr: ByteArray): String? {
        // the first 24 bytes hold the inverted, reversed Base64 key text
        val keyStr = ByteArray(24)
        for (index in 0 until 24) {
            keyStr[index] = bArr[index].toInt().inv().toByte()
        }
        val plainTextSize = bArr.size - 24
        val data = ByteArray(plainTextSize)
        for (j in 0 until plainTextSize) {
            val k = j + 24
            if (k >= bArr.size) {
                break
            }
            data[j] = bArr[k].toInt().inv().toByte()
        }
        val cipherText = String(data)
        val keyText = String(keyStr)
        val reversedKey: String = StringBuffer(keyText).reverse().toString()
        val realKey = String(Base64.decode(reversedKey, 0))
        try {
            // The SHA-256 digest of the key text in UTF-8 gives the 32-byte AES key.
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(realKey.toByteArray(charset("UTF-8")))
            val keyBytes = ByteArray(32)
            System.arraycopy(messageDigest.digest(), 0, keyBytes, 0, 32)
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS7Padding")
            val cipherKey = SecretKeySpec(keyBytes, "AES")
            val ivByteArray = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
            val cipherSpec = IvParameterSpec(ivByteArray)
            // Mode 2 is Cipher.DECRYPT_MODE. The IV is 16 zero bytes, and any failure in decoding,
            // padding or decryption returns null.
            cipher.init(2, cipherKey, cipherSpec)
            val newCipher = cipher.doFinal(Base64.decode(cipherText, 0))
            return String(newCipher, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun executeAsync(runnable: Runnable?, callback: StringListener?) {
        ThreadPool.execute(ActionTask(11, runnable, callback))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun fetchUrlContent(url: String, params: Bundle): String {
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        try {
            inputStream = openUrlStream(url, params) ?: return ""
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            val stringBuffer = StringBuffer()
            while (true) {
                val line = reader.readLine() ?: break
                stringBuffer.append(line)
            }
            return stringBuffer.toString()
        } finally {
            WallpaperPaths.basePath // loads WallpaperPaths
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }
            try {
                reader?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun httpGetWithParams(urlBase: String, params: Bundle): String {
        val urlBuilder = MessageFormatter.newBuilder(urlBase)
        val keysIterator = params.keySet().iterator()

        // Append '?' if there are parameters
        if (keysIterator.hasNext()) {
            urlBuilder.append('?')
        }

        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            urlBuilder.append(key)
            urlBuilder.append('=')

            val value = params.getString(key)
            if (value != null) {
                // Percent-encode the value in RFC 3986 form
                val encodedValue = try {
                    // For example, "a b*~" becomes "a+b*%7E" from URLEncoder and then "a%20b%2A~"
                    // after the loop below.
                    var rawEncoded = URLEncoder.encode(value, "UTF-8")
                    // Turn URLEncoder's '*', '+' and "%7E" into "%2A", "%20" and '~'
                    val jsEncoded = StringBuilder()
                    var skip = 0
                    for (i in rawEncoded.indices) {
                        if (skip > 0) {
                            skip--
                            continue
                        }
                        val c = rawEncoded[i]
                        if (c == '*') {
                            jsEncoded.append("%2A")
                        } else if (c == '+') {
                            jsEncoded.append("%20")
                        } else if (c == '%' && (i + 1) < rawEncoded.length && rawEncoded[i + 1] == '7' && rawEncoded[i + 2] == 'E') {
                            jsEncoded.append('~')
                            // skip drops the "7E" after the '%', so three input characters become
                            // one '~'.
                            skip = 2
                        } else {
                            jsEncoded.append(c)
                        }
                    }
                    jsEncoded.toString()
                } catch (e: UnsupportedEncodingException) {
                    ""
                }
                urlBuilder.append(encodedValue)
            }

            // Append '&' if there are more parameters
            if (keysIterator.hasNext()) {
                urlBuilder.append('&')
            }
        }

        // Open connection and read response
        val url = URL(urlBuilder.toString())
        val connection = url.openConnection() as HttpURLConnection
        val timeout = 30 * 1000

        connection.connectTimeout = timeout
        connection.readTimeout = timeout

        // Add cache-prevention headers
        connection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
        connection.addRequestProperty("Pragma", "no-cache")

        connection.requestMethod = "GET"
        connection.connect()

        // HttpURLConnection throws IOException from getInputStream for error status codes, and
        // that exception reaches the caller.
        val inputStream = connection.inputStream ?: return ""

        return inputStream.use { stream ->
            InputStreamReader(stream, "UTF-8").use { inputReader ->
                BufferedReader(inputReader).use { reader ->
                    val sb = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        sb.append(line)
                    }
                    sb.toString()
                }
            }
        }
    }

    @JvmStatic
    fun getCalendarIntent(packageManager: PackageManager): Intent? {
        val componentName = ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity")

        var activityInfo: ActivityInfo? = null
        var found = false

        try {
            activityInfo = packageManager.getActivityInfo(componentName, 0)
            found = true
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                val packageName = componentName.packageName
                val currentPackageNames = packageManager.currentToCanonicalPackageNames(arrayOf(packageName))
                val updatedComponent = ComponentName(currentPackageNames[0], componentName.className)
                activityInfo = packageManager.getActivityInfo(updatedComponent, 0)
                found = true
            } catch (e2: PackageManager.NameNotFoundException) {
                found = false
            }
        }

        if (!found) {
            return Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_CALENDAR)
            }
        }

        if (activityInfo != null) {
            val packageName = activityInfo.packageName
            val className = activityInfo.name

            return Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                component = ComponentName(packageName, className)
            }
        }

        return null
    }


    @JvmStatic
    fun getCountryCode(): String {
        val defaultLocale = Locale.getDefault()
        var country: String? = null
        if (TextUtils.isEmpty(null as? CharSequence)) {
            country = defaultLocale.country.lowercase(Locale.getDefault())
        }
        return country ?: "error"
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openUrlStream(url: String, params: Bundle): InputStream? {
        val sb = StringBuffer()
        sb.append(url)

        // Check if there are parameters to append
        val it = params.keySet().iterator()
        if (it.hasNext()) {
            sb.append('?')
        }

        // Append each key-value pair in the query string
        while (it.hasNext()) {
            val key = it.next()
            sb.append(key)
            sb.append('=')
            val value = params.getString(key)
            if (value != null) {
                var encoded: String? = null

                try {
                    encoded = URLEncoder.encode(value, "UTF-8")
                } catch (e1: UnsupportedEncodingException) {
                }

                val sb2 = StringBuffer(encoded!!.length)
                var index = 0
                while (index < encoded.length) {
                    val c = encoded[index]

                    if (c == '*') {
                        sb2.append("%2A")
                    } else if (c == '+') {
                        sb2.append("%20")
                    } else if (c == '%' && index + 1 < encoded.length && encoded[index + 1] == '7' && encoded[index + 2] == 'E') {
                        sb2.append('~')
                        // Together with the index++ below, this moves past the '%' and both hex
                        // digits, so "%7E" becomes one '~'.
                        index += 2
                    } else {
                        sb2.append(c)
                    }
                    index++
                }
                sb.append(sb2.toString())
            }

            // Append '&' if there are more parameters
            if (it.hasNext()) {
                sb.append('&')
            }
        }

        // Open a connection
        val url_ = URL(sb.toString())
        val conn = url_.openConnection() as HttpURLConnection

        // Configure connection
        val timeout = 30 * 1000
        conn.connectTimeout = timeout
        conn.readTimeout = timeout
        conn.addRequestProperty("Cache-Control", "no-cache,max-age=0")
        conn.addRequestProperty("Pragma", "no-cache")
        conn.requestMethod = "GET"
        conn.connect()

        // Return the input stream of the connection
        return conn.inputStream
    }

    /**
     * Gets the dialog theme for the given context.
     */
    @JvmStatic
    fun getMaterialDialogTheme(context: Context): Int {
        // Returns 0 when the current theme sets materialAlertDialogTheme, and the
        // Lib_M3_DayNight_Dialog style otherwise or on error. The finally block recycles the
        // TypedArray even after a return.
        val a = context.theme.obtainStyledAttributes(
            intArrayOf(
                R.attr.materialAlertDialogTheme
            )
        )
        try {
            return if (a.hasValue(0)) {
                0
            } else {
                R.style.Lib_M3_DayNight_Dialog
            }
        } catch (e: Exception) {
            return R.style.Lib_M3_DayNight_Dialog
        } finally {
            a.recycle()
        }
    }

    /**
     * Lays the home screen out again and redraws it, for the flavours whose look follows the
     * wallpaper (LauncherFlags.refreshesOnWallpaper).
     */
    @JvmStatic
    fun refresh(launcher: Launcher) {
        launcher.refreshLayout()
        launcher.refreshViews()
    }

    @JvmField
    var debugEnabled = false
    /**
     * getOpenId throws RuntimeException while this is false.
     */
    @JvmField
    var sdkInitialized = false
}
