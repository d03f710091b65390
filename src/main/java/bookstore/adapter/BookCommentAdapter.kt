/*
 * Shows a book's comments and turns taps into callbacks. The like callback comes through the
 * constructor, while the delete and reply callbacks are set later and do nothing until then. The
 * owner fragment supplies the context for the reply dialog. Each row shows the commenter's name,
 * text, time, like count and reply count, and the delete button appears only on the signed-in
 * user's own comments.
 */
package bookstore.adapter

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BannerViewHolder
import com.app.common.util.TimeUtils
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookComment

/** A book's comments: like, reply, and delete for the reader's own ones. */
class BookCommentAdapter(val bookId: Long, private val onLike: (BookComment) -> Unit, private val owner: Fragment) :
    RecyclerView.Adapter<BannerViewHolder>() {
    private val comments = mutableListOf<BookComment>()
    /**
     * The no-op defaults let rows be bound before the listeners are set.
     */
    private var onDelete: (BookComment) -> Unit = {}
    private var onReply: (Long, Long, String) -> Unit = { _, _, _ -> }

    fun setOnDeleteListener(l: (BookComment) -> Unit) {
        onDelete = l
    }

    fun setOnReplyListener(l: (id: Long, pId: Long, content: String) -> Unit) {
        onReply = l
    }

    fun setComments(list: List<BookComment>) {
        comments.clear()
        comments.addAll(list)
        notifyDataSetChanged()
    }

    fun remove(comment: BookComment) {
        // Removes the first equal comment and animates only that row; a comment not in the list is
        // ignored.
        val index = comments.indexOf(comment)
        if (index >= 0) {
            comments.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_comment, parent, false))

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val c = comments[position]
        holder.setText(R.id.tv_nickname, c.nickname)
        holder.setText(R.id.tv_content, c.content)
        // time is treated as seconds and multiplied by 1000 for TimeUtils, so 1700000000 becomes
        // 1700000000000.
        holder.setText(R.id.tv_time, TimeUtils.formatTime(c.time * 1000))
        // liked equal to 1 picks the first label; any other value picks the second, and the count
        // follows either way.
        holder.setText(R.id.tv_like, "${if (c.liked == 1) "已赞" else "赞"} ${c.likes}")
        holder.setText(R.id.tv_reply, "回复 ${c.replies}")
        holder.setClickAction(R.id.tv_like) { onLike(c) }
        holder.setClickAction(R.id.tv_reply) {
            // A new EditText is made on each tap, so every dialog starts empty. Send passes the
            // comment's id and pid with the text, even when the text is empty.
            val input = EditText(owner.requireContext())
            AlertDialog.Builder(owner.requireContext()).setTitle("回复 ${c.nickname}").setView(input)
                .setPositiveButton("发送") { _, _ -> onReply(c.id, c.pid, input.text.toString()) }
                .setNegativeButton("取消", null).show()
        }
        // The delete click is set on every row, but the button stays hidden unless the ids are
        // equal.
        val own = User.getInstance()?.userId == c.userId
        holder.setVisibility(R.id.tv_delete, if (own) View.VISIBLE else View.GONE)
        holder.setClickAction(R.id.tv_delete) { onDelete(c) }
    }
}
