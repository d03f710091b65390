/*
 * Launches the main activity and walks the bottom bar through its five pages, checking after each
 * switch which fragment is the resumed one. It then checks that jumpTo, onHistoryAction and
 * showBookstore move the pager to the expected page.
 */
package com.lanlatra.novel.modules.index.ui

import app.index.bookstore.fragment.ShelfFragment
import app.index.bookstore.ziyouge.CategoryFragment
import app.index.bookstore.ziyouge.MineFragment
import app.index.bookstore.ziyouge.PopularizeFragment
import app.index.bookstore.ziyouge.ZiyougeBookstoreFragment
import com.lanlatra.novel.modules_index.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * single throws when no fragment or more than one is resumed, so each call also checks that
     * only one page is live at a time.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.single { it.isResumed }

    @Test
    fun bottomBarSwitchesTheFivePagesStartingOnTheBookstore() {
        val activity = TestEnv.launchMain()
        assertEquals(0, activity.pager.currentItem)
        assertTrue(activity.shown() is ZiyougeBookstoreFragment)
        assertTrue(activity.findViewById<android.view.View>(R.id.menu_index).isSelected)

        val pages = listOf(
            R.id.menu_category to CategoryFragment::class.java,
            R.id.menu_shelf to ShelfFragment::class.java,
            R.id.menu_invite to PopularizeFragment::class.java,
            R.id.menu_mine to MineFragment::class.java,
        )
        for ((item, page) in pages) {
            activity.selectBottomItem(item)
            // The fragment switch only completes after the main looper is idled.
            TestEnv.idle()
            assertTrue(page.isInstance(activity.shown()))
        }
        // lazyFragment hands back the fragment the pager holds.
        assertSame(activity.shown(), activity.pagerAdapter.getProfileFragment())

        activity.jumpTo()
        TestEnv.idle()
        // jumpTo is expected to move to pager item 2, and onHistoryAction back to item 0, the
        // bookstore.
        assertEquals(2, activity.pager.currentItem)
        activity.onHistoryAction()
        TestEnv.idle()
        assertEquals(0, activity.pager.currentItem)
        // The test leaves the bookstore first, so showBookstore has to switch pages for the final
        // check to mean anything.
        activity.selectBottomItem(R.id.menu_shelf)
        activity.showBookstore()
        TestEnv.idle()
        assertSame(activity.shown(), activity.pagerAdapter.getBookFragment())
    }
}
