/*
 * Builds the two-child gender switch for CategoryTabsPresenter and keeps track of which child is
 * selected. It sets both an icon and a background image on each child, with the current gender at
 * index 0. A tap clears needsRefresh, calls the shared toggleGender to save the flipped
 * ReadingPref, and then selects the tapped child. changeTab stores each child's index in its tag
 * for the click handler, so it must run before any tap.
 */
package app.index.bookstore.ziyouge

import android.view.View
import android.widget.ImageView
import com.lanlatra.novel.modules_index.R

private class NoOpCategoryTabClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}

fun CategoryTabsPresenter.initTab() {
    val genderIconRes = mutableListOf(
        R.drawable.ic_ziyouge_gender_male,
        R.drawable.ic_ziyouge_gender_female
    )
    val backgroundRes = mutableListOf(
        R.drawable.bg_ziyouge_gender_male,
        R.drawable.bg_ziyouge_gender_female
    )

    // Both lists are reversed together, so icon and background always match the same gender.
    if (female) {
        genderIconRes.reverse()
        backgroundRes.reverse()
    }

    // Needs at most two children, because each list holds only two drawables.
    for (index in 0 until host.genderLayout.childCount) {
        host.genderLayout.setOnClickListener(NoOpCategoryTabClickListener())
        val genderView = host.genderLayout.getChildAt(index)

        genderView.findViewById<ImageView>(R.id.iv_gender).setImageResource(genderIconRes[index])
        genderView.findViewById<ImageView>(R.id.iv_gender_bg).setImageResource(backgroundRes[index])
        genderView.setOnClickListener {
            if (selectedView == it) return@setOnClickListener

            // Makes the onChanged caused by this toggle skip initTabs, so child 0 is not
            // reselected.
            setNeedsRefresh(false)

            val tabIndex = it.tag as Int
            toggleGender()
            changeTab(tabIndex)
            selectedView = it
        }
    }

    // Marks child 0, the current gender, as selected and as selectedView, so tapping it again
    // toggles nothing.
    changeTab(0)
    selectedView = host.genderLayout.getChildAt(0)
}

/**
 * Tags every child with its index and selects only the child at tabIndex.
 */
fun CategoryTabsPresenter.changeTab(tabIndex: Int) {
    for (childIndex in 0 until host.genderLayout.childCount) {
        val childLayout = host.genderLayout.getChildAt(childIndex)

        childLayout.tag = childIndex
        childLayout.isSelected = childIndex == tabIndex
    }
}
