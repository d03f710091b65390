/*
 * Binds each shelf-footer book's title and cover. Every row uses one layout, whose id is also its
 * view type.
 */
package app.index.bookshelf

import app.base.adapter.BannerViewHolder
import app.base.util.bindContext
import c.m.c.b.BaseListAdapter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.CollBookBean

/** The shelf footer's row of books: cover and title. */
class RecommendAdapter : BaseListAdapter<CollBookBean>() {
    override fun getItemViewType(position: Int) = R.layout.item_index_bookshelf_recommend

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val book = getBook(position)
        holder.setText(R.id.tv_title, book.title)
        // The cover load is tied to the adapter's context, so its result is dropped if that
        // Activity is destroyed.
        holder.setImage(R.id.iv_cover, book.cover) { bindContext(this@RecommendAdapter.context) }
    }
}
