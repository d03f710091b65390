package bookstore.util

import com.lanlatra.novel.sharebean.BookComment

object CommentUtils {
    /** The like state a tap on [comment] asks for: 1 likes it, 0 takes the like back. */
    fun nextLikeState(comment: BookComment): Int = if (comment.liked == 1) 0 else 1
}
