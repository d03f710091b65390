package com.lanlatra.novel.modules.index.bean

import java.io.Serializable

/** A bookstore banner: a picture that leads to the book [bookId]. */
data class BookstoreBanner(var bookId: Long = 0, var title: String? = null, var cover: String? = null) : Serializable
