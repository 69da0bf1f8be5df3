/*
 * Decides whether the device folds by running several checks in turn and returning true at the
 * first match. The checks are a vendor device-type class, a system property read through
 * reflection, a vendor feature flag, and a brand-specific list of model codes. Each check is
 * wrapped so that a class or method missing on other builds is caught, and the next check runs.
 * isFoldFlat separately reports the live hinge state from the FoldingFeature held in BillingUtils,
 * and it is false when that is null.
 */
package app.device

import android.os.Build
import android.text.TextUtils
import androidx.window.layout.FoldingFeature
import common.BillingUtils
import java.util.Locale
import java.util.Objects
import strings.StringMatchers

object FoldableDeviceChecker {
    /**
     * Checks vendor device APIs and known Samsung models to tell whether this device is foldable.
     */
    @JvmStatic
    fun isFoldableDevice(): Boolean {
        try {
            val ftDeviceClass = Class.forName("android.util.FtDeviceInfo")
            // getDeviceType is invoked with the Class object as receiver, which reflection ignores
            // for a static method. Only a result equal to the String "foldable" counts.
            val ftDeviceType = ftDeviceClass.getMethod("getDeviceType").invoke(ftDeviceClass)
            Objects.toString(ftDeviceType)
            if ("foldable" == ftDeviceType) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // runCatching is inline, so the return inside the lambda exits isFoldableDevice itself,
        // not just the lambda.
        runCatching {
            val aClass = Class.forName("android.os.SystemProperties")
            val getInt =
                aClass.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            getInt.isAccessible = true
            // Reads the property with a default of 0, and only the value 2 is treated as foldable.
            val type = getInt.invoke(aClass, "persist.sys.muiltdisplay_type", 0) as Int
            if (2 == type) {
                return true
            }
        }.exceptionOrNull()?.printStackTrace()

        //OPPO的折叠属性
        runCatching {
            // Unlike the first two checks, failures here and in the last block are dropped
            // silently, because the runCatching result is never inspected.
            val aClass =
                Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val getInstance = aClass.getMethod("getInstance")
            val instance = getInstance.invoke(aClass)
            val hasFeature = aClass.getDeclaredMethod("hasFeature", String::class.java)
            val result = hasFeature.invoke(instance, "oplus.hardware.type.fold")
            Objects.toString(result)
            // result is Any?, so the is-check guards the Boolean use, and null or a non-Boolean
            // falls through.
            if (result is Boolean && result) {
                return true
            }
        }

        // 兜底兼容
        runCatching {
            val lowerCase: String = Build.MODEL.lowercase(Locale.getDefault())
            // TextUtils.equals is case-sensitive, so only a brand reported exactly as lowercase
            // enters. That branch returns the matcher result directly instead of falling through
            // to false.
            if (TextUtils.equals(Build.BRAND, "samsung")) {
                return StringMatchers.matches("f956", lowerCase) ||
                        StringMatchers.matches("f946", lowerCase) ||
                        StringMatchers.matches("f936", lowerCase) ||
                        StringMatchers.matches("f926", lowerCase) ||
                        StringMatchers.matches("f916", lowerCase)
            }
        }
        return false
    }

    /**
     * Whether the current folding feature is fully opened.
     */
    @JvmStatic
    fun isFoldFlat(): Boolean = BillingUtils.foldingFeature?.state == FoldingFeature.State.FLAT

}
