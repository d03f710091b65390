// Stand-in for the ad SDK's express ad type: only the member the app calls. No ad is ever loaded.
package com.bytedance.sdk.openadsdk

interface TTNativeExpressAd {
    fun destroy()
}
