/*
 * Shows a book's detail page inside BookDetailActivity: the intro, stats, tags, comments, the
 * author's other books, recommendations and an ad slot. The host pushes a NovelDetail in through
 * updateDetail. That detail is bound to the views at once, or later in initView if the view does
 * not exist yet. Two presenters report back through the BookStoreView and CommentView callbacks,
 * and both the author-book and recommendation lists must arrive before either adapter is filled.
 * Comment submissions, deletions and returns from the comment list all end by asking the host
 * activity to refreshDetail, which in turn calls updateDetail again.
 */
package bookstore.classify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bookstore.adapter.BookCommentAdapter
import bookstore.adapter.FirstRecommendAdapter
import bookstore.adapter.RecommendNovelAdapter
import bookstore.classify.author.AuthorBookAdapter
import bookstore.classify.author.AuthorBookAdapters
import bookstore.contract.BookStorePresenter
import bookstore.contract.BookStorePresenterImpl
import bookstore.contract.BookStoreView
import bookstore.contract.CommentPresenter
import bookstore.contract.CommentPresenterImpl
import bookstore.contract.CommentView
import bookstore.dialog.CommentDialog
import bookstore.util.CommentUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.app.ad.AdController
import com.app.ad.AdManager
import com.app.ad.AdProvider
import com.app.ad.ExpressAdManager
import com.app.ad.NativeAdManager
import com.app.common.config.AdSwitch
import com.app.common.drawable.HeadImageDrawable
import common.fragment.BaseFragment
import com.app.common.mvp.BindPresenters
import com.app.common.mvp.PresenterDelegates
import com.app.common.util.Disposable
import com.app.common.util.FormatUtils
import com.app.common.util.LazyUtils
import com.app.common.util.LoginUtils
import com.app.common.util.NumberUtils
import com.app.common.util.ResourceUtils
import com.app.common.util.TimeUtils
import common.util.navigation
import app.base.util.loadImage
import ktx.binding.bindView

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.lanlatra.basic.R as BasicR
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules.bookstore.widget.BookTagWidget
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.BookComment
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.widget.NewBookIntroView
import com.lanlatra.repository.bean.AppConfig

import kotlin.math.roundToInt

/**
 * 简介
 *
 */
@BindPresenters(BookStorePresenterImpl::class, CommentPresenterImpl::class)
class BookDetailFragment : BaseFragment(R.layout.fragment_book_detail), BookStoreView, CommentView, View.OnClickListener {

    /**
     * Latest detail from the host; the click handlers return early while it is null.
     */
    private var novelDetail: NovelDetail? = null
    /**
     * Comment whose deletion is in flight, kept so onCommentDeleted knows which row to remove.
     */
    private var pendingComment: BookComment? = null

    /**
     * Requires a "book_id" argument; the !! throws if the fragment was created without arguments.
     */
    private val bookId by LazyUtils.unsafeLazy { arguments!!.getLong("book_id") }

    /**
     * Read once when the fragment is constructed, so later config changes do not affect this
     * instance.
     */
    private val showAuthorComments: Boolean = AppConfig.getAppConfig().isCommentEnabled()

    private val adManager: AdManager by LazyUtils.unsafeLazy {
        AdProvider.get(AppConfig.getAppConfig().getAdPlatform()).manager()
    }

    private val contentRefreshLayout: LinearLayout by bindView(R.id.ll_content_refresh)
    private val contentRefreshIcon: ImageView by bindView(R.id.iv_content_refresh)

