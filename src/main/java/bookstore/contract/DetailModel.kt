/*
 * Declares the book detail page's Retrofit endpoints and the helper that runs them. DetailModel
 * binds DetailApi to ApiConfig.host through BaseModel. The into extension wraps a call with
 * RequestHelper, ties it to a LifecycleOwner through RxUtil and splits the outcome. A successful
 * answer with data goes to onData, while an unsuccessful answer, a missing data field or a thrown
 * error goes to onError, which by default only logs under the detail tag.
 */
package bookstore.contract

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.app.base.config.ApiConfig
import com.app.base.rx.RxUtil
import com.app.mvp.core.RequestHelper
import com.app.mvp.core.model.BaseModel
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.sharebean.BookComment
import com.lanlatra.novel.sharebean.NovelDetail
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The book detail page's server calls. */
interface DetailApi {
    @GET("detail/book")
    fun detail(@Query("book_id") bookId: Long): Observable<BaseResponse<NovelDetail>>

    @GET("detail/recommend")
    fun recommend(@Query("book_id") bookId: Long): Observable<BaseResponse<List<SimpleNovelBean>>>

    /**
     * author may be null, and Retrofit then sends the request without the author parameter.
     */
    @GET("detail/author_books")
    fun authorBooks(@Query("author") author: String?): Observable<BaseResponse<List<SimpleNovelBean>>>

    /** The book's catalog state: its chapter count and latest chapter. */
    @GET("detail/catalog")
    fun catalog(@Query("book_id") bookId: String, @Query("last_chapter_id") lastChapterId: Long): Observable<BaseResponse<Map<String, Any>>>

    @GET("comment/list")
    fun comments(@Query("book_id") bookId: Long, @Query("page") page: Int, @Query("size") size: Int, @Query("sort") sort: String): Observable<BaseResponse<List<BookComment>>>

    @GET("comment/count")
    fun commentCount(@Query("book_id") bookId: Long): Observable<BaseResponse<Int>>

    /**
     * Every POST here puts all of its values, comment text included, into the URL query rather
     * than a request body.
     */
    @POST("comment/like")
    fun like(@Query("comment_id") id: Long, @Query("state") state: Int): Observable<BaseResponse<BookComment>>

    /**
     * The boolean answer is what CommentPresenterImpl reports as the outcome of the delete.
     */
    @POST("comment/delete")
    fun delete(@Query("book_id") bookId: Long, @Query("comment_id") id: Long): Observable<BaseResponse<Boolean>>

    /**
     * id and pid come from the comment being replied to, as BookCommentAdapter passes them.
     */
    @POST("comment/reply")
    fun reply(@Query("comment_id") id: Long, @Query("pid") pId: Long, @Query("content") content: String, @Query("user_id") userId: String?, @Query("nickname") nickname: String?): Observable<BaseResponse<BookComment>>

    @POST("comment/add")
    fun add(@Query("book_id") bookId: Long, @Query("rank") rank: Float, @Query("content") content: String, @Query("user_id") userId: String?, @Query("nickname") nickname: String?): Observable<BaseResponse<BookComment>>
}

class DetailModel : BaseModel<DetailApi>() {
    override fun getApiClass() = DetailApi::class.java
    override fun getApiTag() = ApiConfig.host
}

/** Runs the call while [owner] lives and hands on its data; a failed call or answer goes to [onError]. */
fun <T : Any> Observable<BaseResponse<T>>.into(owner: LifecycleOwner, onError: (Throwable) -> Unit = { Log.w("detail", it) }, onData: (T) -> Unit) {
    RxUtil.bindLifecycle(owner, RequestHelper.wrap(this)).subscribe({
        // The data is read before the check, so a success with null data still goes to onError;
        // for example, a count answer without a number is never shown.
        val data = it.getData()
        // A new IllegalStateException stands for a bad answer, so a single handler serves both bad
        // answers and failed calls.
        if (it.isSuccess() && data != null) onData(data) else onError(IllegalStateException("bad answer"))
    }, onError)
}
