package com.lanlatra.novel.modules.bookstore.bean

/** A ranking menu; its id is the order the ranking list sorts by. */
class BookStoreClassifyMenu(val id: String? = null, val name: String? = null)

/** A tag (heat tag or category tag) with the id the server filters by. */
class IndexBookStoreHeatTag(val id: String = "", val name: String? = null)
