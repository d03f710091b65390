package launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.TestEnv
import java.io.File

/**
 * Starts the app the way README says: the API stand-in, then MainActivity under Robolectric; prints
 * the texts on screen and writes target/main-screen.png. `-Dpage=menu_shelf` etc. picks a tab first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun launch() {
        val activity = TestEnv.launchMain()
        System.getProperty("page")?.let { name ->
            activity.selectBottomItem(activity.resources.getIdentifier(name, "id", activity.packageName))
        }
        // Lets the pages' requests and images arrive.
        repeat(40) {
            TestEnv.idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        println("---- screen texts ----")
        texts(root).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/main-screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- picture: ${out.absolutePath} ----")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
