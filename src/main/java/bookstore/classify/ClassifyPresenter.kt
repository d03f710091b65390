/*
 * Presenter for a bookstore classify screen: it fills the fragment's recyclers with category tags,
 * ranking menus, heat tags and a paged novel list. initView wires the adapters and retry
 * listeners. onClassifyDataLoaded fills the adapters, asks for the first two heat tags' novels,
 * picks a ranking menu and starts the first novel page. onNovelsLoaded appends each returned page.
 * The fields page and currentMenuId are shared by these calls, and a menu id must be set before
 * loadNovels runs.
 */
package bookstore.classify

import android.util.Log
import android.view.View
import android.view.ViewGroup
import basic.adapter.BaseRecyclerAdapter
import basic.adapter.BaseViewHolder
import common.global.Global
import common.presenter.BasePresenter
import bookstore.adapter.NovelListAdapter
import bookstore.contract.ClassifyContract
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyMenu
import com.lanlatra.novel.modules.bookstore.bean.IndexBookStoreHeatTag
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean

//分类
class ClassifyPresenter(
    fragment: ClassifyFragment,
    private val gender: Int?,
) : BasePresenter<ClassifyFragment>(fragment), ClassifyContract {

    private val categoryTagAdapter = CategoryTagAdapter(R.layout.item_book_heat_tag3,this)
    private val rankMenuAdapter = object : BaseRecyclerAdapter<BookStoreClassifyMenu>() {
        override fun getItemLayout(viewType: Int): Int = R.layout.item_book_heat_tag3

        override fun onBind(holder: BaseViewHolder, position: Int, item: BookStoreClassifyMenu) {
            holder.setText(R.id.tv_name, item.name)
            // Icons are picked by row position from a seven-entry list, so each of the first seven
            // ranking menus gets its own icon; later rows start the list again.
            holder.setImageResource(R.id.iv_cover, getRankImageResourceId().let { it[position % it.size] })
            //跳转排行榜列表
            holder.setOnClickListener(View.OnClickListener {
                // The ranking route reads gender from ReadingPref through getGender, while the
                // heat-tag "more" route below takes it from view.gender().
                ARouter.getInstance().build("/bookstore/book_ranking_list")
                    .withInt("gender", getGender())
                    .withString("order", item.id)
                    .withString("title", item.name)
                    .navigation(this@ClassifyPresenter.context)
            })
        }
    }
    //男生排行榜图标
    private val rankImageMaleResourceIds: ArrayList<Int> = arrayListOf(
            R.drawable.ic_classify_rank_male1,
            R.drawable.ic_classify_rank_male2,
            R.drawable.ic_classify_rank_male3,
            R.drawable.ic_classify_rank_male4,
            R.drawable.ic_classify_rank_male5,
            R.drawable.ic_classify_rank_male6,
            R.drawable.ic_classify_rank_male7)
    //女生排行榜图标
    private val rankImageFemaleResourceIds: ArrayList<Int> = arrayListOf(
            R.drawable.ic_classify_rank_female1,
            R.drawable.ic_classify_rank_female2,
        R.drawable.ic_classify_rank_female3,
        R.drawable.ic_classify_rank_female4,
        R.drawable.ic_classify_rank_female5,
        R.drawable.ic_classify_rank_female6,
        R.drawable.ic_classify_rank_female7)
    //男生热门分类图标
    private val categoryTagImageMaleResourceIds = arrayListOf(
            R.drawable.ic_classify_tag_male1,
            R.drawable.ic_classify_tag_male2,
            R.drawable.ic_classify_tag_male3,
            R.drawable.ic_classify_tag_male4
    )
    //女生热门分类图标
    private val categoryTagImageFemaleResourceIds = arrayListOf(
            R.drawable.ic_classify_tag_female1,
            R.drawable.ic_classify_tag_female2,
            R.drawable.ic_classify_tag_female3,
            R.drawable.ic_classify_tag_female4
    )
    /**
     * Stays null until classify data arrives with at least one ranking menu. After that, later
     * data never replaces it, so reloads keep the first menu chosen.
     */
    private var currentMenuId: String? = null
    private val heatTagAdapter  = HeatTagAdapter(R.layout.item_book_heat_tag3,this)
    private val heatTagInnerAdapter = HeatTagInnerAdapter(R.layout.item_book_heat_tag_inner,this)
    private val novelAdapter = NovelListAdapter()
    /**
     * One-based page for the next request. It goes back to 1 on reset loads and rises by one after
     * each full page of 20.
     */
    private var page = 1
    /**
     * tabViews and tabContentViews are index-aligned. selectTab uses one index for both lists, so
     * they must stay the same size.
     */
    private val tabViews = ArrayList<ViewGroup>()
    private val tabContentViews = ArrayList<ViewGroup>()

    /**
     * Retry paths differ. The category status retry calls retryLoad. The novel status retry
     * reloads from page 1 after clearing the list. The footer retry asks again for the current
     * page without clearing.
     */
    override fun initView() {
        initTabs()
        view.categoryRecycler.adapter = categoryTagAdapter
        view.rankRecycler.adapter = rankMenuAdapter
        view.heatTagRecycler.adapter = heatTagAdapter
        view.heatTagInnerRecycler.adapter = heatTagInnerAdapter
        view.categoryStatus.setRetryOnClickListener { retryLoad()}
        view.novelRecycler.adapter = novelAdapter
        view.novelStatus.setRetryOnClickListener { loadNovels(true) }
        novelAdapter.setOnLoadRetryListener { loadNovels(false) }
        view.setClickListener(R.id.tv_heat_tag_more, View.OnClickListener {
            ARouter.getInstance().build("/bookstore/heat_tag")
                .withInt("gender", view.gender())
                .navigation(view.context)
        })

        // Switches the bottom item only when the clicked view's context is a MainActivity; in any
        // other context the click does nothing.
        view.setClickListener(R.id.tv_category_tag_more, View.OnClickListener {
            (it.context as? MainActivity)?.selectBottomItem(R.id.menu_index)
        })
    }

    /**
     * Falls back to a freshly built ReadingPref when Global holds none, so a gender is always
     * returned.
     */
    fun getGender(): Int {
        val readingPref = Global.getInstance().get(ReadingPref::class.java) ?: ReadingPref()
        return readingPref.gender
    }

    /**
     * On null or invalid data only the error state is shown, and the adapters keep whatever they
     * showed before.
     */
    override fun onClassifyDataLoaded(data: BookStoreClassifyData?) {
        if (data == null || !data.isValid()) {
            view.categoryStatus.showError()
            return
        }

        view.categoryStatus.showContent()

        val categoryTags = data.categoryTags  //分类标签
        if (categoryTags.size > 6){
            categoryTagAdapter.setData(categoryTags)
        }else{
            categoryTagAdapter.setData(data.categoryTags)
        }
        rankMenuAdapter.setData(data.rankingMenus)//排行榜

        heatTagAdapter.setData(data.bookTags)  //小说热门标签
        addHeatTagNovels(data.bookTags)  //小说热门标签


        // Example: on the first load with menus [A, B], currentMenuId becomes A's id. A later load
        // with [C] still loads A's novels.
        var menuId = currentMenuId
        if (menuId == null) {
            val rankingMenus = data.rankingMenus
            currentMenuId = rankingMenus.getOrNull(0)?.id
            menuId = currentMenuId
        }

        // This guard is needed because loadNovels dereferences currentMenuId with !!. With no
        // menus, nothing is loaded.
        if (menuId == null) return

        loadNovels(true)
    }

    /**
     * 初始化Tabs 用于适配男频和女频
     */
    private fun initTabs(){
        // The three tabs are registered in order, and the initially selected tab is the
        // constructor's gender value, or 0 when it is null.
        tabViews.add(view.tab1)
        tabViews.add(view.tab2)
        tabViews.add(view.tab3)

        tabContentViews.add(view.tabContent1)
        tabContentViews.add(view.tabContent2)
        tabContentViews.add(view.tabContent3)
        //tab先用代码方式设置点击事件
        for ((index, element) in tabViews.withIndex()) {
            // The index is stored in the view's tag so each listener can pass it back to
            // selectTab.
            element.tag = index
            element.setOnClickListener {
                selectTab(it.tag as Int)
            }
        }
        //tab 默认选中
        selectTab(gender?:0)
    }

    /**
     * 选择 Tab
     */
    private fun selectTab(index: Int) {
        // Only the tab at the given index is selected and only its content shown. An index outside
        // 0..2 hides all three contents.
        for ((i,element) in tabViews.withIndex()){
            element.isSelected =  i== index
            Log.d("isSelected--",element.isSelected.toString())
            tabContentViews[i].visibility = if (element.isSelected) View.VISIBLE else View.GONE
        }



    }



    /**
     * Only gender 2 picks the female icons. Every other value, including the default
     * ReadingPref's, picks the male set.
     */
    private fun getRankImageResourceId(): ArrayList<Int> {
         if (getGender() == 2) {
            return rankImageFemaleResourceIds  //女生
        } else {
            return rankImageMaleResourceIds  //男生
        }
    }
    /**
     * Exposes the private inner adapter so the extension functions below can clear and fill it.
     */
    fun getHeatInnerAdapter(): BaseRecyclerAdapter<HeatTagNovels> = heatTagInnerAdapter

    /**
     * Example: page 1 returns 20 items, so page becomes 2 and the footer goes idle. Page 2 returns
     * 7, so the footer shows no more. An empty first result leaves the adapter empty, so the
     * status shows no more. A null result shows an error on the status when the list is empty,
     * otherwise on the footer.
     */
    override fun onNovelsLoaded(novelList: List<SimpleNovelBean>?, isReset: Boolean) {
        if (novelList != null) {
            view.novelStatus.showContent()
            novelAdapter.addAll(novelList)
            if (novelList.isNotEmpty() && novelList.size >= 20) {
                ++page
                novelAdapter.loadMore().showIdle()
            } else if (novelAdapter.isEmpty()) {
                view.novelStatus.showNoMore()
            } else {
                novelAdapter.loadMore().showNoMore()
            }
        } else if (novelAdapter.isEmpty()) {
            view.novelStatus.showError()
        } else {
            novelAdapter.loadMore().showError()
        }
    }

    /**
     * A reset shows loading, sets page to 1 and clears the list before requesting. A non-reset
     * call re-requests the current page, since page only advances after a full result.
     */
    private fun loadNovels(isReset: Boolean) {
        if (isReset) {
            view.novelStatus.showLoading()
            page = 1
            novelAdapter.loadMore().showLoading()
            novelAdapter.clear()

        }
        view.novelLoader.load(
                gender = getGender(),
                menuId = currentMenuId!!,
                page = page,
                pageSize = 20,
        )
    }

    override fun retryLoad() {
        view.novelLoader.retry(
            gender = view.gender(),
        )
    }
}

/**
 * 加载前两个热门标签下的小说
 */
fun ClassifyPresenter.addHeatTagNovels(list: List<IndexBookStoreHeatTag>) {
    // The list is cleared before any request. Each entry is appended when its callback runs, and a
    // tag whose novels come back null gets no entry. With fewer than two tags, only those present
    // are loaded.
    getHeatInnerAdapter().clear()
    for (tag in list.take(2)) {
        view.novelLoader.loadTagNovels(tag.id, 1) { novels: List<SimpleNovelBean>?, _: Boolean ->
            if (novels != null) {
                addToAdapter(tag, novels)
            }
        }
    }
}

/**
 * 把热门标签及其小说加入内层列表
 */
fun ClassifyPresenter.addToAdapter(tag: IndexBookStoreHeatTag, novels: List<SimpleNovelBean>) {
    // Each tag is stored together with its novels as one entry of the inner list.
    getHeatInnerAdapter().add(HeatTagNovels(tag, novels))
}
