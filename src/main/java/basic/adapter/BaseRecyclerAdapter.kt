/*
 * A generic RecyclerView adapter and its view holder. Subclasses choose a row layout per view type
 * and fill each row in onBind. The adapter keeps its own list of items and inflates rows with the
 * parent's context. BaseViewHolder looks views up by id on every call to set text, an image or a
 * row click.
 */
package basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setText(@IdRes id: Int, text: CharSequence?) {
        itemView.findViewById<TextView>(id).text = text
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes res: Int) {
        itemView.findViewById<ImageView>(id).setImageResource(res)
    }

    /** Click on the whole row. */
    fun setOnClickListener(l: View.OnClickListener) = itemView.setOnClickListener(l)
}

/** A list adapter whose rows are inflated from getItemLayout and bound by onBind. */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * setData copies the caller's items into this list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private val items = ArrayList<T>()

    abstract fun getItemLayout(viewType: Int): Int

    abstract fun onBind(holder: BaseViewHolder, position: Int, item: T)

    /**
     * Replaces every item and redraws all rows; clear is simply setData with an empty list.
     */
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() = setData(emptyList())

    fun add(item: T) {
        items.add(item)
        // Only the new last position is notified, so the rows already shown are not rebound.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayout(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = onBind(holder, position, items[position])
}
