/*
 * Loads per-gender bookstore page data and the user's collected books as RxJava streams.
 * loadBookstore serves a cached bean for the gender while it is still valid. Otherwise it zips
 * four column-novel requests and a banner request into one bean, caches a non-empty result and
 * falls back to the older cached bean on an empty one. fetchColumnNovels builds each column
 * request and substitutes an empty success response when a column has no usable URL. loadCollBooks
 * emits a local sorted source before the remote sorted shelf request and gathers both into a
 * single list.
 */
package app.novel.bookstore.model

import com.app.base.config.ApiConfig
import com.app.base.rx.RxUtil
import common.global.Global
import com.app.mvp.core.RequestHelper
import com.app.mvp.core.model.BaseModel
import com.app.novel.modules.index.api.BookstoreApi
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.basic.util.withFallback
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.BookStoreColumn
import com.lanlatra.novel.sharebean.ChannelInfo
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class BookstoreModel : BaseModel<BookstoreApi>(), BookstoreContract {

    /**
     * The map is keyed by gender and stays null until the first non-empty load. It is created
     * under the model's lock, and the volatile field lets a later read on another thread see the
     * new map.
     */
    @Volatile
    private var bookstoreCache: MutableMap<Int, BookstoreBean?>? = null

    /**
     * One empty success response is reused for columns without a URL and as the fallback for
     * failed column requests.
     */
    private val emptyResponse: BaseResponse<List<SimpleNovelBean>> = BaseResponse.success(Collections.emptyList())

    override fun getApiClass(): Class<BookstoreApi> {
        return BookstoreApi::class.java
    }

    override fun getApiTag(): String {
        return ApiConfig.bookstore.getDefaultHost()
    }

    override fun loadBookstore(gender: Int, observer: Observer<BookstoreBean>) {
        // An invalid cached bean is still kept here, because the zip function returns it when the
        // fresh result is empty.
        val cacheBean = bookstoreCache?.get(gender)
        if (cacheBean?.isCacheValid() == true) {
            Observable.create(CachedBookstoreSource(cacheBean)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
            return
        }

        // Only gender 2 selects the female columns. Any other value, such as 0 or 1, uses the male
        // columns.
        val config = if (gender == 2) {
            BookStoreColumn.getInstance().getFemaleItems()
        } else {
            BookStoreColumn.getInstance().getMaleItems()
        }

        // Positions 0 to 3 are the recommends, heat, new and classic columns. A config with only 2
        // items yields empty responses for positions 2 and 3 instead of failing.
        val recommendsObservable = fetchColumnNovels(config, 0)
        val heatObservable = fetchColumnNovels(config, 1)
        val newObservable = fetchColumnNovels(config, 2)
        val classicObservable = fetchColumnNovels(config, 3)
        val bannerObservable = defaultApi.getBanner(ChannelInfo.getInstance().getAppId(), gender).withFallback(BaseResponse.success(Collections.emptyList()))

        // zip waits for one emission from each of the five sources. Array indices follow the list
        // order, so any[1] is heat, any[2] is new and any[4] is the banner response.
        Observable.zip(listOf<Observable<*>>(recommendsObservable, heatObservable, newObservable, classicObservable, bannerObservable), object : Function<Array<Any?>, BookstoreBean> {
            override fun apply(any: Array<Any?>): BookstoreBean {
                val bean = BookstoreBean().apply {
                    recommendsNovel = (any[0] as BaseResponse<List<SimpleNovelBean>>).getData()
                    newNovel = (any[2] as BaseResponse<List<SimpleNovelBean>>).getData()
                    heatNovel = (any[1] as BaseResponse<List<SimpleNovelBean>>).getData()
                    classicNovel = (any[3] as BaseResponse<List<SimpleNovelBean>>).getData()
                    banners = (any[4] as BaseResponse<List<BookstoreBanner>>).getData()
                }
                // An empty result falls back to the previously cached data; a filled one is cached
                if (bean.isEmpty()) {
                    if (cacheBean != null) {
                        return cacheBean
                    }
                } else {
                    // Overlapping loads run this on several background threads at once.
                    val cache = synchronized(this@BookstoreModel) { bookstoreCache ?: ConcurrentHashMap<Int, BookstoreBean?>().also { bookstoreCache = it } }
                    cache[gender] = bean
                }
                return bean
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(BookstoreRandomPicker.INSTANCE).run {
            RxUtil.bindLifecycle(this@BookstoreModel, this).retry(2)
        }.run {
            RequestHelper.wrap(this)
        }.subscribe(observer)
    }

    override fun loadCollBooks(observer: Observer<List<CollBookBean>>) {
        // A missing preference and a stored sort type of 0 both become 3, and the same value is
        // sent to the server and given to both mappers.
        val sortType = Global.getInstance().get(ReadingPref::class.java)?.getSortType()?.let {
            if (it == 0) 3 else it
        } ?: 3
        // The MMKV flag "sorter" becomes 1 when set and 0 otherwise, and is passed as the remote
        // request's isDes argument.
        val isDes = if (MMKV.defaultMMKV().decodeBool("sorter", false)) 1 else 0

        // concat subscribes to the remote request only after the local source completes. toList
        // then collects every emission into one list, which CollBooksFlattener maps before
        // delivery.
        val baseObservable = Observable.concat(Observable.create(LocalSortSource(sortType)),
                getApi(ApiConfig.bookstore.getShelfHost()).getSortedCollBooks(sortType, isDes).map(SortedCollBooksMapper(sortType))
        ).toList().toObservable().map(CollBooksFlattener.INSTANCE)

        RxUtil.bindLifecycle(this, baseObservable).run {
            RequestHelper.wrap(this)
        }.subscribe(observer)
    }

    fun fetchColumnNovels(column: List<BookStoreColumn.Item>, position: Int): Observable<BaseResponse<List<SimpleNovelBean>>> {
        val bookstoreItem = column.getOrNull(position)
        val url = bookstoreItem?.getUrl()
        // This covers a position past the end of the config (getOrNull gives null), an item with a
        // null URL and a blank URL. Each of these emits emptyResponse once and completes.
        return if (url.isNullOrBlank()) {
            Observable.create(object : ObservableOnSubscribe<BaseResponse<List<SimpleNovelBean>>> {
                override fun subscribe(emitter: ObservableEmitter<BaseResponse<List<SimpleNovelBean>>>) {
                    emitter.onNext(emptyResponse)
                    emitter.onComplete()
                }
            })
        } else {
            defaultApi.getNovel(url).withFallback(emptyResponse)
        }
    }

    companion object {
        private var sortType = -1
        private var collBooks: List<CollBookBean>? = null

        fun setSortType(value: Int) {
            sortType = value
        }

        fun getSortType() = sortType

        fun setCollBooks(value: List<CollBookBean>?) {
            collBooks = value
        }

        fun getCollBooks() = collBooks
    }
}
