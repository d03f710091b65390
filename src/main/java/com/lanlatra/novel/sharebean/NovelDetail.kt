package com.lanlatra.novel.sharebean

import java.io.Serializable

/** A book's detail as the detail API answers it; the comment_* fields hold the reader's own comment. */
class NovelDetail : Serializable {
    var bookId: Long = 0
    var idStr: String = ""
    var title: String? = null
    var author: String? = null
    var intro: String? = null
    var mainRole: String? = null
    var category: String? = null
    var status: Int = 0
    var score: Float = 0f
    var wordCount: Int = 0
    var popularity: Int = 0
    var updateTime: Long = 0
    var updateCount: Int = 0
    var showtime: Boolean = false
    var tags: List<String>? = null
    var lastChapterId: Long = 0
    var comment: Int = 0
    var comment_rank: Float = 0f
    var comment_addtime: Long = 0
    var comment_user_has: Int = 0
    var comment_content: String? = null
}
