package testsupport

import android.content.Context
import android.os.Looper
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.app.base.config.ApiConfig
import com.lanlatra.novel.modules.index.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.NovelApiServer

/** What the tests share: the API stand-in, the main looper, and the routes that lead outside. */
object TestEnv {
    /** Routes built by the app that lead to screens outside this program, oldest first. */
    val lostRoutes = ArrayList<Postcard>()

    fun startServer(): String {
        val url = NovelApiServer.start()
        ApiConfig.host = url
        recordLostRoutes()
        return url
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(ms: Long = 5000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            idle()
            if (cond()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in $ms ms")
            Thread.sleep(5)
        }
    }

    fun launchMain(): MainActivity {
        startServer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun lastRoute(path: String): Postcard? = lostRoutes.lastOrNull { it.path == path }

    /** ARouter hands a route it can't find to the DegradeService: this one writes it down. */
    @Suppress("UNCHECKED_CAST")
    private fun recordLostRoutes() {
        lostRoutes.clear()
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        val meta = RouteMeta.build(RouteType.PROVIDER, LostRouteRecorder::class.java, "/test/lost", "test", -1, Int.MIN_VALUE)
        for ((field, key) in listOf("providersIndex" to DegradeService::class.java.name, "routes" to meta.path)) {
            (warehouse.getDeclaredField(field).apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>)[key] = meta
        }
    }
}

class LostRouteRecorder : DegradeService {
    override fun init(context: Context?) {}

    override fun onLost(context: Context?, postcard: Postcard) {
        TestEnv.lostRoutes.add(postcard)
    }
}
