package app.basic.config

import com.lanlatra.novel.sharebean.ChannelInfo
import java.net.URLEncoder

object WebURL {
    const val URL_ABOUT = "https://novel.example.com/about.html"
}

/** 给网页地址加上渠道号与应用 id */
fun String.append(channel: ChannelInfo): String =
    this + (if (contains('?')) "&" else "?") + "channel=${channel.getChannel()}&app_id=${channel.getAppId()}"

fun String.encode(): String = URLEncoder.encode(this, "UTF-8")
