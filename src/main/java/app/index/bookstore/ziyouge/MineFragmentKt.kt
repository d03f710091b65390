package app.index.bookstore.ziyouge

import android.view.View
import app.history.BookReadHistory
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.doAsync
import com.lanlatra.basic.util.uiThread
import com.lanlatra.novel.sharebean.BookReadRecord
import common.storage.cache.Cache

/**
 * 初始化缓存数量
 */
fun MineFragment.initCache() {
    Cache.instance.getInt("AllDownloadBooks")
}

/**
 * 读取消息数量
 */
fun MineFragment.initMsg() {
    Cache.instance.getInt("indexMeMsgCount")
}

/**
 * 设置我的书评数量
 */
fun MineFragment.initComment() {
    val mine: Int = Cache.instance.getInt("indexMeCommentCount")
    if (!User.isLogin()) {
        myComment.text = 0.toString()
    } else {
        myComment.text = mine.toString()
    }
}

/**
 * 初始化阅读历史数据
 * 仅仅初始化最近四本的数据
 */
fun MineFragment.initHistory() {

    historyList.adapter = historyAdapter
    doAsync {
        // Records are read off the main thread. The result is applied only if the fragment is
        // still present.
        val records = BookReadHistory.records()
        uiThread { fragment ->
            if (fragment != null) {
                if (records.isEmpty()) {
                    historyMore.visibility = View.GONE
                } else {
                    historyMore.visibility = View.VISIBLE
                }
                // This counts every record, including those without a book. For example, with 6
                // records where 2 lack a book, it shows 6 but the list shows 4.
                historyNumber.text = records.size.toString()
                // With no history, one blank record is shown so the list is not empty, and "more"
                // stays hidden.
                if (records.isEmpty()) { // 历史记录为空
                    val readRecord: MutableList<BookReadRecord> = ArrayList<BookReadRecord>()
                    readRecord.add(BookReadRecord())
                    fragment.historyAdapter.items = readRecord
                } else {
                    // Records without a book are dropped before the first four are taken.
                    fragment.historyAdapter.items = records.filter {
                        it.collBookBean != null
                    }.take(4)
                }
            }
        }
    }
}
