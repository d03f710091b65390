/*
 * Holds the about page address and a UTF-8 URL encoder for strings.
 */
package app.basic.config

import java.net.URLEncoder

object WebURL {
    const val URL_ABOUT = "https://novel.example.com/about.html"
}

fun String.encode(): String = URLEncoder.encode(this, "UTF-8")
