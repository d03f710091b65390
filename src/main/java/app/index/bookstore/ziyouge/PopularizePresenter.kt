/*
 * Drives data loading for the promotion fragment and passes loaded results back to it. Reloads can
 * be forced, or skipped if the last one was under ten minutes ago.
 */
package app.index.bookstore.ziyouge

import com.app.basic.mvp.BasePresenter
import app.novel.bookstore.model.PopularizeView
import com.lanlatra.novel.modules.index.bean.PopularizeAward
import com.lanlatra.novel.modules.index.bean.PopularizeBean

class PopularizePresenter(fragment: PopularizeFragment) : BasePresenter<PopularizeFragment>(fragment),
    PopularizeView {

    /**
     * 上次刷新的时间
     */
    private var lastRefreshTime = 0L

    /**
     * 加载数据
     */
    override fun loadData() {
        // Loads the promoted-user data, passing `true` to the loader.
        fragment.dataLoader
            .loadPopularUsers(true)
    }

    /**
     * 展示推广内容
     */
    override fun showPopularize(data: PopularizeBean) {
        fragment.bindPopularize(data)
    }

    override fun showAward(data: PopularizeAward) {
        // The award object is not read; the fragment rereads the stored value instead.
        fragment.refreshAwardText()
    }

    /**
     * checkTimeInterval 为 true 时，距上次刷新超过十分钟才刷新
     */
    fun refreshIfStale(checkTimeInterval: Boolean) {
        if (checkTimeInterval) {
            // 10 * 60 * 1000 = 600000 ms. Because `lastRefreshTime` starts at 0, the first checked
            // call always reloads.
            if (System.currentTimeMillis() - lastRefreshTime >
                10 * 60 * 1000
            ) {
                reloadData()
            }
        } else {
            reloadData()
        }
    }


    /**
     * 刷新数据并记录刷新时间
     */
    fun reloadData() {
        this.loadData()
        fragment.dataLoader.loadPopularize()
        // The time is recorded when the requests are issued, not when they finish.
        this.lastRefreshTime = System.currentTimeMillis()
    }

    override fun release() {

    }

    fun onInviteClick(){
        // Passes the invite tap to the data loader before the share dialog opens.
        fragment.dataLoader.onInviteClick()
    }
}
