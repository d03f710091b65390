/*
 * Fragment for the bookstore screen: it binds its views, lazily creates the pager adapter and
 * presenter, and hands setup to the presenter. initData adds the status bar height to the top
 * view's padding and then calls setupViews. presenterCreated records whether the presenter factory
 * block has run, so onDestroy and scrollToTop act only when a presenter exists. openPage, from
 * PageOpener, does nothing here.
 */
package app.index.bookstore.ziyouge

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.index.bookshelf.ChannelPagerAdapter
import app.index.bookstore.ziyouge.page.PageOpener
import common.fragment.BaseFragment
import common.util.createGlobalPresenter
import common.util.StatusBarUtil
import common.util.topPadding
import com.lanlatra.novel.modules_index.R
import ktx.binding.bindView
import net.lucode.hackware.magicindicator.MagicIndicator

class ZiyougeBookstoreFragment : BaseFragment(R.layout.fragment_index_bookstore2_ziyouge), PageOpener {
    val viewPager: ViewPager by bindView(R.id.viewpager)

    val searchView: View by bindView(R.id.tv_search)

    val topView: View by bindView(R.id.id_top)

    val genderLayout: LinearLayout by bindView(R.id.id_gender)

    /**
     * The adapter is built on first access without locking.
     */
    val pagerAdapter : ChannelPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ChannelPagerAdapter(this)
    }

    val indicator: MagicIndicator by bindView(R.id.indicator)

    /**
     * The block sets presenterCreated when it runs, before returning the new presenter.
     */
    val presenter by createGlobalPresenter {
        presenterCreated = true
        BookstoreTabPresenter(this)
    }


    override fun initData() {
        super.initData()
        // Adds to the existing padding rather than replacing it, so the top view sits below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topView.topPadding = topView.topPadding + StatusBarUtil.getStatusBarHeight(activity)
        }
        presenter.setupViews()
    }

    private var presenterCreated = false
    override fun onDestroy() {
        super.onDestroy()
        // Checking the flag first keeps this call from touching presenter when no presenter was
        // created.
        if (presenterCreated) {
            presenter.unregister()
        }
    }

    fun scrollToTop() {
        if (presenterCreated) {
            presenter.scrollToTopOrRefresh()
        }
    }

    /**
     * Page-open requests are ignored by this fragment.
     */
    override fun openPage(url: String, page: ChannelFragmentFactory) {

    }
}
