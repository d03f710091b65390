/*
 * Presenter for the category screen, with a fixed set of titles and a gender switch tied to
 * ReadingPref. setupViews attaches the adapter, registers for preference changes, routes both the
 * search view and the top view to search, binds the indicator and builds the gender tabs.
 * onChanged resets the pager adapter and the navigator only when the gender flips. It then
 * rebuilds the gender tabs unless a tap cleared needsRefresh. unregister must pair with the
 * registration.
 */
package app.index.bookstore.ziyouge

import android.view.View
import app.index.model.BookstoreListener
import com.alibaba.android.arouter.launcher.ARouter
import common.global.Global
import common.presenter.BasePresenter
import com.lanlatra.novel.sharebean.ReadingPref
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import novel.indicator.apply
import novel.indicator.bind

class CategoryTabsPresenter(private val fragment: CategoryFragment) :
    BasePresenter<CategoryFragment>(fragment), Global.PrefListener<ReadingPref>,
        BookstoreListener {

    /**
     * There are three fixed titles, and they are not reloaded when the gender changes.
     */
    private val titles = ArrayList<String>().apply {
        add("分类")
        add("主题")
        add("榜单")
    }

    private var tabNavigator: CommonNavigator? = null
    var female = false
        private set
    var selectedView: View? = null

    private var needsRefresh = true
    fun setNeedsRefresh(value: Boolean) {
        needsRefresh = value
    }

    override fun setupViews() {
        // The adapter is attached before the indicator is bound to the pager.
        host.viewPager.adapter = host.pagerAdapter
        Global.getInstance().register(ReadingPref::class.java, this, true)
        fragment.searchView.setOnClickListener {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }
        fragment.topView.setOnClickListener {
            ARouter.getInstance().build("/search/my_search").navigation(context)
        }
        val indicator = host.indicator
        indicator.bind(host.viewPager, NoOpIndexCallback)
        // Tapping a title selects the matching pager page, and the navigator is kept for
        // onChanged.
        tabNavigator = indicator.apply(titles) { fragment.viewPager.currentItem = it }
        initTabs()
    }

    fun unregister() {
        Global.getInstance().unregister(ReadingPref::class.java, this)
    }

    fun initTabs() {
        initTab()
    }

    override fun onChanged(pref: ReadingPref?) {
        // A null pref or any gender other than 2 counts as male.
        val isFemale = pref != null && pref.gender == 2
        // female is updated after the reset and tabNavigator.notifyDataSetChanged(), so both run
        // while it still holds the old value.
        if (female != isFemale) {
            host.pagerAdapter.reset()
            tabNavigator?.notifyDataSetChanged()
            female = isFemale
        }
        // needsRefresh is false only after a gender-tab tap, and it is set back to true below.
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
    }

}
