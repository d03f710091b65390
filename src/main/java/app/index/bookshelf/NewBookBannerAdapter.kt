/*
 * Feeds a list of books to a banner. Each page inflates the new-book layout and shows the book's
 * cover, title, score, author and intro. The item view is tagged with the book, and one shared
 * click listener is installed on every page.
 */
package app.index.bookshelf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.adapter.BannerViewHolder
import app.base.util.bindContext
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 新上新书Adapter
 */
class NewBookBannerAdapter(list: List<SimpleNovelBean>) : BannerAdapter<SimpleNovelBean, BannerViewHolder>(list) {
    /**
     * One listener serves all pages. It navigates only when the clicked view's id is `tv_name`;
     * any other id does nothing.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_name -> {
                // The cast expects the clicked view's tag to be a SimpleNovelBean and throws
                // otherwise.
                val item = it.tag as SimpleNovelBean
                ARouter.getInstance()
                    .build("/bookstore/book_detail")
                    .withString("book_id", item.id)
                    .withSerializable("book_detail", item)
                    .navigation(it.context)
            }
            else -> {
            }
        }
    }

    override fun onBindView(holder: BannerViewHolder, item: SimpleNovelBean, position: Int, size: Int) {
        val itemView = holder.itemView
        val context = itemView.context
        // The image loader is bound to the item view's context.
        holder.setImage(R.id.iv_cover, item.cover) { bindContext(context) }

        holder.setText(R.id.tv_title,item.name)
        holder.setText(R.id.tv_score,context.getString(R.string.n_score,item.score.toString()))
        holder.setText(R.id.tv_author, "${item.author} · ${item.category}")
        holder.setText(R.id.tv_author,item.author)
        holder.setText(R.id.tv_intro, item.intro)
        // The tag carries the book so the shared listener can recover it from the view.
        itemView.tag = item
        holder.setItemClickListener(clickListener)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_index_bookstore_new3, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * The page count is the size of the data list.
     */
    override fun getItemCount() = mDatas.size
}
