/*
 * Shows the user's shelf. initView attaches the adapter, applies the adapter's current display
 * mode and wires the mode, edit, select-all and clear controls. It then registers a listener on
 * the shelf store and loads books. Pull to refresh and any change in the store reload through
 * loadBooks. onDestroyView disposes the pending load and unregisters the listener.
 */
package app.index.bookstore.fragment

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.index.bookshelf.BookshelfAdapter
import app.novel.bookstore.model.BookstoreModel
import c.m.j.BookRepository
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.reader.CollBookBean
import common.fragment.BaseFragment
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import ktx.binding.bindView

/** The shelf tab: the user's books in a list or a grid, with an edit mode that selects books. */
class ShelfFragment : BaseFragment(R.layout.fragment_index_shelf) {
    private val recyclerView by bindView<RecyclerView>(R.id.rv_shelf)
    private val refreshLayout by bindView<SwipeRefreshLayout>(R.id.srl_shelf)
    private val modeView by bindView<TextView>(R.id.tv_shelf_mode)
    private val editView by bindView<TextView>(R.id.tv_shelf_edit)
    private val editBar by bindView<View>(R.id.ll_shelf_edit)
    private val selectedView by bindView<TextView>(R.id.tv_shelf_selected)
    private val model = BookstoreModel()
    /**
     * The current load's subscription; each new load disposes the one before, so only the newest
     * result reaches the adapter.
     */
    private var loading: Disposable? = null
    /** BookRepository's store: a removed or pinned book shows once the shelf reloads. */
    private val shelfStore by lazy { BookRepository.prefs() }
    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly; any key change
     * reloads the whole shelf.
     */
    private val shelfChanged = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> loadBooks() }

    /**
     * The second callback receives the selected books and shows how many there are.
     */
    private val adapter = BookshelfAdapter({ it.advert = null }) { _, selected ->
        selectedView.text = getString(R.string.shelf_selected, selected.size)
    }

    override fun initView() {
        recyclerView.adapter = adapter
        setDisplayMode(adapter.getDisplayMode())
        adapter.notifySelectionChanged()
        refreshLayout.setOnRefreshListener { loadBooks() }
        // 3 - mode swaps the two modes: 1 becomes 2 and 2 becomes 1.
        modeView.setOnClickListener { setDisplayMode(3 - adapter.getDisplayMode()) }
        editView.setOnClickListener { setEditable(!adapter.isEditable()) }
        setClickListener(R.id.tv_shelf_select_all) { adapter.selectAll() }
        setClickListener(R.id.tv_shelf_clear) { adapter.clearSelection() }
        // Registered before the first load and removed in onDestroyView, so reloads happen only
        // while the view exists.
        shelfStore.registerOnSharedPreferenceChangeListener(shelfChanged)
        loadBooks()
    }

    /** 1 = list, 2 = grid; in the grid only book rows share a line, three to a line. */
    private fun setDisplayMode(mode: Int) {
        adapter.setDisplayMode(mode)
        // Any mode other than 2 falls back to a plain vertical list.
        recyclerView.layoutManager = if (mode == 2) GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (adapter.getItemViewType(position) == R.layout.item_index_bookshelf_grid) 1 else 3
            }
        } else LinearLayoutManager(context)
        // The label names the mode a tap switches to, not the current one.
        modeView.setText(if (mode == 2) R.string.shelf_list else R.string.shelf_grid)
    }

    private fun setEditable(editable: Boolean) {
        adapter.setEditable(editable)
        editBar.visibility = if (editable) View.VISIBLE else View.GONE
        editView.setText(if (editable) R.string.shelf_done else R.string.shelf_edit)
    }

    private fun loadBooks() {
        model.loadCollBooks(object : Observer<List<CollBookBean>> {
            override fun onSubscribe(d: Disposable) {
                // A reload started while one is running cancels the older one.
                loading?.dispose()
                loading = d
            }

            override fun onNext(books: List<CollBookBean>) {
                adapter.setData(books)
                adapter.setBooks(books)
            }

            override fun onError(e: Throwable) {
                // On failure the spinner stops and the old books stay listed.
                refreshLayout.isRefreshing = false
                Toast.makeText(context, R.string.shelf_load_failed, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
                refreshLayout.isRefreshing = false
            }
        })
    }

    override fun onDestroyView() {
        // Disposing first keeps a late result from reaching the destroyed views, and unregistering
        // stops store changes from calling loadBooks without a view.
        loading?.dispose()
        shelfStore.unregisterOnSharedPreferenceChangeListener(shelfChanged)
        super.onDestroyView()
    }
}
