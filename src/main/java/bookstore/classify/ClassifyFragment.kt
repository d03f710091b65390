/*
 * Hosts the classify page and leaves its logic to ClassifyPresenter, which receives this fragment
 * and the section argument. The fragment's tabs, lists and status views are exposed through
 * bindView for the presenter to use. ClassifyLoader is created with the fragment, runs the page's
 * requests and calls back into presenter. presenter must therefore be set before any answer
 * arrives.
 */
package bookstore.classify

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import common.fragment.BaseFragment
import com.lanlatra.novel.modules_bookstore.R
import ktx.binding.bindView

/** The classify page: three sections (category tags, heat tags, ranking menus with their novels). */
class ClassifyFragment : BaseFragment(R.layout.fragment_book_classify) {
    val tab1: ViewGroup by bindView(R.id.tab1)
    val tab2: ViewGroup by bindView(R.id.tab2)
    val tab3: ViewGroup by bindView(R.id.tab3)
    val tabContent1: ViewGroup by bindView(R.id.tab_content1)
    val tabContent2: ViewGroup by bindView(R.id.tab_content2)
    val tabContent3: ViewGroup by bindView(R.id.tab_content3)
    val categoryRecycler: RecyclerView by bindView(R.id.rv_category)
    val rankRecycler: RecyclerView by bindView(R.id.rv_rank)
    val heatTagRecycler: RecyclerView by bindView(R.id.rv_heat_tag)
    val heatTagInnerRecycler: RecyclerView by bindView(R.id.rv_heat_tag_inner)
    val novelRecycler: RecyclerView by bindView(R.id.rv_novel)
    val categoryStatus: StatusView by bindView(R.id.category_status)
    val novelStatus: StatusView by bindView(R.id.novel_status)
    /**
     * Created with the fragment, before any view exists. Its answers go to presenter, and
     * releasing it in onDestroyView ends them along with the view.
     */
    val novelLoader = ClassifyLoader(this)

    /** One presenter per view, made when the view is. */
    lateinit var presenter: ClassifyPresenter
        private set

    /**
     * Reads the lateinit presenter, so it throws if called before initView.
     */
    fun gender() = presenter.getGender()

    override fun initView() {
        // A missing section argument passes null, as happens for a fragment made by createFragment
        // rather than newInstance.
        presenter = ClassifyPresenter(this, arguments?.getInt(SECTION))
        presenter.initView()
        // The first load starts only after the presenter has set up its views.
        presenter.retryLoad()
    }

    override fun onDestroyView() {
        // Released before the view goes, so no answer reaches a presenter whose views are gone.
        novelLoader.release()
        super.onDestroyView()
    }

    companion object {
        private const val SECTION = "section"

        /** Opens on section 0, 1 or 2. */
        fun newInstance(section: Int) = ClassifyFragment().apply { arguments = Bundle().apply { putInt(SECTION, section) } }
    }
}