    private val rotateAnimation by LazyUtils.unsafeLazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.anim_rotate_clockwise
        )
    }
    /**
     * Guards startRefresh against overlapping requests; cleared only by onContentRefreshFinished.
     */
    private var isRefreshing = false

    /**
     * Stays null until showRecommendNovels arrives; refreshLists waits for both this and
     * authorBooks.
     */
    private var novels: List<SimpleNovelBean>? = null
    private var authorBooks: List<Any>? = null

    private val recommendRecycler: RecyclerView by bindView(R.id.rv_recommend)

    private val firstRecommendRecycler: RecyclerView by bindView(R.id.rv_recommend_first)


    private val introView: NewBookIntroView by bindView(R.id.intro_view)

    /**
     * Caps how many recommendations refreshLists passes to recommendNovelAdapter.
     */
    private var spanCount = 6


    private val recommendNovelAdapter = RecommendNovelAdapter()

    private val firstRecommendAdapter = FirstRecommendAdapter()

    private val authorBookAdapter: AuthorBookAdapter by lazy { AuthorBookAdapters.create(context) }

    /**
     * -1 means the presenter has not reported a count yet.
     */
    private var commentCount = -1

    /**
     * Makes the author-book load and content refresh run once per fragment instance, even though
     * refreshDetail rebinds many times.
     */
    private var isFirstBind = true

    @SuppressLint("SetTextI18n")
    private fun bindDetail(detail: NovelDetail) {
        if (isFirstBind) {
            detailPresenter.loadAuthorBooks(detail.author)
            startRefresh(detail.idStr, detail.lastChapterId)
            isFirstBind = false
        }
        introView.setIntro(detail.intro)
        introView.setMainRole(detail.mainRole)

        updateInfoText.text =
            "${detail.author}·${FormatUtils.format(detail.status)}·${detail.category}"
        titleText.text = detail.title
        scoreText.text = "${detail.score}分"
        val wordCount = detail.wordCount


        var unit = ""
        // Counts up to and including 10000 are shown plainly. Above that, one truncated decimal of
        // 万 is used: 123456 gives tw=12, th=3, so "12.3万", while 120500 gives th=0, so "12万".
        val formatWordCount = if (wordCount <= 10000) {
            wordCount.toString()
        } else {
            val tw = detail.wordCount / 10000
            val th = detail.wordCount % 10000 / 1000
            unit = "万"
            if (th == 0) {
                tw.toString()
            } else {
                "$tw.$th"
            }
        }

        // The optional second element is the 万 unit; getOrElse covers the single-element case for
        // small counts.
        val wCount = formatWanCount(detail.popularity)
        popularityText.text =
            "人气：${wCount[0]}${wCount.getOrElse(1) { "" }}  字数：$formatWordCount${unit}字"

        // The update line is hidden only when both updateTime and updateCount are zero. If
        // showtime is false otherwise, the current visibility is left as it is. updateTime is in
        // seconds, so it is multiplied by 1000 for TimeUtils.
        if (detail.updateTime == 0L && detail.updateCount == 0) {
            updateTimeText.visibility = View.GONE
        } else if (detail.showtime) {
            val oldVisible = updateTimeText.visibility == View.GONE
            updateTimeText.visibility = View.VISIBLE
            updateTimeText.text =
                resources.getString(R.string.n_update, TimeUtils.formatTime(detail.updateTime * 1000))
            if (oldVisible) {
                updateTimeText.alpha = 0f
                updateTimeText.animate().alpha(1f).start()
            }
        }
        // commentCount starts at -1 and keeps the last value the presenter reported. Rebinding
        // writes it into the newly bound detail through showCommentCount; until a report, the
        // detail's own count is shown.
        if (showAuthorComments) {
            // Also stores the count back into the detail, because showCommentCount writes
            // novelDetail.comment.
            showCommentCount(if (commentCount == -1) detail.comment else commentCount)
            loadHotComments()
        }
        tagWidget.setTags(detail.tags)
        // The whole tag row is hidden when the list is null or empty, not just the widget.
        tagWidgetParent.visibility =
            if (detail.tags.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private val tagWidget: BookTagWidget by bindView(R.id.tag_widget)

    private val tagWidgetParent: View by bindView(R.id.tag_widget_parent)

    private val adContainer: ViewGroup by bindView(R.id.fl_adv_container)

    /**
     * Created only on some ad paths, so onDestroy checks isInitialized before destroying it.
     */
    private lateinit var adLoader: AdController

    private var adView: Disposable? = null

    /**
     * Assigned only after an ad renders, hence the isInitialized check in onDestroy.
     */
    private lateinit var expressAd: TTNativeExpressAd

    /**
     * Set before the request, so any later loadAd call returns early.
     */
    private var isAdLoading = false

    private val commentContainer: ViewGroup by bindView(R.id.cl_comment_container)

    private val commentPlaceholder: View by bindView(R.id.id_comment_)

    private val commentRecycler: RecyclerView by bindView(R.id.rv_comment)

    private val commentEmptyView: View by bindView(R.id.tv_comment_empty)

    private val chapterNum: View by bindView(R.id.tv_chapter_num)

    private val star: Star by bindView(R.id.starView2)


    private val authorLayout: LinearLayout by bindView(R.id.layout_book_detail_author)
    private val authorCommentRecycler: RecyclerView by bindView(R.id.rv_book_detail_author_comment)

    private val commentTitle: TextView by bindView(R.id.tv_comment_title)
    private val allCommentTop: View by bindView(R.id.tv_all_comment3)

    private val commentCountText: TextView by bindView(R.id.tv_all_comment)

    /**
     * The like callback sends the comment id and the state CommentUtils.nextLikeState computes
     * from the current one. The adapter needs bookId, so it is created lazily after the arguments
     * exist.
     */
    private val reviewAdapter: BookCommentAdapter by LazyUtils.unsafeLazy {
        BookCommentAdapter(bookId, {
            commentPresenter.likeComment(it.id, CommentUtils.nextLikeState(it))
        }, this)
    }

    private val updateTimeText: TextView by bindView(R.id.tv_update_time)

    private val updateInfoText: TextView by bindView(R.id.tv_update_category)
    private val titleText: TextView by bindView(R.id.tv_update_name)

    private val popularityText: TextView by bindView(R.id.tv_update_extra)

    private val scoreText: TextView by bindView(R.id.tv_update_star)

    private val avatarImage: ImageView by bindView(R.id.iv_head_img_mine)

    private val detailPresenter by PresenterDelegates.presenter<BookStorePresenter>(this)

    private val commentPresenter by PresenterDelegates.presenter<CommentPresenter>(this, 1)


    /**
     * 获取评论信息
     */
    private fun loadHotComments() {
        // Requests the first page of 3 comments sorted as "hot"; results come back through
        // showComments and showCommentCount.
        commentPresenter.loadComments(bookId, 1, 3, "hot", true)
    }


    /**
     * Builds a full-screen-width slot with a 6.4:1 aspect ratio. For example, a width of 1080
     * gives 1080 / 6.4 = 168.75, which rounds to 169. With no activity the Point stays 0,0, so the
     * slot is 0x0.
     */
    private fun createAdLayoutParams(): FrameLayout.LayoutParams {
        val display = Point()
        activity?.windowManager?.defaultDisplay?.getSize(display)
        val width = display.x
        val height = (width / 6.4f).roundToInt()

        return FrameLayout.LayoutParams(width, height)
    }

    /**
     * Fills both adapters only once both lists are present, so they appear together.
     * Recommendations are cut to the first spanCount items.
     */
    private fun refreshLists() {
        val authorBooks = this.authorBooks
        val novels = this.novels
        if (authorBooks != null && novels != null) {
            authorBookAdapter.setData(authorBooks.toMutableList())
            recommendNovelAdapter.setData(novels.take(spanCount).toMutableList())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 102 matches the request code used when opening the comment list from onClick; RESULT_OK
        // or 11 triggers a detail reload.
        if (requestCode == 102 && (resultCode == Activity.RESULT_OK || resultCode == 11)) {
            (getHostActivity() as BookDetailActivity).refreshDetail()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_content_refresh -> {
                // Restarts the refresh with the current detail; startRefresh ignores the click
                // while one is already running.
                val nd = novelDetail ?: return
                startRefresh(nd.idStr, nd.lastChapterId)
            }
            R.id.ll_catelog -> {
                val nd = novelDetail ?: return
                ARouter.getInstance().build("/bookstore/book_catelog")
                    .withString("title", nd.title)
                    .withLong("book_id", nd.bookId)
                    .navigation(context)
            }
            R.id.id_write_comment, R.id.tv_all_comment3, R.id.tv_comment_title -> {
                val nd = novelDetail ?: return
                ARouter.getInstance().build("/comment/list")
                    .withSerializable("book_detail", nd)
                    .navigation(this, 102)
            }
            R.id.id_publish_comment, R.id.id_publish_comment_float -> {
                if (User.isLogin()) {
                    val nd = novelDetail ?: return
                    // CommentDialog.create may return null, in which case nothing is shown. The
                    // dialog is seeded with the user's previous rating.
                    val dialog =
                        CommentDialog.create(context, nd, nd.comment_rank)?.apply {
                            setOnDismissListener {
                                // Only a submitted dialog copies the rating, time and text into
                                // the local detail before asking the host to reload.
                                if (isSubmitted()) {
                                    nd.comment_rank = starView().mark
                                    nd.comment_addtime = TimeUtils.now()
                                    nd.comment_user_has = 1
                                    nd.comment_content = content()
                                    (getHostActivity() as BookDetailActivity).refreshDetail()
                                }
                            }
                        }
                    dialog?.show()
                } else {
                    // Users who are not logged in are sent to login instead of the dialog.
                    LoginUtils.startLogin(context)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad objects may never have been created if no ad loaded, so each one is checked or
        // null-safe.
        if (::adLoader.isInitialized) {
            adLoader.destroy()
        }

        if (::expressAd.isInitialized) {
            expressAd.destroy()
        }

        adView?.dispose()
    }


    override fun initView() {
        recommendRecycler.adapter = recommendNovelAdapter
        firstRecommendRecycler.adapter = firstRecommendAdapter
        authorCommentRecycler.adapter = authorBookAdapter
        // Remembers the comment before asking the presenter to delete it, so onCommentDeleted can
        // remove the same row.
        reviewAdapter.setOnDeleteListener {
            pendingComment = it
            commentPresenter.deleteComment(bookId, it.id)
        }
        reviewAdapter.setOnReplyListener { id, pId, content ->
            commentPresenter.replyComment(id, pId, content)
        }
        commentRecycler.adapter = reviewAdapter
        // Binds a detail that arrived through updateDetail before the view was ready.
        novelDetail?.let {
            bindDetail(it)
        }

        val user = User.getInstance()
        // Without a logged-in user the blank default head image is shown. Otherwise it is used as
        // a placeholder while the avatar loads.
        if (user == null) {
            avatarImage.setImageDrawable(
                HeadImageDrawable(
                    ResourceUtils.getDrawable(
                        context,
                        BasicR.drawable.ic_default_head_img_blank
                    )
                )
            )
        } else {
            val userMine = user.userInfo
            avatarImage.loadImage(userMine.avatar) {
                placeholder(
                    HeadImageDrawable(
                        ResourceUtils.getDrawable(
                            context,
                            BasicR.drawable.ic_default_head_img_blank
                        )
                    )
                )
            }
        }
        contentRefreshLayout.setOnClickListener(this)
        // The container is made visible before any ad renders; onClose hides it again.
        if (AppConfig.getAppConfig().isAdEnabled()) {
            adContainer.visibility = View.VISIBLE
            loadAd()
        }
        commentContainer.visibility = if (!showAuthorComments) View.GONE else View.VISIBLE

        // Moving the star opens the rating dialog with the chosen value.
        star.setStarChangeLister {
            if (User.isLogin()) {
                val nd = novelDetail ?: return@setStarChangeLister
                CommentDialog.create(context, nd, it)?.apply {
                    setOnDismissListener {
                        if (isSubmitted()) {
                            star.mark = rating()
                            nd.comment_rank = star.mark
                            nd.comment_addtime = TimeUtils.now()
                            nd.comment_user_has = 1
                            nd.comment_content = content()
                            (getHostActivity() as BookDetailActivity).refreshDetail()
                        } else {
                            // A cancelled dialog restores the star to the saved rating, or 0 when
                            // there is none.
                            star.mark = novelDetail?.comment_rank ?: 0f
                        }
                    }
                }?.show()
            } else {
                // Users who are not logged in cannot keep a rating, so the star is reset before
                // login starts.
                star.mark = 0f
                LoginUtils.startLogin(context)
            }
        }
        allCommentTop.setOnClickListener(this)
        commentTitle.setOnClickListener(this)
        setClickListener(R.id.id_write_comment, this)
        setClickListener(R.id.id_publish_comment, this)
        setClickListener(R.id.id_publish_comment_float, this)
        setClickListener(R.id.ll_catelog, this)
    }

    private fun loadAd() {
        if (isAdLoading || !AdSwitch.isOpen()) {
            return
        }
        isAdLoading = true

        // Set by loadBannerAd below; becomes the current adView once an ad has rendered
        var disposable: Disposable? = null
        // The listener replaces whatever ad was shown before: it disposes the old adView, stores
        // this request's disposable and clears the container so only the newly rendered view
        // remains.
        val listener: AdManager.Listener = object : AdManager.Listener {
            override fun onRenderSuccess(view: View, ad: TTNativeExpressAd, width: Float?, height: Float?) {
                adView?.dispose()
                setAdView(disposable)
                setExpressAd(ad)
                adContainer.removeAllViews()
                if (adManager is ExpressAdManager) {
                    // Express ads get the computed width-based size; other managers add the view
                    // with default layout params.
                    adContainer.addView(view, createAdLayoutParams())
                } else {
                    adContainer.addView(view)
                }
            }

            override fun onClose() {
                adContainer.visibility = View.GONE
            }

            override fun onError(message: String, code: Int) {}
        }
        if (adManager is ExpressAdManager) {
            adManager.loadExpressAd("book_detail", 1, activity, listener)
        } else if (adManager is NativeAdManager) {
            adManager.loadExpressAd("book_detail", 1, activity, listener)
        } else {
            // Only the banner path returns a Disposable, which the listener reads later when the
            // ad renders; on the other paths it stays null.
            disposable = adManager.loadBannerAd("book_detail", 1, activity, listener)
        }
    }

    private fun setAdView(disposable: Disposable?) {
        adView = disposable
    }

    private fun setExpressAd(ad: TTNativeExpressAd) {
        expressAd = ad
    }

    private fun startRefresh(catalogUrl: String, lastChapterId: Long) {
        if (isRefreshing) {
            return
        }
        isRefreshing = true
        // Resetting lets the same Animation object restart from the beginning on each refresh.
        rotateAnimation.reset()
        contentRefreshIcon.startAnimation(rotateAnimation)
        // Completion comes back through onContentRefreshFinished, which stops the spin and clears
        // the guard.
        detailPresenter.refreshContent(catalogUrl, lastChapterId)
    }

    /**
     * Returns one element for counts up to 10000 and two (value, "万") above it. For example, 25000
     * passes 2.5 to NumberUtils.format with 1 decimal.
     */
    private fun formatWanCount(count: Int): Array<String> {
        return if (count > 10000) {
            arrayOf(NumberUtils.format(count / 10000f, 1), "万")
        } else {
            arrayOf(count.toString())
        }
    }


    override val showAdImmediately: Boolean
        get() = true


    override fun showComments(comments: List<BookComment>, isRefresh: Boolean) {
        reviewAdapter.setComments(comments)
        // An empty result shows both the empty view and the placeholder and hides the list; any
        // comments reverse all three.
        commentEmptyView.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
        if (comments.size > 0) {
            commentPlaceholder.visibility = View.GONE
            commentRecycler.visibility = View.VISIBLE
        } else {
            commentPlaceholder.visibility = View.VISIBLE
            commentRecycler.visibility = View.GONE
        }
    }

    override fun onContentRefreshFinished() {
        rotateAnimation.cancel()
        isRefreshing = false
    }

    override fun showAuthorBooks(list: List<Any>) {
        // Drops this same book from the author's list. Items that are not SimpleNovelBean are kept
        // unchanged.
        val books = list.filterTo(mutableListOf()) {
            if (it is SimpleNovelBean) {
                it.bookId != bookId
            } else {
                true
            }
        }.toMutableList()
        // The author section is hidden when nothing remains after filtering.
        authorLayout.visibility = if (books.isEmpty()) View.GONE else View.VISIBLE
        this.authorBooks = books

        refreshLists()
    }

    override fun onCommentDeleted(success: Boolean) {
        val pc = pendingComment
        // The row is removed and the host reloaded only on success with a known pending comment.
        // The pending slot is cleared either way.
        if (success && pc != null) {
            reviewAdapter.remove(pc)
            (getHostActivity() as BookDetailActivity).refreshDetail()
        }
        pendingComment = null
    }


    @SuppressLint("SetTextI18n")
    override fun showCommentCount(count: Int) {
        commentCount = count
        novelDetail?.comment = count
        commentCountText.text = "${count}条"
    }

    /**
     * May be called before the view exists; in that case only the detail is stored and initView
     * binds it.
     */
    fun updateDetail(detail: NovelDetail) {
        this.novelDetail = detail
        if (isViewInitialized()) {
            bindDetail(detail)
        }
    }

    /**
     * Shows nothing on its own until author books have also arrived; see refreshLists.
     */
    fun showRecommendNovels(novels: List<SimpleNovelBean>) {
        this.novels = novels
        refreshLists()
    }
}
