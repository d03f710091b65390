package c.m.c.b

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BannerViewHolder

/** A list adapter whose view types are layout ids: a row is that layout, inflated. Header rows come before dataList. */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BannerViewHolder>() {
    val dataList: MutableList<T> = ArrayList()
    lateinit var context: Context
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun getItemCount() = dataList.size

    open fun getHeaderViewCount() = 0

    /** The item shown at an adapter position, past the header rows. */
    fun getBook(position: Int): T = dataList[position - getHeaderViewCount()]

    fun setData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        refresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun refresh() = notifyDataSetChanged()
}
