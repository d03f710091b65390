/*
 * Lists novels as cover, name and score rows, and opens a book's detail page through ARouter when
 * a row is tapped. FirstRecommendAdapter and AuthorBookAdapter reuse these rows unchanged.
 */
package bookstore.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BannerViewHolder
import app.base.util.bindContext
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** Novels shown as cover, name and score; a tap opens the book's detail. */
open class RecommendNovelAdapter : RecyclerView.Adapter<BannerViewHolder>() {
    private val items = mutableListOf<SimpleNovelBean>()

    /**
     * The adapter keeps its own copy of the items, so later changes to the caller's list have no
     * effect.
     */
    fun setData(list: MutableList<SimpleNovelBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_novel, parent, false))

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val book = items[position]
        holder.setText(R.id.tv_name, book.name)
        // The score is followed by the suffix, so 8.5 becomes 8.5分.
        holder.setText(R.id.tv_score, "${book.score}分")
        holder.setImage(R.id.iv_cover, book.cover) { bindContext(holder.itemView.context) }
        // The book is captured at each bind, so a reused holder opens the book it shows now. The
        // route receives both the id and the whole bean.
        holder.setItemClickListener {
            ARouter.getInstance().build("/bookstore/book_detail")
                .withString("book_id", book.id)
                .withSerializable("book_detail", book)
                .navigation(it.context)
        }
    }
}

/** The first row of recommendations, shown like the rest. */
class FirstRecommendAdapter : RecommendNovelAdapter()
