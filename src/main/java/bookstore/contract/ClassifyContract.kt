package bookstore.contract

import com.lanlatra.novel.modules.bookstore.bean.BookStoreClassifyData
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** What the classify page's loader reports to its presenter. */
interface ClassifyContract {
    fun onClassifyDataLoaded(data: BookStoreClassifyData?)

    fun onNovelsLoaded(novelList: List<SimpleNovelBean>?, isReset: Boolean)

    fun retryLoad()
}
