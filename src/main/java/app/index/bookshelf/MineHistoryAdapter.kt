/*
 * Binds book read records into history rows and decides what a tap on each row does. Each row
 * shows the record's title and cover, plus score, author and intro taken from its attached
 * coll-book bean when there is one. bindItem stores the record as the tag of the row's parent
 * view, and one shared click listener reads that tag back. Placeholder rows call the constructor
 * callback, local records do nothing, and other records open one of two routes depending on
 * whether a coll-book bean is attached.
 */
package app.index.bookshelf

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.base.adapter.BannerViewHolder
import com.app.base.adapter.BaseAdapter
import com.app.base.util.ContextUtil
import app.base.util.bindContext
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookReadRecord

/**
 * Clicking a placeholder row (a record with a null bookName) invokes onPlaceholderClick.
 */
class MineHistoryAdapter(val onPlaceholderClick: () -> Unit) : BaseAdapter<BookReadRecord>() {

    override fun getItemLayoutRes(type: Int): Int {
        return R.layout.item_mine_books_history
    }

    override fun bindItem(holder: BannerViewHolder, position: Int, item: BookReadRecord) {
        // A record with a null bookName is a placeholder row: it shows the empty-history image and
        // clears the title.
        if (item.bookName == null) {
            holder.setText(R.id.tv_title, null)
            holder.setImage(R.id.iv_cover, R.drawable.ic_mine_history_empty) {
                bindContext(getContext())
            }
        } else {
            holder.setText(R.id.tv_title, item.bookName)
            holder.setImage(R.id.iv_cover, item.cover) {
                bindContext(getContext())
            }
        }
        // When the record has no coll-book bean, the score, author and intro are all set to null,
        // so a recycled row does not keep the previous book's values.
        holder.setText(R.id.tv_score, item.getCollBookBean()?.let { getContext().getString(R.string.n_score, it.getScore().toString()) })
        holder.setText(R.id.tv_author, item.getCollBookBean()?.getAuthor())
        holder.setText(R.id.tv_intro, item.getCollBookBean()?.getIntro())
        // The tag is the only link between the clicked view and its record. Rebinding on every
        // bind keeps the tag pointing at the record now at this position.
        holder.getView(R.id.id_temp_parent).run {
            this.tag = item
            this.setOnClickListener(itemClickListener)
        }
    }

    /**
     * A single listener instance serves every row, so it must rely on the view tag rather than on
     * a captured position or item.
     */
    private val itemClickListener = View.OnClickListener {
        val item = it.tag as BookReadRecord
        if (item.bookName == null) {
            onPlaceholderClick.invoke()
        } else if (!item.isLocal) {
            val collBookBean = item.getCollBookBean()
            // Without a bean, the record's bookId must parse as a Long or parseLong throws. Both
            // routes navigate from the enclosing Activity with request code 100.
            if (collBookBean == null) {
                ARouter.getInstance().build("/bookstore/book_detail_tran")
                        .withLong("book_id", java.lang.Long.parseLong(item.bookId))
                        .withTransition(0, 0)
                        .navigation(ContextUtil.getActivity(getContext(), Activity::class.java), 100)
            } else {
                ARouter.getInstance().build("/reader/detail")
                        .withString("book_id", item.bookId)
                        .withSerializable("coll_book", collBookBean)
                        .navigation(ContextUtil.getActivity(getContext(), Activity::class.java), 100)
            }
        }
    }
}
