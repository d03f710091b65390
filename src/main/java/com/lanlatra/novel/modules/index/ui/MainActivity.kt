package com.lanlatra.novel.modules.index.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.index.bookshelf.MainPagerAdapter
import com.lanlatra.novel.modules_index.R

/** The app's index: five pages chosen from the bottom bar. */
class MainActivity : FragmentActivity() {

    lateinit var pager: ViewPager2
        private set
    val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) { MainPagerAdapter(this) }
    private lateinit var bottomBar: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        pager = findViewById(R.id.main_pager)
        pager.isUserInputEnabled = false
        pager.adapter = pagerAdapter
        bottomBar = findViewById(R.id.bottom_bar)
        for (i in 0 until bottomBar.childCount) {
            bottomBar.getChildAt(i).setOnClickListener { selectBottomItem(it.id) }
        }
        selectBottomItem(R.id.menu_index)
    }

    private fun pageOf(@IdRes id: Int): Int = when (id) {
        R.id.menu_index -> getBookTabIndex()
        R.id.menu_category -> pagerAdapter.getCategoryTabIndex()
        R.id.menu_shelf -> 2
        R.id.menu_invite -> 3
        else -> 4
    }

    /** Shows the item's page; choosing the bookstore again while it shows scrolls it to the top. */
    fun selectBottomItem(@IdRes id: Int) {
        val page = pageOf(id)
        if (id == R.id.menu_index && bottomBar.findViewById<View>(id).isSelected) {
            pagerAdapter.getBookFragment().scrollToTop()
        }
        pager.setCurrentItem(page, false)
        for (i in 0 until bottomBar.childCount) {
            bottomBar.getChildAt(i).apply { isSelected = this.id == id }
        }
    }

    fun showBookstore() = selectBottomItem(R.id.menu_index)

    /** The empty history's call to find something to read. */
    fun onHistoryAction() = showBookstore()

    fun jumpTo() = selectBottomItem(R.id.menu_shelf)

    companion object {
        @JvmStatic
        fun getBookTabIndex(): Int = 0
    }
}
