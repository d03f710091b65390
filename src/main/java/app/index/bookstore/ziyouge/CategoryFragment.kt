/*
 * Shows the category tab. Views are bound lazily by id. initData moves the top bar below the
 * status bar, and CategoryTabsPresenter then sets up the pager, indicator, search and gender
 * controls. The presenter is unregistered before the view is destroyed.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.index.bookshelf.HeatPagerAdapter
import common.fragment.BaseFragment
import common.util.StatusBarUtil
import common.util.topPadding
import com.lanlatra.novel.modules_index.R
import ktx.binding.bindView
import net.lucode.hackware.magicindicator.MagicIndicator

/** The category tab: the classify page's three sections (分类/主题/榜单) in a pager, with search and gender. */
class CategoryFragment : BaseFragment(R.layout.fragment_index_category) {
    val viewPager: ViewPager by bindView(R.id.viewpager)

    val searchView: View by bindView(R.id.tv_search)

    val topView: View by bindView(R.id.id_top)

    val genderLayout: LinearLayout by bindView(R.id.id_gender)

    /**
     * LazyThreadSafetyMode.NONE creates it on first use with no lock, so it must be touched only
     * from one thread.
     */
    val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) { HeatPagerAdapter(this) }

    val indicator: MagicIndicator by bindView(R.id.indicator)

    private val presenter by lazy(LazyThreadSafetyMode.NONE) { CategoryTabsPresenter(this) }

    override fun initData() {
        super.initData()
        // Adds to the layout's own top padding: 8 px plus a 24 px status bar gives 32 px.
        topView.topPadding = topView.topPadding + StatusBarUtil.getStatusBarHeight(activity)
        presenter.setupViews()
    }

    override fun onDestroyView() {
        // Runs before super, while the presenter's views still exist.
        presenter.unregister()
        super.onDestroyView()
    }
}
