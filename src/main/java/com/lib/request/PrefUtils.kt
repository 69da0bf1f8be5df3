package com.lib.request

import android.content.Context
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Where downloaded resources live, and the plain file work on them.
 */
class PrefUtils {
    companion object {
        /** The folder [name] under the app's files folder, made if missing. */
        @JvmStatic
        fun getStorageDir(context: Context, name: String): File {
            val dir = File(context.filesDir, name)
            dir.mkdirs()
            return dir
        }

        /**
         * Unpacks "x.zip" into the folder "x" beside it, then deletes the zip. Entries that would
         * land outside that folder are skipped.
         */
        @JvmStatic
        fun unzip(zipFile: File) {
            val path = zipFile.absolutePath
            val dir = File(if (path.endsWith(".zip")) path.substring(0, path.length - 4) else "$path.dir")
            dir.mkdirs()
            val base = dir.canonicalPath + File.separator
            ZipInputStream(zipFile.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(dir, entry.name)
                    if (out.canonicalPath.startsWith(base)) {
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            FileOutputStream(out).use { zip.copyTo(it) }
                        }
                    }
                    entry = zip.nextEntry
                }
            }
            zipFile.delete()
        }

        /**
         * Downloads [url] to the file [path] (synchronously); a zip body is unpacked into the
         * folder of that path without its extension. Throws on any failure.
         */
        @JvmStatic
        fun downloadZip(url: String, path: String) {
            val call = client.newCall(okhttp3.Request.Builder().url(Request.resolve(url)).build())
            call.execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code + " for " + url)
                val file = File(path)
                file.parentFile?.mkdirs()
                val type = body.contentType()
                if (type != null && (type.subtype == "zip" || type.type == "zip")) {
                    val zip = File(file.parentFile, file.name.substringBeforeLast('.') + ".zip")
                    FileOutputStream(zip).use { body.byteStream().copyTo(it) }
                    unzip(zip)
                } else {
                    try {
                        FileOutputStream(file).use { body.byteStream().copyTo(it) }
                    } catch (e: Exception) {
                        file.delete()
                        throw e
                    }
                }
            }
        }

        private val client: OkHttpClient by lazy { OkHttpClient() }
    }
}
