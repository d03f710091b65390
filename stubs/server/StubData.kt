// Stand-in for the novel API server (test scope): the data behind it, read from stubserver/data/novels.tsv (one novel a
// line) and novels.json (banners, shelf), and the helpers every route file uses (JSON, the {"code","msg","data"} envelope, query parsing, replies).
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

data class Novel(
    val bookId: Long, val name: String, val author: String, val category: String, val intro: String,
    val mainRole: String, val score: Float, val wordCount: Int, val popularity: Int, val finished: Boolean,
    val gender: Int, val tags: List<String>, val updateTime: Long, val chapters: Int, val latestChapter: String
)

data class Banner(val bookId: Long, val gender: Int, val title: String)

data class ShelfEntry(val bookId: Long, val currentChapter: Int, val lastReadTime: Long)

object StubData {
    private class File(val banners: List<Banner>, val shelf: List<ShelfEntry>)

    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val file = read("novels.json", File::class.java)
    val novels: List<Novel> = text("novels.tsv").lines().drop(1).filter { it.isNotBlank() }.map { line ->
        val c = line.split('\t')
        Novel(c[0].toLong(), c[1], c[2], c[3], c[4], c[5], c[6].toFloat(), c[7].toInt(), c[8].toInt(), c[9] == "1",
            c[10].toInt(), c[11].split(','), c[12].toLong(), c[13].toInt(), c[14])
    }
    val banners: List<Banner> get() = file.banners
    val shelf: List<ShelfEntry> get() = file.shelf

    private fun text(name: String): String =
        StubData::class.java.getResourceAsStream("/stubserver/data/$name")!!.reader(Charsets.UTF_8).use { it.readText() }

    /** Reads stubserver/data/<name> from the class path into [type]. */
    fun <T> read(name: String, type: Class<T>): T = gson.fromJson(text(name), type)

    fun novel(id: Long): Novel? = novels.firstOrNull { it.bookId == id }

    fun json(obj: Any?): String = gson.toJson(obj)

    fun ok(data: Any?): String = json(mapOf("code" to 0, "msg" to "ok", "data" to data))

    fun error(code: Int, msg: String): String = json(mapOf("code" to code, "msg" to msg, "data" to null))

    /** "http://<Host header>/", the base the answers' cover URLs are built on. */
    fun base(ex: HttpExchange): String = "http://" + ex.requestHeaders.getFirst("Host") + "/"

    fun cover(ex: HttpExchange, bookId: Long): String = base(ex) + "cover/$bookId.png"

    /** A novel as the app's SimpleNovelBean reads it: its fields plus `id` (the bookId as text) and `cover`. */
    fun novelJson(ex: HttpExchange, n: Novel): JsonObject = gson.toJsonTree(n).asJsonObject.apply {
        addProperty("id", n.bookId.toString()); addProperty("cover", cover(ex, n.bookId))
    }

    /** Query string and, for POST/PUT, a form-encoded body, as one map. */
    fun query(ex: HttpExchange): Map<String, String> {
        val body = if (ex.requestMethod == "GET") "" else ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return listOfNotNull(ex.requestURI.rawQuery, body).flatMap { it.split('&') }.filter { it.isNotEmpty() }
            .associate { p -> p.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it.getOrElse(1) { "" } } }
    }

    fun reply(ex: HttpExchange, body: String, status: Int = 200, type: String = "application/json; charset=utf-8") =
        reply(ex, body.toByteArray(Charsets.UTF_8), status, type)

    fun reply(ex: HttpExchange, bytes: ByteArray, status: Int, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    fun notFound(ex: HttpExchange) = reply(ex, error(404, "not found"), 404)
}
