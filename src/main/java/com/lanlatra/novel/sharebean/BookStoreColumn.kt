package com.lanlatra.novel.sharebean

/** The bookstore channel's columns per gender, in the order recommends, heat, new, classic; URLs relative to the API host. */
class BookStoreColumn private constructor() {
    class Item(private val url: String?) {
        fun getUrl() = url
    }

    private fun items(gender: Int) = listOf("recommend", "heat", "new", "classic").map { Item("bookstore/column?gender=$gender&column=$it") }

    fun getFemaleItems(): List<Item> = items(2)

    fun getMaleItems(): List<Item> = items(1)

    companion object {
        private val instance = BookStoreColumn()

        @JvmStatic
        fun getInstance() = instance
    }
}
