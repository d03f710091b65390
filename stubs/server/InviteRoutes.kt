// Stand-in for the novel API server's invite routes: per user id (data/invite.json) the invite code, the
// count of invited users and the ad-free award (seconds, -1 for ever, absent when none).
package stubserver

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer

object InviteRoutes {
    private val users by lazy { StubData.read("invite.json", JsonObject::class.java) }

    fun register(server: HttpServer) {
        server.createContext("/popular/") { ex ->
            val user = users.getAsJsonObject(StubData.query(ex)["user_id"] ?: "")
            val data = JsonObject()
            when (ex.requestURI.path) {
                "/popular/info" -> user?.let {
                    data.add("inviteCode", it["inviteCode"])
                    data.addProperty("popularizeCount", it.getAsJsonArray("invited").size())
                }
                "/popular/award" -> user?.get("award")?.let { data.add("award", it) }
                else -> return@createContext StubData.notFound(ex)
            }
            StubData.reply(ex, StubData.ok(data))
        }
    }
}
