// Stand-in for the novel API server: the classify page's data (stubserver/data/classify.json) and the novel
// lists behind it (serial/finished, by ranking menu, by tag), computed from StubData.novels and paged.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

object ClassifyRoutes {
    private class Menu(val id: String, val name: String, val sort: String)
    private class Tag(val id: String, val name: String)
    private class Gender(val categoryTags: List<Tag>, val bookTags: List<Tag>)
    private class File(val rankingMenus: List<Menu>, val genders: Map<String, Gender>)

    private val file = StubData.read("classify.json", File::class.java)

    /** The next request to this path answers HTTP 500; then the switch clears. */
    @Volatile var failNext: String? = null

    fun register(server: HttpServer) {
        server.createContext("/classify/") { ex -> answer(ex, ex.requestURI.path, StubData.query(ex)) }
    }

    private fun key(sort: String, n: Novel): Double = when (sort) {
        "score" -> n.score.toDouble()
        "wordCount" -> n.wordCount.toDouble()
        "updateTime" -> n.updateTime.toDouble()
        else -> n.popularity.toDouble()
    }

    private fun answer(ex: HttpExchange, path: String, q: Map<String, String>) {
        val gender = q["gender"]?.toIntOrNull()
        val novels = StubData.novels.filter { it.gender == gender }
        val list = when (path) {
            "/classify/novels" -> q["finished"]?.toBooleanStrictOrNull()?.let { f -> novels.filter { it.finished == f } }
            "/classify/rank" -> file.rankingMenus.firstOrNull { it.id == q["menu"] }?.let { m -> novels.sortedByDescending { key(m.sort, it) } }
            "/classify/tag" -> novels.filter { q["tag"] in it.tags }
            else -> null
        }
        val page = q["page"]?.toIntOrNull() ?: 1
        val size = q["size"]?.toIntOrNull() ?: 20
        val data = file.genders[gender.toString()]
        when {
            failNext == path -> StubData.reply(ex, StubData.error(500, "server error"), 500).also { failNext = null }
            gender == null -> StubData.reply(ex, StubData.error(400, "gender?"), 400)
            path == "/classify/data" && data != null -> StubData.reply(ex, StubData.ok(mapOf(
                "categoryTags" to data.categoryTags, "rankingMenus" to file.rankingMenus, "bookTags" to data.bookTags)))
            list != null -> StubData.reply(ex, StubData.ok(list.drop((page - 1) * size).take(size).map { StubData.novelJson(ex, it) }))
            else -> StubData.notFound(ex)
        }
    }
}
