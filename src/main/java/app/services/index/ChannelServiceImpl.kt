/*
 * Supplies the bookstore's fragments and a paged novel list. ChannelServiceImpl returns a
 * NovelListFragment carrying the finished flag in its arguments, or a ClassifyFragment, either
 * plain or opened on a given section. NovelListFragment shows a bare RecyclerView, watches
 * ReadingPref for the gender and asks ClassifyModel for pages of 20. Paging is driven by the
 * adapter's footer, which calls load again when its idle state is shown or its error state is
 * tapped.
 */
package app.services.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookstore.adapter.NovelListAdapter
import bookstore.classify.ClassifyFragment
import bookstore.classify.ClassifyModel
import com.app.base.rx.RxUtil
import com.app.mvp.core.RequestHelper
import com.lanlatra.basic.global.observe
import com.lanlatra.novel.sharebean.ReadingPref
import common.fragment.BaseFragment

class ChannelServiceImpl : ChannelService {
    /**
     * Only finished reaches the fragment, and it is read again from the arguments on every load.
     */
    override fun createListFragment(index: Int, finished: Boolean) =
        NovelListFragment().apply { arguments = Bundle().apply { putBoolean("finished", finished) } }

    override fun createFragment() = ClassifyFragment()

    override fun createHeatFragment(position: Int) = ClassifyFragment.newInstance(position)
}

/** The current gender's serial or finished novels, 20 a page, the next page loaded at the end of the list. */
class NovelListFragment : BaseFragment(0) {
    private val model = ClassifyModel()
    private val adapter = NovelListAdapter()
    /**
     * Stays 1 until the ReadingPref observer sets it. page is the next page to request and
     * restarts at 1 for each gender.
     */
    private var gender = 1
    private var page = 1

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NovelListFragment.adapter
        }

    override fun initView() {
        adapter.setOnLoadRetryListener { load() }
        // Called at once and again on every gender change: the list ends its requests and restarts for that gender.
        viewLifecycleOwner.observe(ReadingPref::class.java) {
            // Ending the old gender's requests first keeps a late answer from adding its novels to
            // the new gender's list.
            model.release()
            // A null ReadingPref falls back to the gender of a default ReadingPref.
            gender = (it ?: ReadingPref()).gender
            page = 1
            adapter.clear()
            adapter.loadMore().showLoading()
            load()
        }
    }

    override fun onDestroyView() {
        model.release()
        super.onDestroyView()
    }

    private fun load() {
        // requireArguments throws if the fragment was created without the arguments that
        // createListFragment sets.
        val call = model.defaultApi.novels(gender, requireArguments().getBoolean("finished"), page, 20)
        RxUtil.bindLifecycle(model, RequestHelper.wrap(call)).subscribe({
            // A null data field shows the error footer and adds nothing. page stays the same, so a
            // retry asks for the same page again.
            val list = it.data ?: return@subscribe adapter.loadMore().showError()
            adapter.addAll(list)
            // A full page means more may follow, so page advances and the idle footer requests it
            // when shown. A short page, for example 13 items, ends paging with the no-more footer.
            if (list.size >= 20) {
                page++
                adapter.loadMore().showIdle()
            } else adapter.loadMore().showNoMore()
        }, { adapter.loadMore().showError() })
    }
}
