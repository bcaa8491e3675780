/*
 * Sends a request with its own body and headers, decodes the response bytes into a String and
 * hands that text to a TextListener. The parsing override turns the raw response into a result
 * holding the text, and the delivery override receives that text, logs it when dt.c() is true,
 * then passes it to the listener.
 */
package app.net.request

import com.google.android.gms.internal.ads.bl0
import com.google.android.gms.internal.ads.dt
import com.google.android.gms.internal.ads.o7_2
import com.google.android.gms.internal.ads.p7_2
import com.google.android.gms.internal.ads.r7
import network.RequestErrorListener
import java.util.Collections
import java.util.HashMap

class TextResponseRequest(
    method: Int,
    url: String,
    val listener: TextListener,
    errorListener: RequestErrorListener,
    val body: ByteArray?,
    val headers: HashMap<String, String>?,
    val logger: dt
) : p7_2(
    method,
    url,
    errorListener
) {

    val lock = Any()

    // Decodes the body with the charset from Content-Type, ISO-8859-1 when none is given
    override fun a(response: o7_2): r7 {
        val data = response.b
        val parsed = try {
            var charset = "ISO-8859-1"
            val headers = response.c
            if (headers != null) {
                val contentType = headers["Content-Type"] as String?
                if (contentType != null) {
                    // The segment before the first ";" is the media type and is skipped;
                    // "text/html; charset=UTF-8" yields the pair "charset" and "UTF-8", and only
                    // the first such pair counts.
                    val params = contentType.split(";")
                    for (i in 1 until params.size) {
                        val pair = params[i].trim().split("=")
                        if (pair.size == 2 && pair[0] == "charset") {
                            charset = pair[1]
                            break
                        }
                    }
                }
            }
            // An unknown or malformed name makes charset() throw an IllegalArgumentException
            // subtype, and the bytes are then decoded with the platform default charset.
            String(data, charset(charset))
        } catch (e: IllegalArgumentException) {
            String(data)
        }

        return r7(
            parsed,
            kotlin.jvm.internal.j_2.S0(response)
        )
    }

    override fun c(): MutableMap<String, String> {
        // A request built without headers reports an empty map.
        return headers ?: Collections.emptyMap()
    }

    override fun e(response: Any?) {
        val response = response as String?
        if (dt.c() && response != null) logger.d("onNetworkResponseBody", bl0(8, response.toByteArray()))

        // Only the read of listener happens under the lock; the callback itself runs after the
        // lock is released.
        synchronized(lock) { listener }.a(response)
    }

    override fun n(): ByteArray? {
        return body
    }
}
