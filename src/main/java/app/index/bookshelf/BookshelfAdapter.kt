/*
 * Binds bookshelf rows in list or grid mode, with an optional advert header at position 0 and a
 * footer at the last position that shows recommendations. The header comes either from an Advert
 * bound into an advert layout or from a ready-made View placed into a container. In editable mode
 * rows show checkboxes, picks are kept in selectedBooks and every change is reported through
 * editableSelectedListener; otherwise a tap opens the book detail route. List rows are swipe
 * layouts that reveal delete and pin actions. The adapter tracks the one open swipe layout so it
 * can close it before edit or display mode changes.
 */
package app.index.bookshelf

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import c.m.a.Advert
import app.base.adapter.BannerViewHolder
import c.m.c.b.BaseListAdapter
import com.app.base.util.ContextUtil
import common.util.DensityUtils
import common.util.leftPadding
import common.util.rightPadding
import c.m.c.b0.NumberFormatUtils
import com.app.common.util.TimeUtils
import c.m.c.b0.ViewUtils
import app.base.util.bindContext
import c.m.j.BookRepository
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.advlib.AdvLogo
import com.lanlatra.advlib.AdvTypeTextView
import com.lanlatra.basic.widget.RvSlideLayout
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.CollBookBean

class BookshelfAdapter(
    private val closeAdvClickListener: (BookshelfAdapter) -> Unit,
    private val editableSelectedListener: (BookshelfAdapter, HashSet<CollBookBean>) -> Unit
) : BaseListAdapter<CollBookBean>(),
    RvSlideLayout.Callback {

    /**
     * Set by setDisplayMode so the next advert bind refills its views even if the container
     * already carries the same Advert; that bind clears it again.
     */
    private var updatePending = false
    private var books: List<CollBookBean>? = null

    var advert: Advert? = null
        set(value) {
            // Assigning an equal value is ignored, so re-setting the same advert neither releases
            // it nor refreshes.
            if (field != value) {
                // release the advert that is being replaced
                field?.release()
                field = value
                refresh()
            }
        }

    // 1 = list, 2 = grid
    private var viewType = 1

    var advertView: View? = null
        set(value) {
            if (field != value) {
                field = value
                // Clearing advert goes through its setter, so the old Advert is released before
                // the View takes over the header.
                if (value != null) {
                    advert = null
                }
                refresh()
            }
        }

    /**
     * The open swipe layout as reported through the RvSlideLayout.Callback methods;
     * closeSlideLayout closes it and forgets it.
     */
    private var currentSlideLayout: RvSlideLayout? = null

    private var editable = false

    /**
     * Kept when editing ends and emptied by clearSelection when editing starts again.
     */
    val selectedBooks = HashSet<CollBookBean>()

    /**
     * Relies on the tags set in onBindViewHolder: while editable, the clicked view's tag is the
     * row's CheckBox, whose own tag is the book; otherwise the clicked view's tag is the book
     * itself.
     */
    private val itemClickListener = View.OnClickListener { v ->
        if (isEditable()) {
            val checkbox = v.tag as CheckBox
            checkbox.toggle()
            if (checkbox.isChecked) {
                selectedBooks.add(checkbox.tag as CollBookBean)
            } else {
                selectedBooks.remove(checkbox.tag as CollBookBean)
            }
            // The listener receives the adapter's own set instance, not a snapshot.
            editableSelectedListener(this@BookshelfAdapter, selectedBooks)
        } else {
            val book = v.tag as CollBookBean
            // The detail route gets the id, the whole book and its chapter count as extras.
            ARouter.getInstance().build("/reader/detail")
                .withString("book_id", book.id)
                .withSerializable("coll_book", book)
                .withInt("book_chapter_count", book.bookChapterCount)
                .navigation(context)
        }
    }

    fun clearSelection() {
        selectedBooks.clear()
        editableSelectedListener(this, selectedBooks)
        refresh()
    }

    fun selectAll() {
        // Because this is a HashSet, calling selectAll twice leaves the selection unchanged.
        selectedBooks.addAll(dataList)
        editableSelectedListener(this, selectedBooks)
        refresh()
    }

    fun notifySelectionChanged() {
        editableSelectedListener(this, selectedBooks)
    }

    /**
     * Rows cannot be swiped open while checkboxes are shown.
     */
    override fun isSwipeEnabled(): Boolean {
        return !editable
    }

    /**
     * Order matters: the custom advert view wins position 0 while it counts as a header, then the
     * last position is always the footer. Only then do grid or list layouts apply, with an Advert
     * using position 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (advertView != null && position == 0 && getHeaderViewCount() > 0) {
            return R.layout.item_index_bookshelf_adv_new
        }
        if (position == itemCount - 1) {
            return R.layout.layout_index_bookshelf_more
        }
        if (viewType == 2) {
            return if (advert != null && position == 0) R.layout.item_index_bookshelf_grid_adv else R.layout.item_index_bookshelf_grid
        }
        return if (advert != null && position == 0) R.layout.item_index_bookshelf_list_adv else R.layout.item_index_bookshelf_list
    }

    override fun getHeaderViewCount(): Int {
        // The header counts only when an advert source is set and the base count is above zero.
        return if (advert != null || advertView != null) {
            if (super.getItemCount() > 0) 1 else 0
        } else 0
    }

    override fun getItemCount(): Int {
        return if (advert != null || advertView != null) {
            // Example: a base count of 3 with an advert gives 5 positions, header 0, rows 1 to 3,
            // footer 4. A base count of 0 gives 1 position, which getItemViewType treats as the
            // footer because the header count is then 0.
            if (super.getItemCount() > 0) super.getItemCount() + 2 else super.getItemCount() + 1
        } else {
            super.getItemCount() + 1
        }
    }

    fun closeCurrentSlide() {
        closeSlideLayout(true)
    }

    fun setBooks(books: List<CollBookBean>?) {
        if (this.books != books) {
            this.books = books
            refresh()
        }
    }

    fun setEditable(editable: Boolean) {
        if (editable != this.editable) {
            // Any open row is closed first. Switching on clears the selection, which notifies the
            // listener and refreshes. Switching off only refreshes.
            closeCurrentSlide()
            this.editable = editable
            if (editable) {
                clearSelection()
            } else {
                refresh()
            }
        }
    }

    override fun getCurrentSlideLayout(): RvSlideLayout? = currentSlideLayout

    fun setDisplayMode(viewType: Int) {
        if (this.viewType != viewType) {
            // Grid rows have no swipe layout, so any open one is closed before the mode flips.
            closeCurrentSlide()
            this.viewType = viewType
            updatePending = true
            refresh()
        }
    }

    fun isEditable(): Boolean {
        return this.editable
    }

    fun getDisplayMode(): Int {
        return this.viewType
    }

    override fun setCurrentSlideLayout(slideLayout: RvSlideLayout?) {
        this.currentSlideLayout = slideLayout
    }

    override fun onSlideReset() {

    }

    fun closeSlideLayout(needAnim: Boolean) {
        // Delete and pin pass false, closing without animation.
        currentSlideLayout?.close(needAnim)
        currentSlideLayout = null
    }

    override fun onBindViewHolder(bannerViewHolder: BannerViewHolder, position: Int) {
        // Grid row: the book or its checkbox goes into the item tag to match itemClickListener.
        if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_grid) {
            val item = getBook(position)
            bannerViewHolder.setText(R.id.tv_title, item.title)
            bannerViewHolder.setImage(R.id.iv_cover, item.cover) { bindContext(this@BookshelfAdapter.context) }

            val checkbox = bannerViewHolder.getView(R.id.checkbox) as CheckBox
            if (editable) {
                checkbox.visibility = View.VISIBLE
                checkbox.tag = item
                checkbox.isChecked = selectedBooks.contains(item)
                bannerViewHolder.setItemTag(checkbox)
            } else {
                checkbox.visibility = View.GONE
                bannerViewHolder.setItemTag(item)
            }

            val readPosition = item.currentChapter
            // Example: currentChapter 4 in a 120-chapter book formats with 5 and 120. A null value
            // shows the unread text instead.
            if (readPosition != null) {
                bannerViewHolder.setText(
                    R.id.tv_chapter_progress,
                    context.getString(R.string.index_chapter_progress, readPosition + 1, item.bookChapterCount)
                )
            } else {
                bannerViewHolder.setTextRes(R.id.tv_chapter_progress, R.string.unread)
            }
            bannerViewHolder.setVisibility(
                R.id.iv_update,
                if (item.hasUpdate()) ViewGroup.VISIBLE else ViewGroup.GONE
            )
            bannerViewHolder.setItemClickListener(itemClickListener)
        } else if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_list) {
            //普通
            val item = getBook(position)

            // Switches the pin button label between pin and unpin from item.isTop.
            fun updateTop() {
                bannerViewHolder.setTextRes(
                    R.id.tv_top,
                    if (item.isTop) R.string.book_cancel_top else R.string.book_top
                )

            }

            bannerViewHolder.setText(R.id.tv_title, item.title)
            val onClickListener = View.OnClickListener {
                if (it.id == R.id.tv_delete) {
                    // Removes the book from BookRepository by id and source, then closes the row.
                    BookRepository.removeBook(item.id, item.bookSource)
                    closeSlideLayout(false)
                } else if (it.id == R.id.tv_top) {
                    // Toggles the pinned flag, saves it through BookRepository.updateBook, then
                    // closes the row.
                    if (item.isTop) {
                        item.cancelTop()

                    } else {
                        item.makeTop()
                    }
                    BookRepository.updateBook(item)
                    closeSlideLayout(false)
                }
            }
            updateTop()
            bannerViewHolder.setOnClick(R.id.tv_delete, onClickListener)
            bannerViewHolder.setOnClick(R.id.tv_top, onClickListener)

            val slideLayout = bannerViewHolder.getView(R.id.RvSlideLayout) as RvSlideLayout
            slideLayout.setCallback(this)
            // Gives the swipe layout the book id as its identity.
            slideLayout.setIdProvider(object : RvSlideLayout.IdProvider {
                override fun getId(): String {
                    return item.id
                }

            })
            // The content view's selected state mirrors whether the book is pinned.
            slideLayout.contentView.isSelected = item.isTop
            bannerViewHolder.setImage(R.id.iv_cover, item.cover) { bindContext(this@BookshelfAdapter.context) }
            // The separator is hidden only for the row at adapter position 0.
            bannerViewHolder.setVisibility(
                R.id.view_line,
                if (bannerViewHolder.adapterPosition != 0) View.VISIBLE else View.GONE
            )

            val checkbox = bannerViewHolder.getView(R.id.checkbox) as CheckBox
            // While editing, the last-read text and update badge are hidden. The content view's
            // tag becomes the checkbox, as itemClickListener expects.
            if (editable) {
                checkbox.visibility = View.VISIBLE
                checkbox.isChecked = selectedBooks.contains(item)
                bannerViewHolder.setVisibility(R.id.tv_last_read, View.INVISIBLE)
                bannerViewHolder.setVisibility(R.id.iv_update, View.GONE)

                checkbox.tag = item
                slideLayout.contentView.tag = checkbox
            } else {
                checkbox.visibility = View.GONE

                // A lastUpdateTime of 0 or less hides the label; otherwise the value is multiplied
                // by 1000L before formatting.
                if ((item.lastUpdateTime) <= 0) {
                    bannerViewHolder.setVisibility(R.id.tv_last_read, View.INVISIBLE)
                } else {
                    bannerViewHolder.setVisibility(R.id.tv_last_read, View.VISIBLE)
                    bannerViewHolder.setText(
                        R.id.tv_last_read,
                        TimeUtils.formatTime(item.lastUpdateTime * 1000L) + "更新"
                    )
                }

                bannerViewHolder.setVisibility(
                    R.id.iv_update,
                    if (item.hasUpdate()) View.VISIBLE else View.GONE
                )

                slideLayout.contentView.tag = item
            }

            val readPosition = item.currentChapter
            if (readPosition != null) {
                bannerViewHolder.setText(
                    R.id.tv_chapter_progress,
                    context.getString(R.string.index_chapter_progress, readPosition + 1, item.bookChapterCount)
                )
            } else {
                bannerViewHolder.setTextRes(R.id.tv_chapter_progress, R.string.unread)
            }

            bannerViewHolder.setText(R.id.tv_chapter_progress, item.readProgress)
            bannerViewHolder.setText(R.id.tv_score, "${item.score}分")
            if ((item.latestChapter).isNullOrBlank()) {
                bannerViewHolder.setVisibility(R.id.tv_update, View.INVISIBLE)
            } else {
                bannerViewHolder.setVisibility(R.id.tv_update, View.VISIBLE)
                bannerViewHolder.setText(
                    R.id.tv_update,
                    context.getString(R.string.serialize_to, item.latestChapter)
                )
                bannerViewHolder.setText(
                    R.id.tv_update,
                    "${item.author}·${NumberFormatUtils.format(item.wordCount)}·${item.category}"
                )
            }
            slideLayout.contentView.setOnClickListener(itemClickListener)
        } else if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_adv_new) {
            // Custom advert View header.
            if (advertView != null) {
                val adv = advertView
                val container = bannerViewHolder.getView(R.id.cl_container) as ViewGroup
                val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
                // Grid mode pulls the container 6dp outward on each side and list mode uses 0.
                // This is applied before the early return so the margins follow the mode even when
                // the View is already attached.
                val margin = if (viewType == 2) -DensityUtils.dp2px(context, 6f) else 0
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
                // The container tag records the View already added, so binding the same View again
                // stops here.
                if (adv == container.tag) {
                    return
                }
                container.tag = adv
                if (adv != null) {
                    // An Android View can have only one parent, so it is detached from any earlier
                    // container before addView.
                    ViewUtils.detach(adv)
                    container.addView(adv)
                }

            }

        } else if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_grid_adv
            || bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_list_adv
        ) {
            //广告
            val adv = advert!!
            val container = bannerViewHolder.getView(R.id.cl_container) as ViewGroup
            // The advert!! above holds because getItemViewType returns these layouts only while
            // advert is non-null. Refilling is skipped when the container already shows this
            // Advert, unless updatePending is set.
            if (updatePending || container.tag != adv) {
                updatePending = false
                container.tag = adv
                bannerViewHolder.setText(R.id.tv_title, adv.title)
                bannerViewHolder.setText(R.id.tv_intro, adv.intro)
                (bannerViewHolder.getView(R.id.iv_logo) as AdvLogo)
                    .setType(adv.type)
                if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_list_adv) {
                    (bannerViewHolder.getView(R.id.view_close) as AdvTypeTextView)
                        .setType(adv.type)
                }
                // For an Advert of type 3, any click listener on the container is removed.
                if (adv.type == 3) {
                    container.setOnClickListener(null)
                }
                bannerViewHolder.setImage(R.id.iv_cover, adv.cover) { bindContext(this@BookshelfAdapter.context) }
                // The close button hands this adapter to closeAdvClickListener.
                bannerViewHolder.setOnClick(R.id.view_close, View.OnClickListener {
                    closeAdvClickListener(this)
                })
            }
        } else if (bannerViewHolder.itemViewType == R.layout.item_index_bookshelf_grid_empty) {
            // Tapping the cover switches the hosting MainActivity to the bookstore.
            bannerViewHolder.setClickAction(R.id.iv_cover) {
                (ContextUtil.getActivity(context, MainActivity::class.java) as MainActivity).showBookstore()
            }
        } else if (bannerViewHolder.itemViewType == R.layout.layout_index_bookshelf_more) {
            // Footer: the more-layout is always hidden, and the recommendation title and list show
            // only when books is non-empty.
            bannerViewHolder.setVisibility(
                R.id.id_layout_index_bookshelf_more,
                View.GONE
            )
            // The local copy allows the smart cast. books!! below holds because hasBook is true
            // only for a non-null list.
            val books = books
            val hasBook = books?.isNotEmpty() ?: false
            val visibility = when (hasBook) {
                true -> View.VISIBLE
                false -> View.GONE
            }
            // Side padding is 8dp in grid mode and 14dp in list mode.
            val padding = if (viewType == 2) 8f else 14f

            DensityUtils.dp2px(context, padding).let {
                bannerViewHolder.itemView.leftPadding = it
                bannerViewHolder.itemView.rightPadding = it
            }

            bannerViewHolder.setVisibility(R.id.tv_title, visibility)
            bannerViewHolder.setVisibility(R.id.rv_bookshelf_recommend, visibility)

            bannerViewHolder.setClickAction(R.id.tv_look_more) {
                (ContextUtil.getActivity(context, MainActivity::class.java) as MainActivity).showBookstore()
            }

            if (hasBook) {
                val recyclerView =
                    bannerViewHolder.getView(R.id.rv_bookshelf_recommend) as RecyclerView
                // The existing RecommendAdapter is reused; a new one is created and attached only
                // if the RecyclerView has none.
                val adapter = recyclerView.adapter as? RecommendAdapter
                    ?: RecommendAdapter().apply {
                        recyclerView.adapter = this
                    }
                adapter.setData(books!!)
            }
        }
    }
}
