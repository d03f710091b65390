/*
 * Keeps the reading history as one JSON array under "records" in the "read_history" preferences.
 * Each book appears once, with the newest entry first.
 */
package app.history

import android.content.Context
import com.google.gson.Gson
import com.lanlatra.basic.app.App
import com.lanlatra.novel.sharebean.BookReadRecord

/** 阅读历史（阅读器写入），以 JSON 保存在 SharedPreferences，最新的在前 */
object BookReadHistory {
    private fun prefs() = App.getInstance().getSharedPreferences("read_history", Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty list.
     */
    fun records(): List<BookReadRecord> =
        prefs().getString("records", null)?.let { Gson().fromJson(it, Array<BookReadRecord>::class.java).toList() } ?: emptyList()

    @Synchronized
    fun add(record: BookReadRecord) {
        // With [B, A], adding a new A gives [A, B]; apply writes asynchronously.
        val list = listOf(record) + records().filter { it.bookId != record.bookId }
        prefs().edit().putString("records", Gson().toJson(list)).apply()
    }
}
