package com.app.base.config

/** The API hosts. [host] (ending in "/") comes from the system property novel.api.host; the launcher and tests set it. */
object ApiConfig {
    var host: String = System.getProperty("novel.api.host", "")

    val bookstore = Hosts()

    class Hosts {
        fun getDefaultHost(): String = host

        fun getShelfHost(): String = host + "shelf/"
    }
}
