/*
 * Presenter for the bookstore screen that ties the pager, the title indicator and the gender
 * switch to the stored ReadingPref. setupViews must run first: it registers for ReadingPref
 * changes, loads the titles, attaches the adapter, binds the indicator and builds the gender tabs.
 * When onChanged sees the gender flip, it resets the pager adapter, reloads the titles and
 * refreshes the navigator. After that it rebuilds the gender tabs unless a tab tap cleared
 * needsRefresh. unregister undoes the registration, and scrollToTopOrRefresh serves repeated taps
 * on the current page.
 */
package app.index.bookstore.ziyouge

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import common.global.Global
import common.presenter.BasePresenter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import novel.indicator.apply
import novel.indicator.bind

class BookstoreTabPresenter(private val fragment: ZiyougeBookstoreFragment) :
    BasePresenter<ZiyougeBookstoreFragment>(fragment), Global.PrefListener<ReadingPref> {

    /**
     * loadTitles refills this same list in place, and the same list is handed to indicator.apply.
     */
    private val titles = mutableListOf<String>()

    private var tabNavigator: CommonNavigator? = null
    /**
     * This mirrors whether the stored gender is 2, and only onChanged changes it.
     */
    var female = false
        private set
    var selectedView: View? = null

    /**
     * A one-shot flag: a gender-tab tap clears it, and every onChanged sets it back to true.
     */
    private var needsRefresh = true
    fun setNeedsRefresh(value: Boolean) {
        needsRefresh = value
    }

    override fun setupViews() {
        Global.getInstance().register(ReadingPref::class.java, this, true)
        loadTitles()
        bindAdapter()

        fragment.searchView.setOnClickListener {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }

        val indicator = host.indicator
        indicator.bind(host.viewPager, NoOpIndexCallback)
        // Tapping a title moves the pager to that page, and the navigator is kept so that
        // onChanged can notify it.
        tabNavigator = indicator.apply(titles) { fragment.viewPager.currentItem = it }
        host.genderLayout.setOnClickListener(NoOpClickListener)


        initTabs()
    }

    fun unregister() {
        Global.getInstance().unregister(ReadingPref::class.java, this)
    }

    // Scrolls the current page back to the top, or refreshes it when it is already there
    fun scrollToTopOrRefresh() {
        // Nothing happens unless the current page is a ChannelFragmentFactory whose view exists.
        val page = fragment.pagerAdapter.currentFragment() as? ChannelFragmentFactory
        if (page != null && page.isViewCreated()) {
            val recyclerView = page.recyclerView
            // canScrollVertically(-1) is true while the list is not yet at its top.
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.smoothScrollToPosition(0)
            } else {
                page.swipeRefresh.isRefreshing = true
                // The spinner shows at once, and after 500 ms ScrollToTopRunnable reloads the
                // channel and hides it.
                postDelayed(ScrollToTopRunnable(page), 500L)
            }
        }
    }

    fun initTabs() {
        initTab()
    }

    fun bindAdapter() {
        fragment.viewPager.adapter = fragment.pagerAdapter
    }

    fun loadTitles() {
        val list = if (!female) {
            listOf(*context.resources.getStringArray(R.array.book_store2_tab_titles))
        } else {
            listOf(*context.resources.getStringArray(R.array.book_store2_tab_titles))
        }
        titles.clear()
        titles.addAll(list)
    }

    override fun onChanged(pref: ReadingPref?) {
        // A null pref counts as not female.
        val isFemale = pref != null && pref.gender == 2
        if (female != isFemale) {
            female = isFemale
            // The adapter is reset and the titles reloaded before tabNavigator.notifyDataSetChanged() runs.
            host.pagerAdapter.reset()
            loadTitles()
            tabNavigator?.notifyDataSetChanged()
        }
        // This is false only right after a gender-tab tap, which has already updated the selection
        // itself.
        if (needsRefresh) {
            initTabs()
        }
        needsRefresh = true
    }

    companion object{
        private object NoOpIndexCallback : (Int) -> Unit {
            override fun invoke(index: Int) {

            }
        }
        private object NoOpClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        }

        /**
         * Keeps a reference to the page until the delayed run, then refreshes its channel through
         * its adapter.
         */
        private class ScrollToTopRunnable(private val page: ChannelFragmentFactory) :
            Runnable {
            override fun run() {
                page.apply {
                    adapter.refresh(channel)
                    swipeRefresh.isRefreshing = false
                }
            }
        }
    }


}
