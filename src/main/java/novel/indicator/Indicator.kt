package novel.indicator

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** Lets the indicator follow [pager]: a page change (tap or swipe) moves the mark, then [onPage] hears it. */
fun MagicIndicator.bind(pager: ViewPager, onPage: (Int) -> Unit) {
    pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            this@bind.onPageSelected(position)
            onPage(position)
        }
    })
}

/** Shows [titles] in the indicator; a tapped title's index goes to [onSelect]. */
fun MagicIndicator.apply(titles: List<String>, onSelect: (Int) -> Unit): CommonNavigator =
    CommonNavigator(this, titles, onSelect).also { navigator = it }
