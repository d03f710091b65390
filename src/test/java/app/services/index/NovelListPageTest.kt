package app.services.index

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubData
import testsupport.TestEnv

/** Each shown novel row holds the name expected at its position; gives the last row's footer text, if shown. */
fun RecyclerView.assertRows(expected: List<String>): String? {
    var footer: String? = null
    for (v in (0 until childCount).map { getChildAt(it) }) {
        val name = v.findViewById<TextView>(R.id.tv_name)
        if (name == null) footer = (v as TextView).text.toString()
        else assertEquals(expected[getChildAdapterPosition(v)], name.text.toString())
    }
    return footer
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class NovelListPageTest {
    @Test
    fun serialAndFinishedListTwentyThenMoreAtTheEnd() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { setGender(2) })
        val store = TestEnv.launchMain().pagerAdapter.getBookFragment()
        for ((page, finished) in listOf(1 to false, 2 to true)) {
            store.viewPager.currentItem = page
            TestEnv.idleUntil { store.pagerAdapter.currentFragment()?.view is RecyclerView }
            val list = store.pagerAdapter.currentFragment()!!.view as RecyclerView
            val expected = StubData.novels.filter { it.gender == 2 && it.finished == finished }.map { it.name }
            assertEquals(22, expected.size)
            // 20 rows and the footer; the rows shown are the gender's serial/finished novels in the server's order.
            TestEnv.idleUntil { list.adapter!!.itemCount == 21 }
            list.assertRows(expected)
            // Scrolling to the end loads the next page: the last two, then nothing more.
            list.scrollToPosition(20)
            TestEnv.idleUntil { list.adapter!!.itemCount == 23 }
            list.scrollToPosition(22)
            TestEnv.idle()
            assertEquals("没有更多了", list.assertRows(expected))
        }
    }

    @Test
    fun aQuickSecondGenderChangeLeavesOnlyItsNovels() {
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { setGender(1) })
        val store = TestEnv.launchMain().pagerAdapter.getBookFragment()
        store.viewPager.currentItem = 1
        TestEnv.idleUntil { (store.pagerAdapter.currentFragment()?.view as? RecyclerView)?.adapter?.itemCount == 21 }
        val list = store.pagerAdapter.currentFragment()!!.view as RecyclerView
        // Two puts before the first answer is back: only the second one's page reaches the list.
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { setGender(1) })
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { setGender(2) })
        val expected = StubData.novels.filter { it.gender == 2 && !it.finished }.map { it.name }
        TestEnv.idleUntil { list.adapter!!.itemCount == 21 &&
            list.getChildAt(0)?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == expected[0] }
        Thread.sleep(300)
        TestEnv.idle()
        assertEquals(21, list.adapter!!.itemCount)
        list.assertRows(expected)
    }
}
