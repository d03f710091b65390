/*
 * Drives the category tab of the main screen against the stub server, checking the three indicator
 * titles, the classify section each title opens, the gender switch, and the search routes. A
 * default ReadingPref is put into Global before launch, and the later assertions read it back as
 * gender 1 and then gender 2. Every click or load is followed by TestEnv.idle or idleUntil, so
 * fragment swaps and server replies finish before the next assertion.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bookstore.classify.ClassifyFragment
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class CategoryPageTest {
    /**
     * Reads whichever fragment the category pager shows now. A title click or a gender change can
     * leave a different instance there, so callers fetch it again rather than keeping an old one.
     */
    private fun CategoryFragment.page() = pagerAdapter.currentFragment() as ClassifyFragment

    @Test
    fun titlesOverClassifySectionsGenderAndSearch() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
        val main = TestEnv.launchMain()
        main.selectBottomItem(R.id.menu_category)
        TestEnv.idle()
        val cat = main.pagerAdapter.getCategoryFragment()
        val titles = (0 until cat.indicator.childCount).map { cat.indicator.getChildAt(it) as TextView }
        assertEquals(listOf("分类", "主题", "榜单"), titles.map { it.text.toString() })

        // Each title shows a classify page open on its own section.
        for (i in 2 downTo 0) {
            // Titles are clicked from the last to the first, so each click leaves a different
            // section. For i = 1 the expected visibilities are GONE, VISIBLE, GONE for tabContent1
            // to tabContent3.
            titles[i].performClick()
            TestEnv.idle()
            val sections = cat.page().run { listOf(tabContent1, tabContent2, tabContent3) }
            assertEquals(listOf(0, 1, 2).map { if (it == i) View.VISIBLE else View.GONE }, sections.map { it.visibility })
        }
        // After the loop the first title is selected, so this is the classify page for the
        // starting gender. Its recycler is expected to fill with 5 category rows.
        val male = cat.page()
        TestEnv.idleUntil { male.categoryRecycler.adapter!!.itemCount == 5 }
        // Child 1 of genderLayout is the gender not yet chosen. Both its icon and its background
        // image must already hold drawables.
        val child = cat.genderLayout.getChildAt(1)
        assertNotNull(child.findViewById<ImageView>(R.id.iv_gender).drawable)
        assertNotNull(child.findViewById<ImageView>(R.id.iv_gender_bg).drawable)

        // The current gender again changes nothing; the other one builds page 0 again with the female tags.
        cat.genderLayout.getChildAt(0).performClick()
        assertEquals(1, Global.getInstance().get(ReadingPref::class.java)!!.gender)
        // Clicking child 1 stores gender 2. After idling, the pager holds a new ClassifyFragment,
        // which assertNotSame confirms, and that fragment is filled with 4 tags.
        child.performClick()
        TestEnv.idle()
        assertEquals(2, Global.getInstance().get(ReadingPref::class.java)!!.gender)
        val female = cat.page()
        assertNotSame(male, female)
        TestEnv.idleUntil { female.categoryRecycler.adapter!!.itemCount == 4 }
        val first = female.categoryRecycler.getChildAt(0).findViewById<TextView>(R.id.tv_name)
        assertEquals("现代言情", first.text.toString())

        // The search box and the top bar both build /search/my_search.
        TestEnv.lostRoutes.clear()
        // lostRoutes is cleared just before these clicks, so only the two routes they build are
        // compared, in click order.
        cat.searchView.performClick()
        cat.topView.performClick()
        TestEnv.idle()
        assertEquals(listOf("/search/my_search", "/search/my_search"), TestEnv.lostRoutes.map { it.path })
    }
}
