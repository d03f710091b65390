package com.app.novel.modules.index.api

import com.lanlatra.basic.bean.BaseResponse
import com.lanlatra.novel.modules.index.bean.BookstoreBanner
import com.lanlatra.novel.sharebean.SimpleNovelBean
import com.lanlatra.novel.sharebean.reader.CollBookBean
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface BookstoreApi {
    @GET("bookstore/banner")
    fun getBanner(@Query("appId") appId: String, @Query("gender") gender: Int): Observable<BaseResponse<List<BookstoreBanner>>>

    /** A column's novels; [url] is relative to the host (BookStoreColumn.Item.getUrl()). */
    @GET
    fun getNovel(@Url url: String): Observable<BaseResponse<List<SimpleNovelBean>>>

    /** The shelf on the shelf host, sorted by [sortType] (1 update time, 2 title, 3 read time), [isDes] 1 descending. */
    @GET("books")
    fun getSortedCollBooks(@Query("sortType") sortType: Int, @Query("isDes") isDes: Int): Observable<BaseResponse<List<CollBookBean>>>
}
