/*
 * Opens an input stream on a URL string using java.net.URL.openStream.
 */
package app.stream

import com.ironsource.sdk.utils.a.a_2
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : a_2 {
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
