/*
 * Tests the mine tab of the main screen in two states: signed out with no read history, and signed
 * in with six history records. openMine launches the main activity, selects the tab, finds the
 * single MineFragment and waits for its history adapter to hold rows. The v and text helpers read
 * views from that fragment. The signed-out test covers the header, the night-mode switch and
 * checkbox that stay in step through SkinManager, and the route each menu row builds. The
 * signed-in test covers the user header, a history tap into the reader, the user-specific routes,
 * and the return to the signed-out header after the User is cleared.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.basic.config.WebURL
import app.history.BookReadHistory
import app.skin.SkinManager
import com.app.basic.ext.withChannel
import com.app.common.drawable.HeadImageDrawable
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.widget.BaseRecyclerView
import com.lanlatra.basic.widget.SwitchButton
import com.lanlatra.novel.modules.index.ui.MainActivity
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.BookReadRecord
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.reader.CollBookBean
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestEnv
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class MinePageTest {
    /**
     * Both fields are set only by openMine, so each test must call it before any view lookup.
     */
    private lateinit var main: MainActivity
    private lateinit var mine: MineFragment

    /**
     * Looks up views through requireView(), which throws if the fragment's view is not created
     * yet.
     */
    private fun <T : View> v(id: Int): T = mine.requireView().findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()

    private fun openMine() {
        main = TestEnv.launchMain()
        main.selectBottomItem(R.id.menu_mine)
        TestEnv.idle()
        mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Waits for at least one history row. Even with no history, the adapter is expected to
        // hold one row.
        TestEnv.idleUntil { mine.historyAdapter.itemCount > 0 }
    }

    @Test
    fun signedOutPageWithoutHistory() {
        openMine()
        assertEquals("立即登录", text(R.id.tv_nickname))
        assertEquals("欢迎使用" + main.getString(R.string.app_name), text(R.id.tv_user_id))
        assertTrue(v<ImageView>(R.id.iv_head_image).drawable is HeadImageDrawable)
        assertEquals("0", text(R.id.tv_my_comment))

        // The switch and the checkbox both toggle the skin between light and night. Each follows
        // the other: clicking the box checks or unchecks the switch as well.
        val switch = v<SwitchButton>(R.id.switch_night_mode)
        val box = v<CheckBox>(R.id.pib_night_mode2)
        switch.performClick()
        assertEquals("night", SkinManager.currentSkin())
        switch.performClick()
        assertEquals("light", SkinManager.currentSkin())
        box.performClick()
        assertEquals("night", SkinManager.currentSkin())
        assertTrue(switch.isChecked)
        box.performClick()
        assertEquals("light", SkinManager.currentSkin())
        assertTrue(!switch.isChecked)

        val rows = mapOf(R.id.fl_my_setting to "/common/setting", R.id.fl_download_manager to "/bookshelf/book_download_manger",
            R.id.ll_his to "/bookshelf/book_read_history", R.id.fl_help_feedback to "/user/help",
            R.id.fl_feedback_findbook to "/search/add_findbook", R.id.ll_msg to "/user/message_center",
            R.id.ll_row_skin to "/common/skin", R.id.fl_about to "/webbrowser/main", R.id.fl_my_comment to "/user/login")
        // The path is passed as the assertion message, so a failure names the row whose route is
        // missing. Signed out, the comment row goes to /user/login.
        rows.forEach { (id, path) -> v<View>(id).performClick(); assertNotNull(path, TestEnv.lastRoute(path)) }
        // The about row passes URL_ABOUT with the channel added, URL-encoded in the url extra. The
        // extra is decoded before it is compared.
        assertEquals(WebURL.URL_ABOUT.withChannel(ChannelInfo.getInstance()),
            URLDecoder.decode(TestEnv.lastRoute("/webbrowser/main")!!.extras.getString("url"), "UTF-8"))

        val list = v<BaseRecyclerView>(R.id.rv_mine_books_history)
        // With no history, the single row has empty score, author and intro texts.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf("", "", ""), listOf(R.id.tv_score, R.id.tv_author, R.id.tv_intro).map { list.getChildAt(0).findViewById<TextView>(it).text.toString() })
        // Page 4 is the mine tab. Tapping the empty-history row moves the main pager to page 0.
        assertEquals(4, main.pager.currentItem)
        list.getChildAt(0).performClick()
        TestEnv.idle()
        assertEquals(0, main.pager.currentItem)
    }

    @Test
    fun signedInPageWithHistory() {
        Global.getInstance().put(User::class.java, User().apply { id = 42; userInfo.nickname = "读者甲" })
        // Records 3 and 6 (i divisible by 3) have no CollBookBean; the other four have one.
        for (i in 1..6) BookReadHistory.add(BookReadRecord("$i", "书$i", null, false, if (i % 3 == 0) null else CollBookBean("$i", "书$i", "net")))
        openMine()
        assertEquals("读者甲", text(R.id.tv_nickname))
        assertEquals("ID:42", text(R.id.tv_user_id))
        val avatar = v<ImageView>(R.id.iv_head_image)
        // The avatar is compared with the blank default head image by intrinsic width, because the
        // two drawables are separate objects.
        val blankWidth = main.getDrawable(com.lanlatra.basic.R.drawable.ic_default_head_img_blank)!!.intrinsicWidth
        assertEquals(blankWidth, avatar.drawable.intrinsicWidth)
        // The history count shows all six records, including the two without a CollBookBean.
        assertEquals("6", text(R.id.tv_his_number))

        val list = v<BaseRecyclerView>(R.id.rv_mine_books_history)
        // Four rows match the four records that have a CollBookBean. The first row is 书5, the last
        // such record added.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("书5", (list.getChildAt(0).findViewById<TextView>(R.id.tv_title)).text)
        list.getChildAt(0).performClick()
        // Tapping a history row routes to the reader with the book id and the CollBookBean of that
        // row.
        val reader = TestEnv.lastRoute("/reader/detail")!!.extras
        assertEquals("5", reader.getString("book_id"))
        assertEquals("5", (reader.getSerializable("coll_book") as CollBookBean).id)

        v<View>(R.id.fl_my_comment).performClick()
        // Signed in, the comment row routes to the user's reviews with the signed-in id as a long.
        assertEquals(42L, TestEnv.lastRoute("/comment/book_review")!!.extras.getLong("user_id"))
        v<View>(R.id.bv_userinfo).performClick()
        assertNotNull(TestEnv.lastRoute("/user/info"))

        // After the User is cleared, switching to the shelf tab and back makes the page show the
        // signed-out header and the blank avatar again.
        Global.getInstance().put(User::class.java, null)
        main.selectBottomItem(R.id.menu_shelf)
        TestEnv.idle()
        main.selectBottomItem(R.id.menu_mine)
        TestEnv.idle()
        assertEquals("立即登录", text(R.id.tv_nickname))
        assertEquals("欢迎使用" + main.getString(R.string.app_name), text(R.id.tv_user_id))
        assertEquals(blankWidth, avatar.drawable.intrinsicWidth)
    }
}
