/*
 * A base RecyclerView adapter over one list. Subclasses give a layout per view type and bind each
 * item. The base inflates rows into BannerViewHolder and keeps the attached list's context.
 */
package com.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.adapter.BannerViewHolder

/** 单一数据列表的适配器：子类给出行布局并绑定每一项 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BannerViewHolder>() {
    private lateinit var ctx: Context

    var items: List<T> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws the whole list; nothing is diffed.
            notifyDataSetChanged()
        }

    fun getContext(): Context = ctx

    abstract fun getItemLayoutRes(type: Int): Int

    abstract fun bindItem(holder: BannerViewHolder, position: Int, item: T)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // getContext() throws until the adapter has been attached to a RecyclerView.
        ctx = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayoutRes(viewType), parent, false))

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) = bindItem(holder, position, items[position])

    override fun getItemCount() = items.size
}
