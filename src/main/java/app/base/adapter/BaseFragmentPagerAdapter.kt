package app.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * A ViewPager adapter whose pages are fragments of [mFm], kept in [mFragments] by position. A page
 * leaving the pager's range is detached and attached again on return. [reset] lets the subclass take
 * pages out ([detachFragments]): those go to [mRecycledFragments], so the pager drops them and asks
 * [getItem] for new ones.
 */
abstract class BaseFragmentPagerAdapter(protected val mFm: FragmentManager) : PagerAdapter() {
    constructor(fragment: Fragment) : this(fragment.childFragmentManager)

    protected var mFragments: Array<Fragment?>? = null
    protected val mRecycledFragments: MutableCollection<Fragment> = LinkedHashSet()
    private var transaction: FragmentTransaction? = null
    private var current: Fragment? = null

    abstract fun getItem(position: Int): Fragment

    abstract fun getPageCount(): Int

    /** Removes pages (into [mRecycledFragments]) and notifies the pager. */
    abstract fun detachFragments()

    fun reset() = detachFragments()

    /** The page the pager shows. */
    fun currentFragment(): Fragment? = current

    override fun getCount() = getPageCount()

    private fun transaction() = transaction ?: mFm.beginTransaction().also { transaction = it }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragments = mFragments ?: arrayOfNulls<Fragment>(count).also { mFragments = it }
        val fragment = fragments[position] ?: getItem(position).also {
            fragments[position] = it
            transaction().add(container.id, it)
        }
        if (fragment.isDetached) transaction().attach(fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (!mRecycledFragments.remove(obj)) transaction().detach(obj as Fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        current = obj as Fragment
    }

    override fun finishUpdate(container: ViewGroup) {
        transaction?.commitNowAllowingStateLoss()
        transaction = null
    }

    override fun isViewFromObject(view: View, obj: Any) = (obj as Fragment).view === view

    override fun getItemPosition(obj: Any) = if (obj in mRecycledFragments) POSITION_NONE else POSITION_UNCHANGED
}
