/*
 * Builds and drives the two-child gender switch for BookstoreTabPresenter and flips the stored
 * reading gender. initTab sets each child's icon, putting the current gender first, and wires each
 * child's click to toggleGender and then changeTab. toggleGender saves a new ReadingPref through
 * Global, which the presenter also listens to. Before toggling, a click clears the presenter's
 * needsRefresh so that onChanged skips rebuilding the tabs once. changeTab writes each child's
 * index into its tag, and the click handler reads that tag, so changeTab must run before any tap.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.ImageView
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.ReadingPref
import common.global.Global

private class NoOpTabClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}

fun BookstoreTabPresenter.initTab() {
    // The lists start male, female and are reversed when female is true, so index 0 always holds
    // the current gender's icon.
    val genderIconRes = mutableListOf(
        R.drawable.ic_ziyouge_gender_male,
        R.drawable.ic_ziyouge_gender_female
    )
    val backgroundRes = mutableListOf(
        R.drawable.bg_ziyouge_gender_male,
        R.drawable.bg_ziyouge_gender_female
    )

    if (female) {
        genderIconRes.reverse()
        backgroundRes.reverse()
    }

    for (index in 0 until host.genderLayout.childCount) {
        host.genderLayout.setOnClickListener(NoOpTabClickListener())
        val genderView = host.genderLayout.getChildAt(index)
        // genderIconRes has two entries, so this expects at most two children, and a third child
        // would throw IndexOutOfBoundsException.
        genderView.findViewById<ImageView>(R.id.iv_gender).setImageResource(genderIconRes[index])
        genderView.setOnClickListener {
            if (selectedView == it) return@setOnClickListener
            // Clearing needsRefresh means the next onChanged does not call initTabs, so this tap's
            // selection is not reset to child 0.
            setNeedsRefresh(false)

            // The tag is the child index that changeTab stored.
            val tabIndex = it.tag as Int
            toggleGender()
            changeTab(tabIndex)
            selectedView = it
        }
    }

    // Child 0 shows the current gender, so it starts as the selected view and tapping it again
    // toggles nothing.
    changeTab(0)
    selectedView = host.genderLayout.getChildAt(0)
}

fun loadReadingPref(): ReadingPref {
    // A fresh default ReadingPref stands in when Global holds none.
    return Global.getInstance().get(ReadingPref::class.java) ?: ReadingPref()
}

fun BookstoreTabPresenter.changeTab(
    tabIndex: Int
) {
    // Only the child at tabIndex is selected, and an index outside the child range leaves all of
    // them unselected.
    for (childIndex in 0 until host.genderLayout.childCount) {
        val childLayout = host.genderLayout.getChildAt(childIndex)

        childLayout.tag = childIndex
        childLayout.isSelected = childIndex == tabIndex
    }
}

fun toggleGender() {
    loadReadingPref().apply {
        // Gender 2 becomes 1, and any other value, including a default one, becomes 2, which
        // onChanged reads as female.
        setGender(if (gender == 2) 1 else 2)
        Global.getInstance().put(ReadingPref::class.java, this)
    }
}
