/*
 * Shows one bookstore channel as a sectioned list. onViewCreated attaches ChannelAdapter and
 * starts a load; pull to refresh starts another. ChannelAdapter is the list adapter, the
 * BookshelfHost that createFirstHeat and bindTemp3 read the context from, and the Observer of
 * BookstoreModel.loadBookstore. Subscribing turns the refresh spinner on, each result rebuilds
 * every row, and completion or error turns the spinner off.
 */
package app.index.bookstore.ziyouge

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.adapter.multitype.ItemTypeDelegates
import app.base.adapter.multitype.MultiTypeAdapter
import app.base.util.loadImage
import app.index.bookshelf.BookshelfHost
import app.index.bookshelf.NewBookBannerAdapter
import app.index.bookshelf.bindTemp3
import app.index.bookshelf.createFirstHeat
import app.index.bookstore.ziyouge.page.PageOpener
import app.novel.bookstore.model.BookstoreModel
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.youth.banner.Banner
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The bookstore's channel page (page 0): the sections of BookstoreModel.loadBookstore for the reader's
 * gender, in a list that pull to refresh reloads. A gender switch rebuilds the page (ChannelPagerAdapter).
 */
class ChannelFragmentFactory : Fragment(R.layout.fragment_index_channel) {
    /**
     * requireArguments throws for an instance not made by newInstance.
     */
    val channel: Int get() = requireArguments().getInt(KEY_CHANNEL)
    /**
     * Set in onViewCreated; reading either field earlier throws.
     */
    lateinit var recyclerView: RecyclerView
        private set
    lateinit var swipeRefresh: SwipeRefreshLayout
        private set
    /**
     * The adapter belongs to the fragment, so a recreated view reattaches the same adapter and
     * starts a fresh load.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { ChannelAdapter() }

    /**
     * True only between view creation and view destruction.
     */
    fun isViewCreated() = view != null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.rv_channel)
        swipeRefresh = view.findViewById(R.id.srl_channel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        swipeRefresh.setOnRefreshListener { adapter.refresh(channel) }
        adapter.refresh(channel)
    }

    inner class ChannelAdapter : MultiTypeAdapter(), BookshelfHost, Observer<BookstoreBean> {
        /**
         * requireContext throws if the adapter binds while the fragment is detached.
         */
        override val context: Context get() = requireContext()
        private val model = BookstoreModel()
        /**
         * The title layout's root view must itself be a TextView.
         */
        private val title = ItemTypeDelegates.create<String>(R.layout.item_index_bookstore_title) { _, vh, text, _, _ ->
            (vh.itemView as TextView).text = text
        }
        private val banner = ItemTypeDelegates.create<BookstoreBanner>(R.layout.item_index_bookstore_banner) { _, vh, item, _, _ ->
            (vh.findView(R.id.iv_cover) as ImageView).loadImage(item.cover)
            (vh.findView(R.id.tv_title) as TextView).text = item.title
            vh.itemView.setOnClickListener {
                // This route takes the id as a long, unlike the book_detail route's string id.
                ARouter.getInstance().build("/bookstore/book_detail_tran").withLong("book_id", item.bookId).navigation(it.context)
            }
        }
        private val books3 = ItemTypeDelegates.create<List<SimpleNovelBean>>(R.layout.item_index_bookstore_temp3) { _, vh, list, _, _ ->
            bindTemp3(vh.itemView, list)
        }
        /**
         * Built through this adapter as the BookshelfHost, so the score text uses the fragment's
         * context.
         */
        private val heat = createFirstHeat()
        private val newBooks = ItemTypeDelegates.create<List<SimpleNovelBean>>(R.layout.item_index_bookstore_new_banner) { _, vh, list, _, _ ->
            // Not looped: NewBookBannerAdapter counts only its books, without the loop's two extra pages.
            @Suppress("UNCHECKED_CAST")
            (vh.findView(R.id.banner_new) as Banner<SimpleNovelBean, NewBookBannerAdapter>).setAdapter(NewBookBannerAdapter(list), false)
        }

        /** Asks the model for the channel's sections; [onNext] shows them. */
        fun refresh(channel: Int) {
            // The gender is read again on each refresh, so a changed preference applies from the
            // next load.
            model.loadBookstore(loadReadingPref().gender, this)
        }

        /**
         * A null or empty list adds neither the title nor any rows; an empty heatNovel, for
         * example, shows no 热门榜单 header.
         */
        private fun <T> section(name: String, list: List<T>?, addRow: (T) -> Unit) {
            if (list.isNullOrEmpty()) return
            add(title, name)
            list.forEach(addRow)
        }

        override fun onSubscribe(d: Disposable) {
            // Also shows the spinner for the first automatic load, not only for pulls.
            swipeRefresh.isRefreshing = true
        }

        override fun onNext(bean: BookstoreBean) {
            // Every result replaces the whole list, and notifyDataSetChanged redraws all rows.
            clear()
            bean.banners?.forEach { add(banner, it) }
            // Seven books become rows of 3, 3 and 1, so the last row may hold fewer than three.
            section("精选推荐", bean.recommendsNovel?.chunked(3)) { add(books3, it) }
            section("热门榜单", bean.heatNovel) { add(heat, it) }
            // All new books go into one banner row; emptiness is checked first, since listOf of an
            // empty list is not empty and would add a header.
            bean.newNovel?.takeIf { it.isNotEmpty() }?.let { section("新书上架", listOf(it)) { add(newBooks, it) } }
            section("经典完本", bean.classicNovel?.chunked(3)) { add(books3, it) }
            notifyDataSetChanged()
        }

        /**
         * An error only stops the spinner; the rows from the last success stay.
         */
        override fun onError(e: Throwable) = onComplete()

        override fun onComplete() {
            swipeRefresh.isRefreshing = false
        }
    }

    companion object {
        private const val KEY_CHANNEL = "channel"

        /** Channel page [channel] (0 or 1, from the reading mode) of the bookstore page [host]. */
        fun newInstance(channel: Int, host: PageOpener): Fragment = ChannelFragmentFactory().apply {
            arguments = Bundle().apply { putInt(KEY_CHANNEL, channel) }
        }
    }
}
