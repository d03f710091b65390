/*
 * A dialog for rating and commenting on a book. It opens with the given rank on the star widget
 * and any earlier comment text from the book detail. Its submit button sends the book id, the
 * rating, the text and the user's id and nickname through DetailModel's default API. The trailing
 * callback marks the dialog submitted and dismisses it, so a caller can check isSubmitted() once
 * it has closed. The error callback only shows a toast and leaves the dialog open.
 */
package bookstore.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import bookstore.contract.DetailModel
import bookstore.contract.into
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail

/** Rating and text of a comment on a book; submitting stores it on the server, then closes. */
class CommentDialog(private val host: FragmentActivity, private val detail: NovelDetail, rank: Float) : Dialog(host) {
    private var submitted = false

    init {
        setContentView(R.layout.dialog_comment)
        starView().mark = rank
        findViewById<EditText>(R.id.et_comment).setText(detail.comment_content)
        findViewById<View>(R.id.tv_comment_submit).setOnClickListener { submit() }
    }

    fun isSubmitted() = submitted

    fun starView(): Star = findViewById(R.id.star_comment)

    fun content(): String = findViewById<EditText>(R.id.et_comment).text.toString()

    fun rating() = starView().mark

    private fun submit() {
        // With no user, the id and nickname arguments go out as null.
        val user = User.getInstance()
        DetailModel().defaultApi.add(detail.bookId, rating(), content(), user?.userId, user?.userInfo?.nickname)
            .into(host, { Toast.makeText(host, "发表失败", Toast.LENGTH_SHORT).show() }) {
                submitted = true
                dismiss()
            }
    }

    companion object {
        /** No dialog without an activity to show it in. */
        fun create(context: Context?, detail: NovelDetail, rank: Float) =
            (context as? FragmentActivity)?.let { CommentDialog(it, detail, rank) }
    }
}
