package app.novel.bookstore.model

import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function

interface BookstoreContract {
    /** The channel's sections for [gender] (2 female, else male). */
    fun loadBookstore(gender: Int, observer: Observer<BookstoreBean>)

    /** The shelf: local books first, then the server's. */
    fun loadCollBooks(observer: Observer<List<CollBookBean>>)
}

/** Emits the cached bean and completes. */
class CachedBookstoreSource(private val bean: BookstoreBean) : ObservableOnSubscribe<BookstoreBean> {
    override fun subscribe(emitter: ObservableEmitter<BookstoreBean>) {
        emitter.onNext(bean)
        emitter.onComplete()
    }
}

/** Puts the recommends in a random order, so each load shows them afresh. */
class BookstoreRandomPicker private constructor() : Function<BookstoreBean, BookstoreBean> {
    override fun apply(bean: BookstoreBean) = bean.apply { recommendsNovel = recommendsNovel?.shuffled() }

    companion object {
        @JvmField val INSTANCE = BookstoreRandomPicker()
    }
}
