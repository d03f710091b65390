/*
 * Tests the book detail screen reached from the bookstore heat row. The intent from that tap is
 * used to build BookDetailActivity directly. The first build runs while the DetailRoutes.comments
 * monitor is held, so the comment count shown comes from the detail data. The test then checks the
 * detail fields, tag and intro views, author rows and hot comments. It also checks that signed-out
 * taps lead to sign-in, that liking and deleting work once signed in, that publishing through
 * CommentDialog stores a comment, and how updateDetail formats word counts. Local helpers read
 * views by id and the bound rows of a RecyclerView.
 */
package bookstore.classify

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.index.bookstore.ziyouge.page0
import app.index.bookstore.ziyouge.row
import bookstore.dialog.CommentDialog
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.widget.Star
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.DetailRoutes
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp")
class BookDetailTest {
    @Test
    fun detailFromTheBookstoreWithCommentsAndPublishing() {
        TestEnv.startServer()
        Global.getInstance().put(ReadingPref::class.java, ReadingPref())
        // page0 and row are the index module's test helpers, so the heat layout id comes from that
        // module's R.
        val heat = TestEnv.launchMain().pagerAdapter.getBookFragment().page0().row(com.lanlatra.novel.modules_index.R.layout.item_index_bookstore_heat22)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        heat.performClick()
        // The started intent is only recorded on the application shadow. The activity is built
        // from it below, so the build can run while the lock is held.
        TestEnv.idleUntil { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, intent.component!!.className)
        // Until the server has counted the comments (held back here), the detail's own count shows.
        val activity = synchronized(DetailRoutes.comments) {
            // The lock is held only for this block. After it ends, the server's count can arrive,
            // and the later idleUntil waits for all fields again.
            Robolectric.buildActivity(BookDetailActivity::class.java, intent).setup().get().apply {
                TestEnv.idleUntil { findViewById<TextView>(R.id.tv_update_name).text.toString() == "剑霸业" }
                assertEquals("5条", findViewById<TextView>(R.id.tv_all_comment).text.toString())
            }
        }
        val fragment = activity.supportFragmentManager.fragments.single() as BookDetailFragment
        fun <T : View> v(id: Int): T = activity.findViewById(id)
        fun text(id: Int) = v<TextView>(id).text.toString()
        // Returns only rows with a bound view holder. The counts therefore depend on what fits on
        // screen, which the fixed w360dp-h720dp size keeps the same from run to run.
        fun rows(id: Int) = v<RecyclerView>(id).let { rv -> (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView } }
        fun rowTexts(id: Int, textId: Int) = rows(id).map { it.findViewById<TextView>(textId).text.toString() }
        val comments = { rowTexts(R.id.rv_comment, R.id.tv_content) }

        // The most popular male book (data/novels.json 10077) and its hot comments (data/comments.json).
        TestEnv.idleUntil { text(R.id.tv_update_name) == "剑霸业" && text(R.id.tv_all_comment) == "5条" && comments().size == 3 && rows(R.id.rv_book_detail_author_comment).size == 2 }
        assertEquals("9.7分", text(R.id.tv_update_star))
        assertEquals("风凌·完结·都市", text(R.id.tv_update_category))
        assertEquals("人气：98.8万  字数：89.8万字", text(R.id.tv_update_extra))
        assertTrue(text(R.id.tv_update_time).startsWith("更新于 2024-06-02"))
        assertEquals(listOf("重生", "升级"), (0 until v<ViewGroup>(R.id.tag_widget).childCount).map { (v<ViewGroup>(R.id.tag_widget).getChildAt(it) as TextView).text.toString() })
        assertEquals("萧炎从微末走向巅峰。", (v<ViewGroup>(R.id.intro_view).getChildAt(0) as TextView).text.toString())
        assertEquals(listOf("霸狂刀", "乱世长生"), rowTexts(R.id.rv_book_detail_author_comment, R.id.tv_name))
        assertEquals(listOf("节奏很爽，一口气看到天亮。", "主角成长线写得扎实。", "我的书评：前期有点慢，后面精彩。"), comments())

        // Signed out, the star and the publish button lead to sign-in.
        v<Star>(R.id.starView2).getChildAt(3).performClick()
        v<View>(R.id.id_publish_comment).performClick()
        TestEnv.idle()
        assertEquals(2, TestEnv.lostRoutes.count { it.path == "/user/login" })
        assertEquals(0f, v<Star>(R.id.starView2).mark)

        // Signed in: a like is stored and shown, the reader's own comment can be deleted.
        Global.getInstance().put(User::class.java, User().apply { id = 7; userInfo.nickname = "读者七号" })
        // Liking the first comment changes its label and sets liked on the stored comment with id
        // 1.
        rows(R.id.rv_comment)[0].findViewById<View>(R.id.tv_like).performClick()
        TestEnv.idleUntil { rowTexts(R.id.rv_comment, R.id.tv_like).firstOrNull() == "已赞 129" }
        assertEquals(1, DetailRoutes.comments.single { it.id == 1L }.liked)
        // The third row is the signed-in reader's own comment. Deleting it drops the count from 5
        // to 4, and another comment fills the third row.
        rows(R.id.rv_comment)[2].findViewById<View>(R.id.tv_delete).performClick()
        TestEnv.idleUntil { text(R.id.tv_all_comment) == "4条" && comments().size == 3 }
        assertEquals("打斗描写不错。", comments()[2])

        // Publishing through the dialog stores the comment; the detail then reloads its count.
        v<View>(R.id.id_publish_comment).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommentDialog
        // Child 4 is the fifth star, stored as rank 5f. userId is stored as the text of the
        // signed-in id 7.
        dialog.starView().getChildAt(4).performClick()
        dialog.findViewById<EditText>(R.id.et_comment).setText("越看越上头")
        dialog.findViewById<View>(R.id.tv_comment_submit).performClick()
        // Waits for the dialog to close and for the reloaded count to return to 5.
        TestEnv.idleUntil { !dialog.isShowing && text(R.id.tv_all_comment) == "5条" }
        val stored = DetailRoutes.comments.last()
        assertEquals(listOf("越看越上头", "7", 5f), listOf(stored.content, stored.userId, stored.rank))

        // Word counts up to 10000 stay as they are, above it they are shown in 万.
        for ((words, shown) in listOf(123456 to "12.3万字", 9000 to "9000字")) {
            // popularity 500 is shown as is. A word count of 123456 is divided by 10000 and shown
            // as 12.3万字, while 9000 stays as digits.
            fragment.updateDetail(NovelDetail().apply { title = "x"; wordCount = words; popularity = 500 })
            assertEquals("人气：500  字数：$shown", text(R.id.tv_update_extra))
        }
    }
}
