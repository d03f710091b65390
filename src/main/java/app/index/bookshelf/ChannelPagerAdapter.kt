/*
 * Supplies the four pages of the bookstore channel pager. Page 0 is a channel fragment whose type
 * depends on the stored reading-mode preference. Pages 1 to 3 come from ChannelService. A missing
 * service or an unknown position yields an empty Fragment. On detach, only page 0 is removed from
 * the cached array and from the fragment manager.
 */
package app.index.bookshelf

import androidx.fragment.app.Fragment
import app.base.adapter.BaseFragmentPagerAdapter
import app.base.service.ServiceLocator
import common.global.Global
import app.index.bookstore.ziyouge.ZiyougeBookstoreFragment
import app.index.bookstore.ziyouge.ChannelFragmentFactory
import app.services.index.ChannelService
import com.lanlatra.novel.sharebean.ReadingPref

class ChannelPagerAdapter(private val fragment: ZiyougeBookstoreFragment) : BaseFragmentPagerAdapter(fragment) {

    private val channelService = ServiceLocator.get(ChannelService::class.java)

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                //阅读模式缺省或为0时按1处理
                val readingMode = Global.getInstance().get(ReadingPref::class.java)?.readingMode?:1
                // The branch is reached only for position 0. So mode 1 (also chosen for null or 0)
                // gives channel type 0, and any other mode, such as 2, gives type 1.
                val mReadingMode = if(readingMode == 0) 1 else readingMode
                if(mReadingMode == 1){
                    if(position == 0){
                        ChannelFragmentFactory.newInstance(0,fragment)
                    }else{
                        ChannelFragmentFactory.newInstance(1,fragment)
                    }
                }else{
                    if(position == 0){
                        ChannelFragmentFactory.newInstance(1,fragment)
                    }else{
                        ChannelFragmentFactory.newInstance(0,fragment)
                    }
                }
            }
            // Pages 1 and 2 are the same list fragment with channel 0; they differ only in the
            // boolean flag.
            1 -> channelService?.createListFragment(0,false)
            2 -> channelService?.createListFragment(0,true)
            3 -> channelService?.createFragment()
            else -> null
        }?: Fragment()
    }

    override fun detachFragments() {
        // Nothing is cached yet, so there is nothing to detach.
        val fragments = mFragments ?: return
        val fragmentTransaction = mFm.beginTransaction()
        for (i in 0 until count) {
            if(i!=0){//只回收第一页
                continue
            }
            val fragment = fragments[i]
            // Clearing the slot before recycling means the cache no longer holds page 0's
            // fragment.
            fragments[i] = null
            if (fragment != null) {
                mRecycledFragments.add(fragment)
                fragmentTransaction.remove(fragment)
            }
        }
        // The removal commits synchronously before `notifyDataSetChanged`, so the pager refreshes
        // after the fragment is gone.
        fragmentTransaction.commitNowAllowingStateLoss()
        notifyDataSetChanged()
    }

    override fun getPageCount(): Int {
        return 4
    }
}
