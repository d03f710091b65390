/*
 * Shows an author's books with the recommend rows, taking an untyped list and keeping only its
 * SimpleNovelBean items.
 */
package bookstore.classify.author

import android.content.Context
import bookstore.adapter.RecommendNovelAdapter
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** The author's other books, shown like the recommended ones. */
class AuthorBookAdapter : RecommendNovelAdapter() {
    /**
     * Both setData methods take a MutableList, so their erased JVM signatures are the same; the
     * JVM name keeps this overload from clashing with the inherited one.
     */
    @JvmName("setAuthorBooks")
    fun setData(list: MutableList<Any>) {
        super.setData(list.filterIsInstance<SimpleNovelBean>().toMutableList())
    }
}

object AuthorBookAdapters {
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context?) = AuthorBookAdapter()
}
