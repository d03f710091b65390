// Stand-in for the novel API server: the bookstore's banners and columns, the shelf and the covers.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

object BookstoreRoutes {
    /** Requests these routes have answered. */
    val requests = AtomicInteger()
    /** While set, the banner service is down (HTTP 500). */
    @Volatile var bannerDown = false
    /** Books taken off sale: banners and columns leave them out. */
    val offSale: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    private val columns: Map<String, (List<Novel>) -> List<Novel>> = mapOf(
        "recommend" to { l -> l.filter { !it.finished }.sortedByDescending { it.score } },
        "heat" to { l -> l.sortedByDescending { it.popularity } },
        "new" to { l -> l.sortedByDescending { it.updateTime } },
        "classic" to { l -> l.filter { it.finished }.sortedByDescending { it.score } })

    fun register(server: HttpServer) {
        server.createContext("/bookstore/") { ex -> requests.incrementAndGet(); bookstore(ex, StubData.query(ex)) }
        server.createContext("/shelf/") { ex -> requests.incrementAndGet(); shelf(ex, StubData.query(ex)) }
        server.createContext("/cover/") { ex -> cover(ex) }
    }

    private fun bookstore(ex: HttpExchange, q: Map<String, String>) {
        val gender = q["gender"]?.toIntOrNull()
        when {
            gender == null -> StubData.reply(ex, StubData.error(400, "gender?"), 400)
            ex.requestURI.path == "/bookstore/banner" && q["appId"].isNullOrEmpty() -> StubData.reply(ex, StubData.error(400, "appId?"), 400)
            ex.requestURI.path == "/bookstore/banner" && bannerDown -> StubData.reply(ex, StubData.error(500, "banner down"), 500)
            ex.requestURI.path == "/bookstore/banner" -> StubData.reply(ex, StubData.ok(StubData.banners.filter { it.gender == gender && it.bookId !in offSale }
                .map { mapOf("bookId" to it.bookId, "title" to it.title, "cover" to StubData.cover(ex, it.bookId)) }))
            ex.requestURI.path == "/bookstore/column" && columns.containsKey(q["column"]) -> {
                val pick = columns.getValue(q["column"]!!)(StubData.novels.filter { it.gender == gender && it.bookId !in offSale })
                StubData.reply(ex, StubData.ok(pick.take(q["size"]?.toIntOrNull() ?: 6).map { StubData.novelJson(ex, it) }))
            }
            else -> StubData.notFound(ex)
        }
    }

    /** The shelf as CollBookBeans: 1 by update time, 2 by title, 3 by read time; isDes=1 descending. */
    private fun shelf(ex: HttpExchange, q: Map<String, String>) {
        val key: ((Map<String, Any?>) -> Comparable<*>?)? = when (q["sortType"]) {
            "1" -> { m -> m["lastUpdateTime"] as Long }
            "2" -> { m -> m["title"] as String }
            "3" -> { m -> m["lastReadTime"] as Long }
            else -> null
        }
        if (ex.requestURI.path != "/shelf/books" || key == null) return StubData.notFound(ex)
        val books = StubData.shelf.mapNotNull { e -> StubData.novel(e.bookId)?.let { n ->
            mapOf("id" to n.bookId.toString(), "title" to n.name, "author" to n.author, "cover" to StubData.cover(ex, n.bookId),
                "category" to n.category, "intro" to n.intro, "score" to n.score, "wordCount" to n.wordCount,
                "bookChapterCount" to n.chapters, "currentChapter" to e.currentChapter, "latestChapter" to n.latestChapter,
                "lastUpdateTime" to n.updateTime, "lastReadTime" to e.lastReadTime, "bookSource" to "server")
        } }.sortedWith(compareBy(key))
        StubData.reply(ex, StubData.ok(if (q["isDes"] == "1") books.reversed() else books))
    }

    private fun cover(ex: HttpExchange) {
        val id = Regex("/cover/(\\d+)\\.png").matchEntire(ex.requestURI.path)?.groupValues?.get(1)?.toLong()
        if (id == null || StubData.novel(id) == null) return StubData.notFound(ex)
        val img = BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color.getHSBColor((id % 97) / 97f, 0.45f, 0.85f); fillRect(0, 0, 60, 80)
            color = Color.WHITE; fillRect(6, 50, 48, 6)
            dispose()
        }
        StubData.reply(ex, ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray(), 200, "image/png")
    }
}
