/*
 * Exposes settings parsed with Gson from a bundled JSON asset; the first getAppConfig call reads
 * the file, and later calls return that same object.
 */
package com.lanlatra.repository.bean

import com.google.gson.Gson
import com.lanlatra.basic.app.App

/** App settings, read once from assets/app_config.json. */
class AppConfig(
    val popularizeDesc: String? = null,
    val popularizeInfos: List<Info>? = null,
    val share_url: String = "",
    private val commentEnabled: Boolean = true,
    private val adEnabled: Boolean = false,
    private val adPlatform: Int = 0,
) {
    class Info(val title: String? = null, val content: String? = null)

    fun isCommentEnabled() = commentEnabled
    fun isAdEnabled() = adEnabled
    fun getAdPlatform() = adPlatform

    companion object {
        /**
         * Every parameter has a default, so Kotlin adds a no-argument constructor, which Gson
         * uses, and keys missing from the file keep those defaults. If opening or parsing throws,
         * lazy stores nothing and the next call tries again.
         */
        private val config by lazy {
            App.getInstance().assets.open("app_config.json").reader().use { Gson().fromJson(it, AppConfig::class.java) }
        }

        @JvmStatic
        fun getAppConfig(): AppConfig = config
    }
}
