package com.lanlatra.novel.sharebean

/** A reader's comment on a book; pid is the comment it answers (0 for a top-level one). */
class BookComment {
    var id: Long = 0
    var bookId: Long = 0
    var pid: Long = 0
    var userId: String? = null
    var nickname: String? = null
    var content: String? = null
    var rank: Float = 0f
    var likes: Int = 0
    var liked: Int = 0
    var replies: Int = 0
    var time: Long = 0
}
