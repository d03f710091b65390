package com.lanlatra.novel.sharebean

import java.io.Serializable

/** A novel as lists show it; [id] is [bookId] as text, [updateTime] in seconds. */
data class SimpleNovelBean(
    var bookId: Long = 0, var id: String? = null, var name: String? = null, var author: String? = null,
    var cover: String? = null, var category: String? = null, var intro: String? = null, var mainRole: String? = null,
    var score: Float = 0f, var wordCount: Int = 0, var popularity: Int = 0, var finished: Boolean = false,
    var gender: Int = 0, var tags: List<String>? = null, var updateTime: Long = 0, var chapters: Int = 0,
    var latestChapter: String? = null
) : Serializable
