/*
 * Defines the presenters and views for the book detail page's author books, content refresh and
 * comments. Both presenters create their own DetailModel API and run every call through into, tied
 * to the view's lifecycle. CommentPresenterImpl remembers the last comment load and repeats it
 * after a like or a reply, so the list shows the server's new state.
 */
package bookstore.contract

import androidx.lifecycle.LifecycleOwner
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.sharebean.BookComment

interface BookStoreView : LifecycleOwner {
    val showAdImmediately: Boolean
    fun onContentRefreshFinished()
    fun showAuthorBooks(list: List<Any>)
}

interface BookStorePresenter {
    fun loadAuthorBooks(author: String?)
    fun refreshContent(catalogUrl: String, lastChapterId: Long)
}

class BookStorePresenterImpl(private val view: BookStoreView) : BookStorePresenter {
    /**
     * Each presenter creates its own DetailModel and keeps only its API.
     */
    private val api = DetailModel().defaultApi

    /**
     * showAuthorBooks is called only for a successful answer that has data; errors are only logged
     * by the default handler in into.
     */
    override fun loadAuthorBooks(author: String?) = api.authorBooks(author).into(view) { view.showAuthorBooks(it) }

    /** The spinner stops once the server has answered, whatever the answer. */
    override fun refreshContent(catalogUrl: String, lastChapterId: Long) =
        api.catalog(catalogUrl, lastChapterId).into(view, { view.onContentRefreshFinished() }) { view.onContentRefreshFinished() }
}

interface CommentView : LifecycleOwner {
    fun showComments(comments: List<BookComment>, isRefresh: Boolean)
    fun onCommentDeleted(success: Boolean)
    fun showCommentCount(count: Int)
}

interface CommentPresenter {
    fun loadComments(bookId: Long, page: Int, pageSize: Int, sort: String, refresh: Boolean)
    fun likeComment(id: Long, state: Int)
    fun deleteComment(bookId: Long, commentId: Long)
    fun replyComment(id: Long, pId: Long, content: String)
}

class CommentPresenterImpl(private val view: CommentView) : CommentPresenter {
    private val api = DetailModel().defaultApi
    /**
     * Starts as a no-op, so a like or a reply before any loadComments does not reload anything.
     */
    private var reload: () -> Unit = {}

    /** A refresh also asks for the book's comment count. */
    override fun loadComments(bookId: Long, page: Int, pageSize: Int, sort: String, refresh: Boolean) {
        // Stores this exact call, including the refresh flag. A later reload therefore asks for
        // the same page and, when refresh was true, for the comment count again.
        reload = { loadComments(bookId, page, pageSize, sort, refresh) }
        api.comments(bookId, page, pageSize, sort).into(view) { view.showComments(it, refresh) }
        if (refresh) api.commentCount(bookId).into(view) { view.showCommentCount(it) }
    }

    /**
     * On success the last comment load runs again, refreshing the whole page rather than only the
     * liked comment.
     */
    override fun likeComment(id: Long, state: Int) = api.like(id, state).into(view) { reload() }

    /**
     * A failed call reports false, while a successful answer passes on the server's own boolean,
     * which may also be false.
     */
    override fun deleteComment(bookId: Long, commentId: Long) =
        api.delete(bookId, commentId).into(view, { view.onCommentDeleted(false) }) { view.onCommentDeleted(it) }

    override fun replyComment(id: Long, pId: Long, content: String) {
        // With no signed-in user, both the user id and the nickname are null, and Retrofit leaves
        // null query values out of the request.
        val user = User.getInstance()
        api.reply(id, pId, content, user?.userId, user?.userInfo?.nickname).into(view) { reload() }
    }
}
