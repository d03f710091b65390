/*
 * Drives the bookshelf page end to end under Robolectric. It saves one local book and opens the
 * shelf, then checks the order of the books and the progress labels in the other display mode. It
 * goes on to selection in edit mode, deleting and pinning by swiping rows open, the detail route's
 * extras and the footer button. The steps share one activity, and each depends on the list the
 * step before it left.
 */
package app.index.bookshelf

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import c.m.j.BookRepository
import com.lanlatra.basic.widget.RvSlideLayout
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.CollBookBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubData
import testsupport.TestEnv
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShelfPageTest {
    private lateinit var main: MainActivity
    private val rv get() = main.findViewById<RecyclerView>(R.id.rv_shelf)
    private val shelf get() = rv.adapter as BookshelfAdapter
    private fun ids() = shelf.dataList.map { it.id }
    private fun row(pos: Int): View = rv.findViewHolderForAdapterPosition(pos)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Idles the main looper after the click so that work posted by the click has run before the
     * next assertion.
     */
    private fun tap(v: View) = v.performClick().also { TestEnv.idle() }
    private fun tap(id: Int) = tap(main.findViewById<View>(id))
    /**
     * Advances the paused main looper's clock by ms, letting delayed posts and animations finish.
     */
    private fun settle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Drags the row at [pos] leftwards by a real touch sequence and lets it settle. */
    private fun swipeOpen(pos: Int): RvSlideLayout {
        val slide = row(pos) as RvSlideLayout
        val at = IntArray(2).also { slide.getLocationInWindow(it) }
        // The finger goes down 10 px inside the row's right edge at mid height, moves left by 30,
        // 120 and 220 px, and lifts at the last point.
        val x = at[0] + slide.width - 10f
        val y = at[1] + slide.height / 2f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 30, MotionEvent.ACTION_MOVE to 120,
            MotionEvent.ACTION_MOVE to 220, MotionEvent.ACTION_UP to 220).forEach { (action, dx) ->
            main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x - dx, y, 0))
        }
        settle(400)
        // Fully open means the row has scrolled by exactly the width of its second child, the
        // action area.
        assertEquals(slide.getChildAt(1).width, slide.scrollX)
        return slide
    }

    @Test
    fun shelfPage() {
        TestEnv.startServer()
        // Saved before launch so the first shelf load already includes it.
        BookRepository.saveBook(CollBookBean("90001", "本地小说", "local"))
        main = TestEnv.launchMain()
        tap(R.id.menu_shelf)
        // Seven items are the six books plus the footer row that is tapped at the end.
        TestEnv.idleUntil { rv.adapter?.itemCount == 7 }
        // local first; the server's by read time (sort type 0 -> 3), ascending
        assertEquals(listOf("90001", "10071", "10030", "10050", "10025", "10003"), ids())

        tap(R.id.tv_shelf_mode)
        settle(50)
        val novel = StubData.novel(10071)!!
        TestEnv.idleUntil { row(1).findViewById<ImageView>(R.id.iv_cover).drawable != null }
        assertEquals(novel.name, text(row(1), R.id.tv_title))
        // The started book shows chapter 1 of the server novel's chapter count, while the local
        // book, never opened, shows the unread label.
        assertEquals("第1/${novel.chapters}章", text(row(1), R.id.tv_chapter_progress))
        assertEquals("未读", text(row(0), R.id.tv_chapter_progress))

        tap(R.id.tv_shelf_edit)
        settle(50)
        assertEquals(View.VISIBLE, row(0).findViewById<CheckBox>(R.id.checkbox).visibility)
        // In edit mode a tap checks a row. Select-all counts six, so the footer is never selected.
        tap(row(2))
        assertTrue(row(2).findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertEquals("已选1本", text(main.window.decorView, R.id.tv_shelf_selected))
        tap(R.id.tv_shelf_select_all)
        assertEquals("已选6本", text(main.window.decorView, R.id.tv_shelf_selected))
        assertEquals(6, shelf.selectedBooks.size)
        tap(R.id.tv_shelf_clear)
        assertEquals("已选0本", text(main.window.decorView, R.id.tv_shelf_selected))
        tap(R.id.tv_shelf_edit)
        tap(R.id.tv_shelf_mode)
        settle(50)

        tap(swipeOpen(1).findViewById<View>(R.id.tv_delete))
        // Deleting row 1 removes 10071 and keeps the other books in their order.
        TestEnv.idleUntil { ids() == listOf("90001", "10030", "10050", "10025", "10003") }

        settle(50)
        val slide = swipeOpen(1)
        assertEquals("置顶", text(slide, R.id.tv_top))
        tap(slide.findViewById<View>(R.id.tv_top))
        // Pinning 10030, now at row 1, moves it to the top, where its button offers to unpin and
        // its content is drawn selected.
        TestEnv.idleUntil { ids().first() == "10030" }
        settle(50)
        val top = row(0) as RvSlideLayout
        assertEquals("取消置顶", text(top, R.id.tv_top))
        assertTrue(top.contentView.isSelected)

        tap(top.contentView)
        // Opening the pinned book routes to the detail screen with its id, its shelf bean and the
        // server's chapter count.
        val extras = TestEnv.lastRoute("/reader/detail")!!.extras
        assertEquals("10030", extras.getString("book_id"))
        assertEquals("10030", (extras.getSerializable("coll_book") as CollBookBean).id)
        assertEquals(StubData.novel(10030)!!.chapters, extras.getInt("book_chapter_count"))

        rv.scrollToPosition(shelf.itemCount - 1)
        settle(50)
        tap(row(shelf.itemCount - 1).findViewById<View>(R.id.tv_look_more))
        // The footer's button switches the main pager to its first page.
        assertEquals(0, main.pager.currentItem)

        // A custom advert view with no books: the only row is the footer.
        assertEquals(R.layout.layout_index_bookshelf_more, BookshelfAdapter({}, { _, _ -> }).apply { advertView = View(main) }.getItemViewType(0))
    }
}
