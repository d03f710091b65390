/*
 * Drives the category tab end to end against the stub API server: a forced 500 on the first
 * ranking request, then retry and paging of the ranking novels, the ranking menus and their icons,
 * the heat tags and their novels, and the "more" links. Routes to screens outside the app end up
 * in TestEnv.lostRoutes, so navigation is checked through the recorded Postcard extras. Order
 * matters: the failure switch must be set before launch, and each tab must be clicked before its
 * recyclers are read.
 */
package bookstore.classify

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.services.index.assertRows
import basic.adapter.BaseRecyclerAdapter
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyMenu
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ClassifyRoutes
import stubserver.StubData
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class ClassifyPageTest {
    /**
     * Takes the status view's last child as its message; a ClassCastException follows if that
     * child is not a TextView.
     */
    private fun StatusView.message() = getChildAt(childCount - 1) as TextView
    /**
     * Matched exactly against the message text, so any change to the shown wording breaks the
     * lookups below.
     */
    private val error = "加载失败，点击重试"

    @Test
    fun tagsMenusHeatTagsNovelsErrorAndMore() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
        // The stub answers the next /classify/rank request with HTTP 500 and then clears the
        // switch, so only the first ranking load fails and the retry succeeds.
        ClassifyRoutes.failNext = "/classify/rank"
        val main = TestEnv.launchMain()
        main.selectBottomItem(R.id.menu_category)
        // The category tab builds two classify pages; the first ranking-list load fails on one of them.
        val pages = { main.pagerAdapter.getCategoryFragment().childFragmentManager.fragments.filterIsInstance<ClassifyFragment>() }
        // Either of the two pages may send the failing request first, so the test searches both
        // instead of picking one by index; pages without a view are skipped before their status
        // view is touched.
        TestEnv.idleUntil { pages().any { it.view != null && it.novelStatus.message().text.toString() == error } }
        val page = pages().first { it.view != null && it.novelStatus.message().text.toString() == error }
        assertEquals(View.VISIBLE, page.novelStatus.message().visibility)
        // Only the list's size, 5, is compared with the adapter's item count.
        assertEquals(listOf("都市", "玄幻", "仙侠", "历史", "科幻").size, page.categoryRecycler.adapter!!.itemCount)

        // Ranking section: the menus with the gender's icons; retry loads the first menu's novels, 20 a page.
        page.tab3.performClick()
        page.novelStatus.message().performClick()
        // The expected order holds when the first menu sorts by popularity, which the stub's key()
        // uses for every sort other than score, wordCount and updateTime.
        val byHeat = StubData.novels.filter { it.gender == 1 }.sortedByDescending { it.popularity }.map { it.name }
        // 21 is the stub's default page of 20 novels plus one more row; after the second page it
        // is 40 plus one, hence 41.
        TestEnv.idleUntil { page.novelRecycler.adapter!!.itemCount == 21 }
        page.novelRecycler.assertRows(byHeat)
        // Scrolling to the last row is what starts the second page's request.
        page.novelRecycler.scrollToPosition(20)
        TestEnv.idleUntil { page.novelRecycler.adapter!!.itemCount == 41 }
        page.novelRecycler.assertRows(byHeat)
        val menus = page.rankRecycler
        assertEquals(4, menus.adapter!!.itemCount)
        for (i in 0..1) {
            val icon = menus.getChildAt(i).findViewById<ImageView>(R.id.iv_cover).drawable
            assertEquals(listOf(R.drawable.ic_classify_rank_male1, R.drawable.ic_classify_rank_male2)[i], shadowOf(icon).createdFromResId)
        }
        // An eighth menu takes the first icon again.
        val menuAdapter = menus.adapter as BaseRecyclerAdapter<BookStoreClassifyMenu>
        // Only four menus come from the server, so position 7 is bound by hand through the
        // adapter.
        val eight = List(8) { BookStoreClassifyMenu("m$it", "榜$it") }
        val holder = menuAdapter.onCreateViewHolder(menus, 0).also { menuAdapter.onBind(it, 7, eight[7]) }
        assertEquals(R.drawable.ic_classify_rank_male1, shadowOf(holder.itemView.findViewById<ImageView>(R.id.iv_cover).drawable).createdFromResId)
        assertEquals("人气榜", menus.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        menus.getChildAt(0).performClick()
        // The ranking screen lies outside this program, so the route falls to the test's
        // DegradeService and its Postcard is read back from TestEnv.
        val rank = TestEnv.lastRoute("/bookstore/book_ranking_list")!!.extras
        assertEquals(listOf(1, "hot", "人气榜"), listOf(rank.getInt("gender"), rank.getString("order"), rank.getString("title")))

        // Heat tags, and the novels of the first two.
        page.tab2.performClick()
        TestEnv.idleUntil { page.heatTagInnerRecycler.adapter!!.itemCount == 2 }
        assertEquals(6, page.heatTagRecycler.adapter!!.itemCount)
        for (i in 0..1) {
            // findViewHolderForAdapterPosition gives null for rows not laid out, so each row is
            // scrolled to and the looper idled first.
            page.heatTagInnerRecycler.scrollToPosition(i)
            TestEnv.idle()
            val row = page.heatTagInnerRecycler.findViewHolderForAdapterPosition(i)!!.itemView
            val tag = row.findViewById<TextView>(R.id.tv_name).text.toString()
            assertTrue(tag in listOf("升级", "穿越"))
            val novels = row.findViewById<LinearLayout>(R.id.ll_novels)
            assertTrue(novels.childCount > 0)
            for (n in (0 until novels.childCount).map { novels.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
                // single throws unless exactly one stub novel has the shown name; that novel must
                // also be of gender 1 and carry the row's tag.
                assertTrue(StubData.novels.single { it.name == n }.let { it.gender == 1 && tag in it.tags })
        }
        page.requireView().findViewById<View>(R.id.tv_heat_tag_more).performClick()
        assertEquals(1, TestEnv.lastRoute("/bookstore/heat_tag")!!.extras.getInt("gender"))

        // "More" on the category tags goes to the bookstore page.
        page.tab1.performClick()
        page.requireView().findViewById<View>(R.id.tv_category_tag_more).performClick()
        // The pager switch only completes once the main looper runs.
        TestEnv.idle()
        assertEquals(0, main.pager.currentItem)
    }
}
