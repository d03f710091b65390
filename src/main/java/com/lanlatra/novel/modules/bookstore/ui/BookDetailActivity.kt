package com.lanlatra.novel.modules.bookstore.ui

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import bookstore.classify.BookDetailFragment
import bookstore.contract.DetailModel
import bookstore.contract.into

/**
 * A book's detail page (/bookstore/book_detail with book_id as text, /bookstore/book_detail_tran with
 * it as a number): loads the detail and the recommended novels and hands them to BookDetailFragment.
 */
class BookDetailActivity : FragmentActivity() {
    private val api = DetailModel().defaultApi
    private val bookId by lazy { intent.getStringExtra("book_id")?.toLongOrNull() ?: intent.getLongExtra("book_id", 0) }
    private lateinit var fragment: BookDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BookDetailFragment
            ?: BookDetailFragment().also {
                it.arguments = Bundle().apply { putLong("book_id", bookId) }
                supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
            }
        refreshDetail()
        api.recommend(bookId).into(this) { fragment.showRecommendNovels(it) }
    }

    fun refreshDetail() {
        api.detail(bookId).into(this, { Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show() }) {
            fragment.updateDetail(it)
        }
    }
}
