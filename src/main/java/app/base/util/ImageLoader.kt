/*
 * Loads images into ImageViews. ImageRequest gathers the placeholder and owning context. A URL
 * load shows the placeholder at once, takes a cached bitmap if the URL has one, and otherwise
 * decodes the image on a background thread. It then posts the result to the main thread, where it
 * is applied only if the view still wants that URL.
 */
package app.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.lanlatra.novel.modules_index.R
import java.net.URL
import java.util.concurrent.Executors

/** How one image load is set up: the context it belongs to and the placeholder shown meanwhile. */
class ImageRequest {
    internal var boundContext: Context? = null
    internal var placeholder: Drawable? = null

    fun placeholder(drawable: Drawable?) {
        placeholder = drawable
    }
}

fun ImageRequest.bindContext(context: Context) {
    boundContext = context
}

/**
 * Two daemon threads, so pending downloads never keep the process alive.
 */
private val loader = Executors.newFixedThreadPool(2) { r -> Thread(r, "image-loader").apply { isDaemon = true } }
private val mainHandler = Handler(Looper.getMainLooper())
/**
 * Keyed by URL with no size limit; writes happen only inside blocks posted to the main looper.
 */
private val bitmaps = HashMap<String, Bitmap>()

/** Shows the placeholder, then the picture at [url], fetched off the main thread. */
fun ImageView.loadImage(url: String?, config: ImageRequest.() -> Unit = {}) {
    val request = ImageRequest().apply(config)
    // The tag marks the newest request, so a slower result for an older URL, such as from a
    // recycled row, is dropped.
    setTag(R.id.image_url, url)
    setImageDrawable(request.placeholder)
    // A null or blank URL leaves only the placeholder showing.
    if (url.isNullOrBlank()) return
    bitmaps[url]?.let { return setImageBitmap(it) }
    loader.execute {
        // Network or decode failures give null, and the placeholder stays.
        val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        mainHandler.post {
            // Only an Activity context can mark a request as gone; other contexts are never
            // treated as destroyed.
            val gone = (request.boundContext as? Activity)?.isDestroyed == true
            if (bitmap != null && !gone && getTag(R.id.image_url) == url) {
                bitmaps[url] = bitmap
                setImageBitmap(bitmap)
            }
        }
    }
}

fun ImageView.loadImage(@DrawableRes res: Int, config: ImageRequest.() -> Unit = {}) {
    ImageRequest().apply(config)
    // Clearing the tag means a URL load still in flight will not replace this resource image.
    setTag(R.id.image_url, null)
    setImageResource(res)
}
