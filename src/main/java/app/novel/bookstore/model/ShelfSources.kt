package app.novel.bookstore.model

import c.m.j.BookRepository
import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function

/**
 * The shelf's order: pinned books first, then by [sortType] (1 update time, 2 title, 3 read time), ascending, or
 * descending when MMKV "sorter" is set.
 */
fun shelfOrder(sortType: Int): Comparator<CollBookBean> {
    val key: Comparator<CollBookBean> = when (sortType) {
        1 -> compareBy { it.lastUpdateTime }
        2 -> compareBy { it.title }
        else -> compareBy { it.lastReadTime }
    }
    return compareBy<CollBookBean> { !it.isTop }.then(if (MMKV.defaultMMKV().decodeBool("sorter", false)) key.reversed() else key)
}

/** Emits the local shelf store's books in shelf order and completes. */
class LocalSortSource(private val sortType: Int) : ObservableOnSubscribe<List<CollBookBean>> {
    override fun subscribe(emitter: ObservableEmitter<List<CollBookBean>>) {
        emitter.onNext(BookRepository.books().sortedWith(shelfOrder(sortType)))
        emitter.onComplete()
    }
}

/** The server's shelf answer as books in shelf order. */
class SortedCollBooksMapper(private val sortType: Int) : Function<BaseResponse<List<CollBookBean>>, List<CollBookBean>> {
    override fun apply(response: BaseResponse<List<CollBookBean>>) = (response.data ?: emptyList()).sortedWith(shelfOrder(sortType))
}

/** Joins the local and the server's lists into one shelf, keeping each book once (its first copy) and leaving out removed ones. */
class CollBooksFlattener private constructor() : Function<List<List<CollBookBean>>, List<CollBookBean>> {
    override fun apply(lists: List<List<CollBookBean>>): List<CollBookBean> {
        val removed = BookRepository.removedIds()
        return lists.flatten().filter { it.id !in removed }.distinct()
    }

    companion object {
        @JvmField val INSTANCE = CollBooksFlattener()
    }
}
