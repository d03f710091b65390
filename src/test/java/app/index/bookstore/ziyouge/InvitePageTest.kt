/*
 * Tests the invite tab of the main screen. Native graphics mode is used so the QR code bitmap can
 * be decoded back with ZXing. Signed out, the page lists the AppConfig popularize steps, sends the
 * invite button to login, and encodes a link with only the channel. Once a User is put into
 * Global, the page loads the invite code, the invitee count and the award, and re-encodes the link
 * with the code added. The test then covers the share dialog's copy and save actions, the way
 * refreshAwardText hides or formats the award time stored in UserPreferences, and the route from
 * the invitee count. The User is cleared at the end.
 */
package app.index.bookstore.ziyouge

import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules_index.R
import com.lanlatra.repository.bean.AppConfig
import com.prefs.android.kv.store.core.UserPreferences
import common.global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import testsupport.TestEnv
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvitePageTest {
    @Test
    fun invitePage() {
        val main = TestEnv.launchMain()
        main.selectBottomItem(R.id.menu_invite)
        // The tab's views appear only after the tab is selected. This waits until the invite-code
        // view exists and is shown.
        TestEnv.idleUntil { main.findViewById<View?>(R.id.tv_invite_code)?.isShown == true }
        fun view(id: Int) = main.findViewById<TextView>(id)
        fun text(id: Int) = view(id).text.toString()
        // Copies the shown bitmap's pixels into an IntArray, converts them to luminance, binarizes
        // them and reads them with QRCodeReader. QRCodeReader throws if no code is found.
        fun qr(): String {
            val b = (main.findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
            val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
            return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(b.width, b.height, px)))).text
        }
        val config = AppConfig.getAppConfig()
        val items = main.findViewById<LinearLayout>(R.id.ll_popularize_content)
        assertEquals(config.popularizeInfos!!.size, items.childCount)
        // Step numbers start at 1 and use two digits, so the second child shows 02.
        assertEquals("02", items.getChildAt(1).findViewById<TextView>(R.id.tv_popularize_title_num).text.toString())
        assertEquals(config.popularizeInfos!![1].title, items.getChildAt(1).findViewById<TextView>(R.id.tv_popularize_title).text.toString())
        assertEquals(config.popularizeDesc, text(R.id.tv_popularize_title_desc))
        assertEquals("登录获取", text(R.id.tv_invite_code))
        assertEquals("已推广：0人", text(R.id.tv_recording))
        assertEquals("https://novel.example.com/invite?channel=1001", qr())
        // While signed out, the invite button only builds the login route.
        view(R.id.tv_invite).performClick()
        assertNotNull(TestEnv.lastRoute("/user/login"))

        // Putting the User makes the page load the signed-in data. The wait ends when the invite
        // code from the stub server is shown.
        Global.getInstance().put(User::class.java, User().apply { id = 1001 })
        TestEnv.idleUntil { text(R.id.tv_invite_code) == "NV8K2Q" }
        assertEquals("已推广：3人", text(R.id.tv_recording))
        val url = "https://novel.example.com/invite?channel=1001&invite_code=NV8K2Q"
        assertEquals(url, qr())
        TestEnv.idleUntil { view(R.id.tv_invite_award).isShown }
        assertEquals("免广告至：永久", text(R.id.tv_invite_award))

        view(R.id.tv_invite).performClick()
        // Each tap on the invite button opens a new share dialog, and getLatestDialog returns that
        // one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_copy).performClick()
        val clip = (main.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        view(R.id.tv_invite).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_save).performClick()
        // Saving must leave exactly one non-empty .png in the screenshots folder under the app's
        // external Pictures directory.
        val dir = File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshots")
        assertEquals(1, dir.listFiles()!!.count { it.name.endsWith(".png") && it.length() > 0 })
        assertEquals("推广二维码 已经保存至 相册", ShadowToast.getTextOfLatestToast())

        val page = main.supportFragmentManager.fragments.filterIsInstance<PopularizeFragment>().single()
        // invite_award_long holds a Unix time in seconds. A time 60 s in the past makes the award
        // view GONE. A time 86400 s ahead makes it VISIBLE, showing that time formatted as
        // yyyy-MM-dd HH:mm:ss in the default time zone.
        UserPreferences.putLong("invite_award_long", System.currentTimeMillis() / 1000 - 60)
        // refreshAwardText is called directly after each write, so the view is read only after it
        // has taken up the new value.
        page.refreshAwardText()
        assertEquals(View.GONE, view(R.id.tv_invite_award).visibility)
        val future = System.currentTimeMillis() / 1000 + 86400
        UserPreferences.putLong("invite_award_long", future)
        page.refreshAwardText()
        assertEquals(View.VISIBLE, view(R.id.tv_invite_award).visibility)
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(future * 1000)), text(R.id.tv_invite_award))

        view(R.id.tv_recording).performClick()
        assertNotNull(TestEnv.lastRoute("/popular/userlist"))
        // The User is cleared so later tests in the same process start signed out.
        Global.getInstance().put(User::class.java, null)
    }
}
