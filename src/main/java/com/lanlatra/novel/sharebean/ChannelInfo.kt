package com.lanlatra.novel.sharebean

/** This build's app id and distribution channel. */
class ChannelInfo private constructor(private val appId: String, private val channel: String) {
    fun getAppId() = appId

    fun getChannel() = channel

    companion object {
        private val instance = ChannelInfo("1001", "official")

        @JvmStatic
        fun getInstance() = instance
    }
}
