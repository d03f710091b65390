package bookstore.classify

import com.app.base.config.ApiConfig
import com.app.base.rx.RxUtil
import com.app.mvp.core.RequestHelper
import com.app.mvp.core.model.BaseModel
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.sharebean.SimpleNovelBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ClassifyApi {
    @GET("classify/data")
    fun classifyData(@Query("gender") gender: Int): Observable<BaseResponse<BookStoreClassifyData>>

    /** Novels of a ranking menu, in the menu's order. */
    @GET("classify/rank")
    fun rankNovels(@Query("gender") gender: Int, @Query("menu") menuId: String, @Query("page") page: Int,
                   @Query("size") size: Int): Observable<BaseResponse<List<SimpleNovelBean>>>

    @GET("classify/tag")
    fun tagNovels(@Query("gender") gender: Int, @Query("tag") tagId: String, @Query("page") page: Int,
                  @Query("size") size: Int): Observable<BaseResponse<List<SimpleNovelBean>>>

    /** Serial or finished novels of a gender. */
    @GET("classify/novels")
    fun novels(@Query("gender") gender: Int, @Query("finished") finished: Boolean, @Query("page") page: Int,
               @Query("size") size: Int): Observable<BaseResponse<List<SimpleNovelBean>>>
}

/** The classify API on the app host; requests bound to a model end when it is released. */
open class ClassifyModel : BaseModel<ClassifyApi>() {
    override fun getApiClass() = ClassifyApi::class.java

    override fun getApiTag() = ApiConfig.bookstore.getDefaultHost()
}

/** The classify page's requests; answers go to the fragment's presenter or the given callback. */
class ClassifyLoader(private val fragment: ClassifyFragment) : ClassifyModel() {
    private fun <T : Any> request(call: Observable<BaseResponse<T>>, done: (T?) -> Unit) {
        RxUtil.bindLifecycle(this, RequestHelper.wrap(call)).subscribe({ done(it.data) }, { done(null) })
    }

    fun load(gender: Int, menuId: String, page: Int, pageSize: Int) =
        request(defaultApi.rankNovels(gender, menuId, page, pageSize)) { fragment.presenter.onNovelsLoaded(it, page == 1) }

    /** (Re)loads the classify data. */
    fun retry(gender: Int) = request(defaultApi.classifyData(gender)) { fragment.presenter.onClassifyDataLoaded(it) }

    fun loadTagNovels(tagId: String, page: Int, callback: (List<SimpleNovelBean>?, Boolean) -> Unit) =
        request(defaultApi.tagNovels(fragment.gender(), tagId, page, 4)) { callback(it, page == 1) }
}
