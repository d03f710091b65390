package bookstore.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.util.loadImage
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** Fills one item_novel_list row. */
fun bindNovel(row: View, novel: SimpleNovelBean) {
    row.findViewById<ImageView>(R.id.iv_cover).loadImage(novel.cover)
    row.findViewById<TextView>(R.id.tv_name).text = novel.name
    row.findViewById<TextView>(R.id.tv_author).text = row.context.getString(R.string.novel_list_info,
        novel.author, novel.category, row.context.getString(if (novel.finished) R.string.novel_finished else R.string.novel_serial))
    row.findViewById<TextView>(R.id.tv_intro).text = novel.intro
}

/** Novel rows followed by a load-more footer (idle, loading, no more, error). */
class NovelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val novels = ArrayList<SimpleNovelBean>()
    private var onRetry: (() -> Unit)? = null
    private var state = R.string.status_loading
    private val footer = LoadMore()

    inner class LoadMore {
        fun showIdle() = show(R.string.load_more_idle)
        fun showLoading() = show(R.string.status_loading)
        fun showNoMore() = show(R.string.load_more_none)
        fun showError() = show(R.string.status_error)
        private fun show(text: Int) {
            state = text
            notifyItemChanged(novels.size)
        }
    }

    /** Called when the idle footer comes into view (next page) and when the error footer is tapped. */
    fun setOnLoadRetryListener(l: () -> Unit) {
        onRetry = l
    }

    fun loadMore() = footer

    fun isEmpty() = novels.isEmpty()

    fun addAll(list: List<SimpleNovelBean>) {
        novels.addAll(list)
        // A full refresh: a range insert would keep the footer row in place and scroll the list to its end.
        notifyDataSetChanged()
    }

    fun clear() {
        novels.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = novels.size + 1

    override fun getItemViewType(position: Int) =
        if (position < novels.size) R.layout.item_novel_list else R.layout.item_load_more

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < novels.size) return bindNovel(holder.itemView, novels[position])
        val footerView = holder.itemView as TextView
        if (state == R.string.load_more_idle) {
            // The idle footer came into view: load the next page.
            state = R.string.status_loading
            footerView.post { onRetry?.invoke() }
        }
        footerView.setText(state)
        footerView.setOnClickListener {
            if (state == R.string.status_error) {
                footer.showLoading()
                onRetry?.invoke()
            }
        }
    }
}
