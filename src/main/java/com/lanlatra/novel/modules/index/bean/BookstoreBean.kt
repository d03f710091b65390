package com.lanlatra.novel.modules.index.bean

import com.lanlatra.novel.sharebean.SimpleNovelBean

/** The bookstore channel's sections for one gender, as loaded at [createdAt] (ms). */
class BookstoreBean {
    var recommendsNovel: List<SimpleNovelBean>? = null
    var newNovel: List<SimpleNovelBean>? = null
    var heatNovel: List<SimpleNovelBean>? = null
    var classicNovel: List<SimpleNovelBean>? = null
    var banners: List<BookstoreBanner>? = null
    var createdAt = System.currentTimeMillis()

    /** A cached bean is served without a request for [CACHE_MINUTES] minutes. */
    fun isCacheValid() = System.currentTimeMillis() - createdAt < CACHE_MINUTES * 60_000L

    fun isEmpty() = listOf(recommendsNovel, newNovel, heatNovel, classicNovel, banners).all { it.isNullOrEmpty() }

    companion object {
        const val CACHE_MINUTES = 5
    }
}
