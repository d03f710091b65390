/*
 * Lays a full-size white message over its inflated children to show loading, empty or error, and
 * hides that message to show the content. The message is added after inflation, so it is always
 * the top child. Only the error state runs the retry callback when the message is tapped.
 */
package bookstore.classify

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.lanlatra.novel.modules_bookstore.R

/** Shows its content children, or a message over them (loading, empty, error with retry on tap). */
class StatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
    }
    private var onRetry: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added last so it draws over the inflated content; showContent then starts it hidden.
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showContent()
    }

    fun setRetryOnClickListener(l: () -> Unit) {
        onRetry = l
    }

    fun showContent() = show(0)
    fun showLoading() = show(R.string.status_loading)
    fun showNoMore() = show(R.string.status_empty)
    fun showError() = show(R.string.status_error)

    private fun show(text: Int) {
        // A text of 0 means content: the message is hidden and keeps its old text.
        message.visibility = if (text == 0) GONE else VISIBLE
        if (text != 0) message.setText(text)
        // Tapping in the loading or empty state does nothing. In the error state a tap calls
        // onRetry, if one is set.
        message.setOnClickListener { if (text == R.string.status_error) onRetry?.invoke() }
    }
}
