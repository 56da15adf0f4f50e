package com.demo.libdataprovider.BaseLoadMore

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are entities, filled page by page by BaseListLoadMoreActivity2.
 */
abstract class BaseLoadMoreAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val entities = ArrayList<T>()

    override fun getItemCount() = entities.size
}
