// Stand-in for the novel API server the app talks to (not part of the app): a JDK HttpServer on
// 127.0.0.1 with a free port, answering from the files in stubserver/data. Tests start it in-process; `main` runs it alone.
package stubserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

object NovelApiServer {
    private var url: String? = null

    /** Starts the server once; returns its base URL "http://127.0.0.1:<port>/". */
    @Synchronized
    fun start(): String = url ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).let { server ->
        server.createContext("/") { StubData.notFound(it) }
        BookstoreRoutes.register(server)
        ClassifyRoutes.register(server)
        DetailRoutes.register(server)
        InviteRoutes.register(server)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-api").apply { isDaemon = true } }
        server.start()
        "http://127.0.0.1:${server.address.port}/".also { url = it }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println(start())
        Thread.currentThread().join()
    }
}
