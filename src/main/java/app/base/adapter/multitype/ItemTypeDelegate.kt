/*
 * Lets one RecyclerView list show rows of several kinds. Each kind is an ItemTypeDelegate, which
 * pairs a layout with a bind function. MultiTypeAdapter keeps a row list of delegate-item pairs.
 * It uses the delegate's layout id as the view type and inflates that id directly. Two delegates
 * with the same layout therefore share one view type and one holder pool.
 */
package app.base.adapter.multitype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** One kind of row: the layout it inflates and how an item is bound (adapter, holder, item, position, payloads). */
class ItemTypeDelegate<T>(
    @LayoutRes val layout: Int,
    val bind: (RecyclerView.Adapter<*>, ItemViewHolder, T, Int, List<Any>) -> Unit
)

object ItemTypeDelegates {
    fun <T> create(@LayoutRes layout: Int, bind: (RecyclerView.Adapter<*>, ItemViewHolder, T, Int, List<Any>) -> Unit) =
        ItemTypeDelegate(layout, bind)
}

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Always itemView, so it is never null despite its nullable type.
     */
    val containerView: View? get() = itemView

    fun findView(@IdRes id: Int): View = itemView.findViewById(id)
}

/** A list of rows of several kinds; a row's view type is its delegate's layout. */
open class MultiTypeAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private class Row<T>(val delegate: ItemTypeDelegate<T>, val item: T)

    private val rows = ArrayList<Row<*>>()

    fun <T> add(delegate: ItemTypeDelegate<T>, item: T) {
        rows.add(Row(delegate, item))
    }

    /**
     * Does not notify the RecyclerView; the caller must call a notify method after refilling.
     */
    fun clear() = rows.clear()

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].delegate.layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * A full bind is a partial bind with an empty payload list, so bind functions handle both.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) =
        bindRow(rows[position], holder, position, payloads)

    /**
     * The type parameter ties the row's delegate to its item, so the bind call needs no unchecked
     * cast.
     */
    private fun <T> bindRow(row: Row<T>, holder: ItemViewHolder, position: Int, payloads: List<Any>) =
        row.delegate.bind(this, holder, row.item, position, payloads)
}
