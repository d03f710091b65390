/*
 * Tests BookstoreModel against the stub server through a small Observer that keeps the last onNext
 * value and rethrows errors. For loadBookstore, the test checks gender filtering, column contents
 * and order, banners, the result when the banner request fails, and the cache. A fresh cached bean
 * comes back with no request, and an expired one is still returned when the server offers nothing.
 * For loadCollBooks, the test checks that local books come first, that both groups follow the
 * ReadingPref sort type and the sorter flag, and that a removed book disappears. tearDown resets
 * the BookstoreRoutes switches so later tests see the normal server.
 */
package app.novel.bookstore.model

import c.m.j.BookRepository
import com.lanlatra.novel.modules.index.bean.BookstoreBean
import com.lanlatra.novel.sharebean.ReadingPref
import com.lanlatra.novel.sharebean.reader.CollBookBean
import com.tencent.mmkv.MMKV
import common.global.Global
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.BookstoreRoutes
import stubserver.StubData
import testsupport.TestEnv

@RunWith(RobolectricTestRunner::class)
class BookstoreModelTest {
    /**
     * onError rethrows so a failed load fails the test. Otherwise value would stay null and
     * idleUntil would keep waiting.
     */
    private class Result<T : Any> : Observer<T> {
        var value: T? = null
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) { value = t }
        override fun onError(e: Throwable) = throw e
        override fun onComplete() {}
    }

    /**
     * Subscribes and runs the looper until onNext has set a value, then returns that value.
     */
    private fun load(model: BookstoreModel, gender: Int) =
        Result<BookstoreBean>().also { r -> model.loadBookstore(gender, r); TestEnv.idleUntil { r.value != null } }.value!!

    /**
     * Joins the four novel columns into one list, and fails if any column is null.
     */
    private fun novels(bean: BookstoreBean) = listOf(bean.recommendsNovel, bean.heatNovel, bean.newNovel, bean.classicNovel).flatMap { it!! }

    @Before fun setUp() { TestEnv.startServer() }

    @After fun tearDown() { BookstoreRoutes.bannerDown = false; BookstoreRoutes.offSale.clear() }

    @Test fun bookstoreColumnsBannersAndCache() {
        val model = BookstoreModel()
        val female = load(model, 2)
        assertTrue(novels(female).all { it.gender == 2 && it.cover!!.endsWith("/cover/${it.bookId}.png") })
        assertEquals(female.heatNovel!!.sortedByDescending { it.popularity }, female.heatNovel)
        assertTrue(female.classicNovel!!.all { it.finished } && female.recommendsNovel!!.none { it.finished })
        assertEquals(StubData.banners.filter { it.gender == 2 }.map { it.bookId }, female.banners!!.map { it.bookId })
        // Gender 0 is expected to give gender-1 books.
        assertTrue(novels(load(BookstoreModel(), 0)).all { it.gender == 1 })

        var before = BookstoreRoutes.requests.get()
        // assertSame shows the cached bean object itself is returned. The unchanged request
        // counter shows no request was sent.
        assertSame(female, load(model, 2)) // valid cache: no request
        assertEquals(before, BookstoreRoutes.requests.get())

        BookstoreRoutes.bannerDown = true
        val noBanner = load(BookstoreModel(), 1)
        // With the banner request failing, the bean still loads, with an empty banner list and
        // non-empty columns.
        assertTrue(noBanner.banners!!.isEmpty() && noBanner.heatNovel!!.isNotEmpty())

        // createdAt 0 makes the cached bean expired, so the model asks the server again. Five
        // requests are counted, yet with every novel off sale the old bean is the one returned.
        female.createdAt = 0 // expired, and the server now has nothing to show
        BookstoreRoutes.offSale.addAll(StubData.novels.map { it.bookId })
        before = BookstoreRoutes.requests.get()
        assertSame(female, load(model, 2))
        assertEquals(before + 5, BookstoreRoutes.requests.get())
    }

    private fun shelf() = Result<List<CollBookBean>>().also { r -> BookstoreModel().loadCollBooks(r); TestEnv.idleUntil { r.value != null } }.value!!

    @Test fun collBooksLocalFirstSortedByPref() {
        // Two local books, l1 with read time 30 and l2 with read time 10.
        for ((id, time) in listOf("l1" to 30L, "l2" to 10L)) BookRepository.saveBook(CollBookBean(id, "本地$id", "local").apply { lastReadTime = time })
        val server = StubData.shelf.map { it.bookId.toString() }
        Global.getInstance().put(ReadingPref::class.java, ReadingPref()) // sort type 0: by read time (3), ascending
        var books = shelf()
        // Sort type 0 orders by read time, ascending, so l2 (10) comes before l1 (30). Both local
        // books come ahead of the server shelf.
        assertEquals(listOf("l2", "l1"), books.take(2).map { it.id })
        assertEquals(server.toSet(), books.drop(2).map { it.id }.toSet())
        assertTrue(books.drop(2).zipWithNext().all { (a, b) -> a.lastReadTime <= b.lastReadTime })

        Global.getInstance().put(ReadingPref::class.java, ReadingPref().apply { sortType = 2 })
        // sorter set to true in the default MMKV reverses the order. With sort type 2, titles are
        // compared, and 本地l2 sorts after 本地l1, so descending order keeps l2 first.
        MMKV.defaultMMKV().encode("sorter", true)
        books = shelf()
        assertEquals(listOf("l2", "l1"), books.take(2).map { it.id }) // by title, descending
        assertTrue(books.drop(2).zipWithNext().all { (a, b) -> a.title >= b.title })

        // Removing a server book through BookRepository drops it from the next load.
        BookRepository.removeBook(server[0], "server")
        assertTrue(shelf().none { it.id == server[0] })
    }
}
