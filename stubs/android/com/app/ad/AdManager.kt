// Stand-in for the app's ad layer: it loads no ad; every request tells the listener it failed.
package com.app.ad

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.common.util.Disposable
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

interface AdController {
    fun destroy()
}

interface AdManager {
    interface Listener {
        fun onRenderSuccess(view: View, ad: TTNativeExpressAd, width: Float?, height: Float?)
        fun onClose()
        fun onError(message: String, code: Int)
    }

    fun loadBannerAd(slot: String, count: Int, activity: FragmentActivity?, listener: Listener): Disposable? {
        listener.onError("无广告", -1)
        return null
    }

    fun loadExpressAd(slot: String, count: Int, activity: FragmentActivity?, listener: Listener) {
        listener.onError("无广告", -1)
    }
}

class ExpressAdManager : AdManager

class NativeAdManager : AdManager

class BannerAdManager : AdManager

object AdProvider {
    /** AppConfig's ad platform: 1 express ads, 2 native ads, otherwise banners. */
    class Platform(private val id: Int) {
        fun manager(): AdManager = when (id) {
            1 -> ExpressAdManager()
            2 -> NativeAdManager()
            else -> BannerAdManager()
        }
    }

    fun get(platform: Int) = Platform(platform)
}
