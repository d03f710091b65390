/*
 * Touch handling decides between a sideways drag, which this row takes, and a vertical one, which
 * goes back to the list. On release the row snaps open or shut depending on half the menu width.
 * The shared Callback holds the one open row: a touch on another row closes it, open() records
 * this row and close() clears it. openId remembers which item the row was opened for, so rebinding
 * the row to a different item through setIdProvider snaps it shut without animation.
 */
package com.lanlatra.basic.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A list row that swipes left to reveal a menu. Child 0 is the content, child 1 the menu laid out to
 * its right; dragging scrolls the row by up to the menu's width. One row is open at a time (Callback).
 */
class RvSlideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    interface Callback {
        fun isSwipeEnabled(): Boolean
        fun getCurrentSlideLayout(): RvSlideLayout?
        fun setCurrentSlideLayout(slideLayout: RvSlideLayout?)
        fun onSlideReset()
    }

    /** The identity of the item the row shows, so a recycled row does not stay open for another item. */
    interface IdProvider {
        fun getId(): String
    }

    private var callback: Callback? = null
    private var idProvider: IdProvider? = null
    private var openId: String? = null
    /**
     * How far in pixels a finger must travel before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * scrollX at touch-down, so a drag on an already open row continues from where it stood.
     */
    private var downScroll = 0
    private var dragging = false
    private var animator: ValueAnimator? = null

    val contentView: View get() = getChildAt(0)
    /**
     * Only valid after measuring; the menu is measured at its own preferred width.
     */
    private val menuWidth get() = getChildAt(1).measuredWidth

    fun setCallback(cb: Callback) {
        callback = cb
    }

    fun setIdProvider(p: IdProvider) {
        idProvider = p
        // A recycled row rebound to another item closes at once; a row rebound to the same item
        // stays open.
        if (openId != null && openId != p.getId()) close(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec)
        val height = contentView.measuredHeight
        // The menu takes as much width as it wants and exactly the content's height.
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        setMeasuredDimension(contentView.measuredWidth, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = contentView.measuredWidth
        contentView.layout(0, 0, width, measuredHeight)
        // The menu sits just past the right edge and stays out of sight until scrollX grows.
        getChildAt(1).layout(width, 0, width + menuWidth, measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val swipe = callback?.isSwipeEnabled() == true
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downScroll = scrollX
                dragging = false
                // Touching any row closes whichever other row is open.
                callback?.getCurrentSlideLayout()?.takeIf { it !== this }?.close(true)
                // Keep the pager and the list from taking a sideways drag; a vertical one is handed back below.
                if (swipe) parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // A drag must pass the slop and be more sideways than vertical. With a slop of 8,
                // dx 20 and dy 5 start a drag.
                if (swipe && dx > touchSlop && dx > dy) dragging = true
                else if (dy > touchSlop) parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Once this returns true, the rest of the gesture is taken from the child views.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (callback?.isSwipeEnabled() == true) {
                if (!dragging && abs(ev.x - downX) > touchSlop) dragging = true
                // A finger 30 px left of its down point on a closed row gives scrollX 30. The
                // clamp keeps scrollX between 0 and menuWidth.
                if (dragging) scrollTo((downScroll - (ev.x - downX)).toInt().coerceIn(0, menuWidth), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // With a 200 px menu, letting go at 101 opens the row and letting go at 100 closes
                // it.
                if (scrollX > menuWidth / 2) open() else close(true)
            }
        }
        // Always true, so the row keeps receiving the gesture after a down that no child took.
        return true
    }

    private fun open() {
        slideTo(menuWidth)
        openId = idProvider?.getId()
        callback?.setCurrentSlideLayout(this)
    }

    fun close(needAnim: Boolean) {
        if (needAnim) slideTo(0) else {
            animator?.cancel()
            scrollTo(0, 0)
        }
        openId = null
        if (callback?.getCurrentSlideLayout() === this) callback?.setCurrentSlideLayout(null)
        // Runs on every close, animated or not, including for rows that were not open.
        callback?.onSlideReset()
    }

    private fun slideTo(x: Int) {
        animator?.cancel()
        // Starts from the current scrollX and takes 200 ms, so a slide cut off midway carries on
        // from where it stopped.
        animator = ValueAnimator.ofInt(scrollX, x).setDuration(200).apply {
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }
}
