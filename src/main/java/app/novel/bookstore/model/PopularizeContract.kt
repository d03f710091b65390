/*
 * Fetches the signed-in user's invite figures and invite award from the server and passes them to
 * a PopularizeView. PopularizeContract gets its Retrofit API from BaseModel, using PopularizeApi
 * on ApiConfig.host. Both loads send the current user's id, wrap the call with RequestHelper and
 * send any failure to one shared handler. That handler hides the loading dialog and logs the
 * error.
 */
package app.novel.bookstore.model

import android.app.Activity
import android.content.Context
import android.util.Log
import com.app.base.config.ApiConfig
import com.app.basic.loading.LoadingHelper
import com.app.mvp.core.RequestHelper
import com.app.mvp.core.model.BaseModel
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.bean.User
import com.lanlatra.novel.modules.index.bean.PopularizeAward
import com.lanlatra.novel.modules.index.bean.PopularizeBean
import com.prefs.android.kv.store.core.UserPreferences
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface PopularizeView {
    val context: Context
    fun showPopularize(data: PopularizeBean)
    fun showAward(data: PopularizeAward)
}

interface PopularizeDataLoader {
    fun loadPopularUsers(showLoading: Boolean)
    fun loadPopularize()
    fun onInviteClick()
}

interface PopularizeApi {
    @GET("popular/info")
    fun popularize(@Query("user_id") userId: String?): Observable<BaseResponse<PopularizeBean>>

    @GET("popular/award")
    fun award(@Query("user_id") userId: String?): Observable<BaseResponse<PopularizeAward>>
}

/** Loads the signed-in user's invite figures and ad-free award from the server and reports them to the view. */
class PopularizeContract(private val view: PopularizeView) : BaseModel<PopularizeApi>(), PopularizeDataLoader {
    override fun getApiClass() = PopularizeApi::class.java
    override fun getApiTag() = ApiConfig.host

    /**
     * Null when the view's context is not an Activity, and LoadingHelper is then given null.
     */
    private val activity get() = view.context as? Activity
    /**
     * Both loads share this handler, so it hides any loading dialog, even one this load did not
     * show, before logging under the tag Popularize.
     */
    private val onError: (Throwable) -> Unit = { LoadingHelper.dismiss(activity); Log.w("Popularize", it) }

    override fun loadPopularUsers(showLoading: Boolean) {
        // Only a true showLoading puts the dialog up, but the success path dismisses it either
        // way.
        if (showLoading) LoadingHelper.show(activity)
        RequestHelper.wrap(defaultApi.popularize(User.getInstance()?.userId)).subscribe({
            LoadingHelper.dismiss(activity)
            // A missing data field becomes an empty PopularizeBean, so the view never gets null.
            view.showPopularize(it.data ?: PopularizeBean())
        }, onError)
    }

    override fun loadPopularize() {
        RequestHelper.wrap(defaultApi.award(User.getInstance()?.userId)).subscribe({
            val award = it.data ?: PopularizeAward()
            // The award is stored under invite_award_long before the view sees it, and a null
            // award is stored as 0.
            UserPreferences.putLong("invite_award_long", award.award ?: 0L)
            view.showAward(award)
        }, onError)
    }

    /**
     * Only hides the loading dialog; no request is made here.
     */
    override fun onInviteClick() = LoadingHelper.dismiss(activity)
}
