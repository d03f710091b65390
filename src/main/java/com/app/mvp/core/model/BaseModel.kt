package com.app.mvp.core.model

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A model that reaches the server through the Retrofit interface [getApiClass] (Gson, RxJava3). */
abstract class BaseModel<API> {
    abstract fun getApiClass(): Class<API>

    /** The host URL of [defaultApi]. */
    abstract fun getApiTag(): String

    val defaultApi: API by lazy { getApi(getApiTag()) }

    /** Emits on [release]; requests bound with RxUtil.bindLifecycle end then. */
    val released: PublishSubject<Unit> = PublishSubject.create()

    private val apis = HashMap<String, API>()

    /** The API on [host], built once per host. */
    fun getApi(host: String): API = apis.getOrPut(host) {
        Retrofit.Builder().baseUrl(host).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build().create(getApiClass())
    }

    fun release() = released.onNext(Unit)

    companion object {
        private val client = OkHttpClient()
    }
}
