/*
 * Holds helpers shared by other bookstore tests and one Robolectric test of page 0 of the store
 * pager, the channel page. The helpers find the first or last row of a given layout and scroll it
 * into view, wait for the page to finish loading, look up a stub novel by its shown name, count
 * reloads through an adapter observer, and assert that a tap starts the detail activity with the
 * right extras. The test checks the banner, recommend, heat, new and classic rows against StubData
 * for gender 1. It also drives one pull-to-refresh, then switches ReadingPref to gender 2 and
 * expects page 0 to be rebuilt with that gender's books.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubData
import testsupport.TestEnv

/** The view of the first row of layout [type], scrolled into sight. */
fun ChannelFragmentFactory.row(type: Int, last: Boolean = false): View {
    // Collects the adapter positions whose view type equals the layout id, since rows here use
    // their layout resource id as their type. Both first() and last() throw NoSuchElementException
    // when no row has that type.
    val rows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == type }
    val pos = if (last) rows.last() else rows.first()
    // A row that is off screen has no view holder. The list is therefore scrolled to it, and the
    // looper runs until the holder for pos is bound.
    recyclerView.scrollToPosition(pos)
    TestEnv.idleUntil { recyclerView.findViewHolderForAdapterPosition(pos) != null }
    return recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView
}

fun ZiyougeBookstoreFragment.page0(): ChannelFragmentFactory {
    // The store pager may still be creating its current fragment, so this waits until it is a
    // ChannelFragmentFactory. Calling it again after a gender change returns the rebuilt page.
    TestEnv.idleUntil { pagerAdapter.currentFragment() is ChannelFragmentFactory }
    return (pagerAdapter.currentFragment() as ChannelFragmentFactory).loaded()
}

/**
 * All three conditions must hold together, so a page that already has rows but is still refreshing
 * keeps waiting.
 */
fun ChannelFragmentFactory.loaded() = apply { TestEnv.idleUntil { isViewCreated() && adapter.itemCount > 0 && !swipeRefresh.isRefreshing } }

/**
 * single fails when no stub novel, or more than one, has the shown name. Every name the page shows
 * must therefore be unique in StubData.
 */
fun novelNamed(name: CharSequence) = StubData.novels.single { it.name == name.toString() }

/** Counts the page's reloads: each load ends in notifyDataSetChanged. */
fun ChannelFragmentFactory.reloadCounter() = IntArray(1).also { n ->
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        // The count is kept in a one-element array so the observer can raise it and the caller can
        // read it. Only whole-list onChanged calls are counted; range notifications are ignored.
        override fun onChanged() { n[0]++ }
    })
}

/** Taps [v]: the book's detail activity starts with its id and bean. */
fun assertOpensDetail(v: View, bookId: Long) = shadowOf(RuntimeEnvironment.getApplication()).run {
    v.performClick()
    // peekNextStartedActivity waits without consuming the intent. nextStartedActivity then removes
    // it, so the next call only sees activities started later.
    TestEnv.idleUntil { peekNextStartedActivity() != null }
    nextStartedActivity
}.run {
    // The book id is checked twice: once as the string extra book_id and once inside the
    // serialized SimpleNovelBean.
    assertEquals("com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity", component!!.className)
    assertEquals(bookId.toString(), getStringExtra("book_id"))
    assertEquals(bookId, (getSerializableExtra("book_detail") as SimpleNovelBean).bookId)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class ChannelPageTest {
    @Test
    fun channelPageShowsTheGendersSectionsAndOpensBooks() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
        val store = TestEnv.launchMain().pagerAdapter.getBookFragment()
        // page0 waits until the page is loaded, so every row lookup below sees bound data. The
        // default ReadingPref put just before makes the page use gender 1.
        val page = store.page0()

        val banner = page.row(R.layout.item_index_bookstore_banner).findViewById<TextView>(R.id.tv_title)
        assertTrue(StubData.banners.any { it.gender == 1 && it.title == banner.text })

        // The first temp3 row is expected to hold an unfinished gender-1 book. The last temp3 row,
        // read later, is expected to hold a finished one.
        val recommend = page.row(R.layout.item_index_bookstore_temp3).findViewById<TextView>(R.id.temp_bookstore_child_name1)
        assertTrue(novelNamed(recommend.text).run { gender == 1 && !finished })

        val heat = page.row(R.layout.item_index_bookstore_heat22)
        val heatBook = novelNamed(heat.findViewById<TextView>(R.id.tv_name).text)
        assertEquals(1, heatBook.gender)
        assertEquals("${heatBook.score}分", heat.findViewById<TextView>(R.id.tv_score).text)
        // The cover loads asynchronously, so the test waits for its drawable before tapping the
        // row.
        TestEnv.idleUntil { heat.findViewById<ImageView>(R.id.iv_cover).drawable != null }
        assertOpensDetail(heat, heatBook.bookId)

        // Pull to refresh: the spinner shows, the rows are loaded and bound again.
        val reloads = page.reloadCounter()
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call the same onRefresh a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(page.swipeRefresh.isRefreshing)
        // The counter was registered before the refresh. It must reach exactly 1 with the spinner
        // gone, meaning one reload ended in one notifyDataSetChanged.
        TestEnv.idleUntil { reloads[0] == 1 && !page.swipeRefresh.isRefreshing }
        assertEquals(1, novelNamed(page.row(R.layout.item_index_bookstore_heat22).findViewById<TextView>(R.id.tv_name).text).gender)

        val classic = page.row(R.layout.item_index_bookstore_temp3, last = true)
        val classicBook = novelNamed(classic.findViewById<TextView>(R.id.temp_bookstore_child_name1).text)
        assertTrue(classicBook.finished && classicBook.gender == 1)
        assertEquals("${classicBook.score}分", classic.findViewById<TextView>(R.id.tv_score1).text)
        assertOpensDetail(classic.findViewById(R.id.temp_bookstore_child_cover1), classicBook.bookId)

        val newRow = page.row(R.layout.item_index_bookstore_new_banner)
        // The new-book row fills its inner views after binding, so the test waits for the inner
        // view with id tv_name. That view is the item container holding the title, score, author
        // and intro.
        TestEnv.idleUntil { newRow.findViewById<View>(R.id.tv_name) != null }
        val newItem = newRow.findViewById<View>(R.id.tv_name)
        val newBook = novelNamed(newItem.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("${newBook.score}分", newItem.findViewById<TextView>(R.id.tv_score).text)
        assertEquals(newBook.author, newItem.findViewById<TextView>(R.id.tv_author).text)
        assertEquals(newBook.intro, newItem.findViewById<TextView>(R.id.tv_intro).text)
        assertOpensDetail(newItem, newBook.bookId)

        // Another gender: page 0 is rebuilt with that gender's books.
        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { setGender(2) })
        val female = store.page0()
        assertEquals(2, novelNamed(female.row(R.layout.item_index_bookstore_heat22).findViewById<TextView>(R.id.tv_name).text).gender)
    }
}
