package app.index.bookstore.ziyouge

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestEnv
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class BookstorePageTest {
    private fun swipeLeft(v: View) {
        val t = SystemClock.uptimeMillis()
        val y = v.height / 2f
        fun send(action: Int, x: Float, dt: Long) = v.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, v.width * 0.9f, 0)
        for (i in 1..6) send(MotionEvent.ACTION_MOVE, v.width * (0.9f - 0.12f * i), 8L * i)
        send(MotionEvent.ACTION_UP, v.width * 0.18f, 56)
    }

    /** Lets a pager's smooth scroll end: its scroller moves on drawing, which Robolectric does not do. */
    private fun settle(pager: View? = null) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pager?.computeScroll()
    }

    @Test
    fun titlesPagesGenderSearchAndScrollToTop() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
        val main = TestEnv.launchMain()
        val store = main.pagerAdapter.getBookFragment()
        val titles = (0 until store.indicator.childCount).map { store.indicator.getChildAt(it) as TextView }
        assertEquals(listOf("精选", "连载", "完本", "分类"), titles.map { it.text.toString() })
        val page = store.page0()
        assertTrue(titles[0].isSelected)

        // Tapping 完本 shows that page and marks its title; a swipe moves the mark on.
        titles[2].performClick()
        settle(store.viewPager)
        assertEquals(2, store.viewPager.currentItem)
        assertTrue(titles[2].isSelected && !titles[0].isSelected)
        assertTrue(store.pagerAdapter.currentFragment()!!.isResumed)
        swipeLeft(store.viewPager)
        settle(store.viewPager)
        assertEquals(3, store.viewPager.currentItem)
        assertTrue(titles[3].isSelected && !titles[2].isSelected)
        titles[0].performClick()
        settle(store.viewPager)

        // The current gender again changes nothing; the other one turns the pref in Global female and
        // builds page 0 again for it.
        store.genderLayout.getChildAt(0).performClick()
        assertEquals(1, Global.getInstance().get(ReadingPref::class.java)!!.gender)
        store.genderLayout.getChildAt(1).performClick()
        assertEquals(2, Global.getInstance().get(ReadingPref::class.java)!!.gender)
        assertTrue(store.genderLayout.getChildAt(1).isSelected)
        val female = store.page0()
        assertNotSame(page, female)
        assertEquals(2, novelNamed(female.row(R.layout.item_index_bookstore_heat22).findViewById<TextView>(R.id.tv_name).text).gender)

        // The search box builds /search/my_search (a screen outside this program).
        store.searchView.performClick()
        TestEnv.idleUntil { TestEnv.lastRoute("/search/my_search") != null }

        // The bookstore item again (scrollToTop): a scrolled list goes back to the top; at the top the
        // spinner shows and the page reloads.
        val bookstoreItem = main.findViewById<View>(R.id.menu_index)
        bookstoreItem.performClick()
        settle()
        assertFalse(female.recyclerView.canScrollVertically(-1))
        val reloads = female.reloadCounter()
        bookstoreItem.performClick()
        assertTrue(female.swipeRefresh.isRefreshing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        TestEnv.idleUntil { reloads[0] == 1 }
        assertEquals(2, novelNamed(female.row(R.layout.item_index_bookstore_heat22).findViewById<TextView>(R.id.tv_name).text).gender)
        assertFalse(female.swipeRefresh.isRefreshing)
    }
}
