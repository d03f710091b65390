/*
 * Application start-up. It keeps the process-wide instance for getInstance() and sets up ARouter
 * once per process, adding two routes to the book detail screen. It also registers the channel
 * service on every create.
 */
package com.lanlatra.basic.app

import android.app.Application
import app.base.service.ServiceLocator
import app.services.index.ChannelService
import app.services.index.ChannelServiceImpl
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules.bookstore.ui.BookDetailActivity

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so getInstance() throws until this line has run.
        instance = this
        if (!routerReady) {
            initRouter()
            routerReady = true
        }
        ServiceLocator.register(ChannelService::class.java, ChannelServiceImpl())
    }

    /**
     * Registers ARouter's own route classes by name, as its build plugin would, then adds the routes
     * of this program. ARouter's state is static, so this runs once per process.
     */
    private fun initRouter() {
        // register is a private static method of LogisticsCenter, so it is reached by reflection
        // and invoked with a null receiver.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup { atlas ->
            for (path in listOf("/bookstore/book_detail", "/bookstore/book_detail_tran")) {
                // Both paths open BookDetailActivity in the bookstore group.
                atlas[path] = RouteMeta.build(RouteType.ACTIVITY, BookDetailActivity::class.java, path, "bookstore", -1, Int.MIN_VALUE)
            }
        }
    }

    companion object {
        private lateinit var instance: App
        private var routerReady = false

        @JvmStatic
        fun getInstance(): App = instance
    }
}
