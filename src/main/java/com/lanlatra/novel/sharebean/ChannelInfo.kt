package com.lanlatra.novel.sharebean

/** This build's distribution channel: the app id the server and the shared links carry. */
class ChannelInfo private constructor(private val appId: String) {
    fun getAppId() = appId

    companion object {
        private val instance = ChannelInfo("1001")

        @JvmStatic
        fun getInstance() = instance
    }
}
