package c.m.j

import android.content.Context
import com.google.gson.Gson
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.reader.CollBookBean

/**
 * The app's local shelf store, JSON in the app's preferences. It also remembers the ids of removed books, so that a
 * book removed from the shelf stays off it when the server's shelf still lists it.
 */
object BookRepository {
    private val gson = Gson()
    /** The store itself: a page that shows the shelf listens to it for changes. */
    fun prefs() = App.getInstance().getSharedPreferences("book_shelf", Context.MODE_PRIVATE)

    fun books(): List<CollBookBean> =
        prefs().getString("books", null)?.let { gson.fromJson(it, Array<CollBookBean>::class.java).toList() } ?: emptyList()

    fun removedIds(): Set<String> = prefs().getStringSet("removed", null) ?: emptySet()

    /** Adds [book], or replaces the stored book with its id. */
    @Synchronized
    fun saveBook(book: CollBookBean) = write(books().filter { it != book } + book, removedIds() - book.id)

    fun updateBook(book: CollBookBean) = saveBook(book)

    @Synchronized
    fun removeBook(id: String, source: String?) = write(books().filterNot { it.id == id && it.bookSource == source }, removedIds() + id)

    private fun write(books: List<CollBookBean>, removed: Set<String>) =
        prefs().edit().putString("books", gson.toJson(books)).putStringSet("removed", removed).apply()
}
