// Stand-in for the novel API server: a book's detail, recommendations, the author's books, the catalog
// state, and the comments (listed by hot or new, counted, liked, deleted, replied to, added), from data/comments.json.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

object DetailRoutes {
    class Comment(
        val id: Long, val bookId: Long, val pid: Long, val userId: String?, val nickname: String?,
        val content: String, val rank: Float, var likes: Int, var liked: Int, val time: Long
    )

    val comments: MutableList<Comment> = StubData.read("comments.json", Array<Comment>::class.java).toMutableList()

    fun register(server: HttpServer) {
        server.createContext("/detail/") { ex -> detail(ex, StubData.query(ex)) }
        server.createContext("/comment/") { ex -> synchronized(comments) { comment(ex, StubData.query(ex)) } }
    }

    private fun answer(ex: HttpExchange, body: Any?) = if (body == null) StubData.notFound(ex) else StubData.reply(ex, StubData.ok(body))

    private fun top(bookId: Long) = comments.filter { it.bookId == bookId && it.pid == 0L }

    private fun detail(ex: HttpExchange, q: Map<String, String>) {
        val n = q["book_id"]?.toLongOrNull()?.let { StubData.novel(it) }
        answer(ex, when (ex.requestURI.path) {
            "/detail/book" -> n?.let {
                mapOf("bookId" to it.bookId, "idStr" to it.bookId.toString(), "title" to it.name, "author" to it.author,
                    "intro" to it.intro, "mainRole" to it.mainRole, "category" to it.category, "status" to if (it.finished) 1 else 0,
                    "score" to it.score, "wordCount" to it.wordCount, "popularity" to it.popularity, "updateTime" to it.updateTime,
                    "showtime" to (it.updateTime > 0), "tags" to it.tags, "lastChapterId" to it.chapters, "comment" to top(it.bookId).size)
            }
            "/detail/recommend" -> n?.let { b ->
                StubData.novels.filter { it.gender == b.gender && it.bookId != b.bookId }
                    .sortedWith(compareBy<Novel> { it.category != b.category }.thenByDescending { it.score }).take(12).map { StubData.novelJson(ex, it) }
            }
            "/detail/author_books" -> q["author"]?.let { a -> StubData.novels.filter { it.author == a }.map { StubData.novelJson(ex, it) } }
            "/detail/catalog" -> n?.let {
                mapOf("chapters" to it.chapters, "latestChapter" to it.latestChapter, "updated" to (it.chapters > (q["last_chapter_id"]?.toLongOrNull() ?: 0)))
            }
            else -> null
        })
    }

    private fun comment(ex: HttpExchange, q: Map<String, String>) {
        val book = q["book_id"]?.toLongOrNull()?.takeIf { StubData.novel(it) != null }
        val c = comments.firstOrNull { it.id == q["comment_id"]?.toLongOrNull() }
        answer(ex, when (ex.requestURI.path) {
            "/comment/list" -> book?.let { b ->
                val size = q["size"]?.toIntOrNull() ?: 20
                val order = if (q["sort"] == "hot") compareByDescending<Comment> { it.likes }.thenByDescending { it.time } else compareByDescending { it.time }
                top(b).sortedWith(order).drop(((q["page"]?.toIntOrNull() ?: 1) - 1) * size).take(size).map(::json)
            }
            "/comment/count" -> book?.let { top(it).size }
            "/comment/like" -> c?.apply {
                val like = if (q["state"] == "1") 1 else 0
                if (like != liked) likes += if (like == 1) 1 else -1
                liked = like
            }?.let(::json)
            "/comment/delete" -> c?.takeIf { it.bookId == book }?.let { d -> comments.removeAll { it.id == d.id || it.pid == d.id } }
            "/comment/reply" -> c?.let { add(it.bookId, q["pid"]?.toLongOrNull()?.takeIf { p -> p != 0L } ?: it.id, 0f, q) }
            "/comment/add" -> book?.let { add(it, 0, q["rank"]?.toFloatOrNull() ?: 0f, q) }
            else -> null
        })
    }

    private fun add(bookId: Long, pid: Long, rank: Float, q: Map<String, String>) =
        Comment((comments.maxOfOrNull { it.id } ?: 0) + 1, bookId, pid, q["user_id"], q["nickname"], q["content"] ?: "", rank, 0, 0,
            System.currentTimeMillis() / 1000).also { comments.add(it) }.let(::json)

    private fun json(c: Comment) = StubData.gson.toJsonTree(c).asJsonObject.apply { addProperty("replies", comments.count { it.pid == c.id }) }
}
