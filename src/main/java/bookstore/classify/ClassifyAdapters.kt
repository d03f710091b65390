/*
 * Adapters for the classify page's tag lists and heat-tag sections, built on BaseRecyclerAdapter.
 * TagAdapter writes a tag's name into a row layout chosen by the caller, and the category and heat
 * adapters reuse it unchanged. HeatTagInnerAdapter binds one HeatTagNovels per row, showing the
 * tag's name and one item_novel_list row for each of its novels.
 */
package bookstore.classify

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import basic.adapter.BaseRecyclerAdapter
import basic.adapter.BaseViewHolder
import bookstore.adapter.bindNovel
import com.lanlatra.novel.modules.bookstore.bean.IndexBookStoreHeatTag
import com.lanlatra.novel.modules_bookstore.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/** A heat tag with the novels listed under it. */
data class HeatTagNovels(val tag: IndexBookStoreHeatTag, val novels: List<SimpleNovelBean>)

/** Tag names in the given row layout (tv_name). */
open class TagAdapter(@LayoutRes private val layout: Int) : BaseRecyclerAdapter<IndexBookStoreHeatTag>() {
    override fun getItemLayout(viewType: Int) = layout

    /**
     * The row layout passed in must contain a TextView with the id tv_name.
     */
    override fun onBind(holder: BaseViewHolder, position: Int, item: IndexBookStoreHeatTag) =
        holder.setText(R.id.tv_name, item.name)
}

class CategoryTagAdapter(@LayoutRes layout: Int, presenter: ClassifyPresenter) : TagAdapter(layout)

class HeatTagAdapter(@LayoutRes layout: Int, presenter: ClassifyPresenter) : TagAdapter(layout)

/** One row per heat tag: its name and its novels. */
class HeatTagInnerAdapter(@LayoutRes private val layout: Int, presenter: ClassifyPresenter) : BaseRecyclerAdapter<HeatTagNovels>() {
    override fun getItemLayout(viewType: Int) = layout

    override fun onBind(holder: BaseViewHolder, position: Int, item: HeatTagNovels) {
        holder.setText(R.id.tv_name, item.tag.name)
        val box = holder.itemView.findViewById<LinearLayout>(R.id.ll_novels)
        // Holders are reused, so without this clear a recycled row would keep the previous tag's
        // novels and add these after them.
        box.removeAllViews()
        for (novel in item.novels) {
            // Rows are inflated against box without attaching, so they get LinearLayout params
            // before addView. A tag with no novels leaves the box empty.
            box.addView(LayoutInflater.from(box.context).inflate(R.layout.item_novel_list, box, false).also { bindNovel(it, novel) })
        }
    }
}
