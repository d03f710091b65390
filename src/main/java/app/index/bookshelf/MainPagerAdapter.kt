/*
 * Serves the main screen's five pager pages from fragment properties delegated to lazyFragment,
 * each tied to its page index. createFragment maps a position to one of the getters. Positions 0
 * and 1 are decided at call time from getBookTabIndex, which reads MainActivity's setting only
 * when the host is a MainActivity. Positions outside 0 to 4 get a plain Fragment.
 */
package app.index.bookshelf

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter2
import androidx.viewpager2.adapter.lazyFragment
import app.index.bookstore.ziyouge.ZiyougeBookstoreFragment
import app.index.bookstore.ziyouge.CategoryFragment
import app.index.bookstore.ziyouge.MineFragment
import app.index.bookstore.ziyouge.PopularizeFragment
import app.index.bookstore.fragment.ShelfFragment
import com.lanlatra.novel.modules.index.ui.MainActivity

/**
 * Five fixed pages. Pages 0 and 1 swap between bookstore and category according to
 * getBookTabIndex.
 */
class MainPagerAdapter(val activity: FragmentActivity) : FragmentStateAdapter2(activity) {

    /**
     * Each delegated property gets a generated getter named like the explicit getXxxFragment
     * method. The JvmName renames it so the two do not clash on the JVM.
     */
    @get:JvmName("shelfFragmentHeld")
    private val shelfFragment by lazyFragment(2) { ShelfFragment() }
    @get:JvmName("bookFragmentHeld")
    private val bookFragment by lazyFragment(getBookTabIndex()) { ZiyougeBookstoreFragment() }
    @get:JvmName("categoryFragmentHeld")
    private val categoryFragment by lazyFragment(getCategoryTabIndex()) { CategoryFragment() }
    @get:JvmName("profileFragmentHeld")
    private val profileFragment by lazyFragment(4) { MineFragment() }
    @get:JvmName("popularizeFragmentHeld")
    private val popularizeFragment by lazyFragment(3) { PopularizeFragment() }


    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Positions 0 and 1 are one pair: the index from getBookTabIndex gets the bookstore,
            // and the other gets the category.
            0, 1 -> {
                // Example: if getBookTabIndex returns 1, position 1 gets the bookstore and
                // position 0 gets the category.
                if (getBookTabIndex() == position) {
                    getBookFragment()
                } else {
                    getCategoryFragment()
                }
            }
            2 -> {
                getShelfFragment()
            }
            3 -> {
                getPopularizeFragment()
            }
            4 -> {
                getProfileFragment()
            }
            else -> Fragment()
        }
    }

    /**
     * The category always takes the other slot of the pair: book index 1 gives 0, and any other
     * value gives 1.
     */
    fun getCategoryTabIndex() = if (getBookTabIndex() == 1) 0 else 1

    override fun getItemCount(): Int = 5

    fun getCategoryFragment(): CategoryFragment {
        return categoryFragment
    }

    fun getBookFragment(): ZiyougeBookstoreFragment {
        return bookFragment
    }

    fun getProfileFragment(): MineFragment {
        return profileFragment
    }

    fun getPopularizeFragment(): PopularizeFragment {
        return popularizeFragment
    }

    fun getShelfFragment(): ShelfFragment {
        return shelfFragment
    }

    fun getBookTabIndex(): Int {
        // When the host is not a MainActivity, the bookstore stays at index 0.
        return if (activity is MainActivity) {
            MainActivity.getBookTabIndex()
        } else {
            0
        }
    }
}
