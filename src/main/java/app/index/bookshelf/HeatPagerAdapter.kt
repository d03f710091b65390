/*
 * Provides three pager pages, each a heat fragment that ChannelService builds from its position.
 * An empty Fragment is used when the service is missing. Detaching clears and recycles only page
 * 0, as the channel pager does.
 */
package app.index.bookshelf

import androidx.fragment.app.Fragment
import app.base.adapter.BaseFragmentPagerAdapter
import app.base.service.ServiceLocator
import app.services.index.ChannelService

/**
 * Pages live in the given fragment's child fragment manager.
 */
class HeatPagerAdapter(fragment: Fragment) : BaseFragmentPagerAdapter(fragment.childFragmentManager) {

    private val channelService = ServiceLocator.get(ChannelService::class.java)

    override fun getItem(position: Int): Fragment {
        return channelService?.createHeatFragment(position) ?: Fragment()
    }

    override fun detachFragments() {
        val fragments = mFragments ?: return
        val fragmentTransaction = mFm.beginTransaction()
        for (i in 0 until count) {
            if(i!=0){
                continue
            }
            val fragment = fragments[i]
            fragments[i] = null
            if (fragment != null) {
                mRecycledFragments.add(fragment)
                fragmentTransaction.remove(fragment)
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }

    override fun getPageCount(): Int {
        return 3
    }
}
