/*
 * Wraps one RecyclerView row view and lets adapters set texts, images, visibility and clicks on
 * its child views by id. Each setter looks up the view again and casts it to the expected widget.
 * Images go through the ImageView.loadImage extensions.
 */
package app.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.base.util.ImageRequest
import app.base.util.loadImage

/** The list rows' view holder: sets texts, images, visibility and clicks by view id. */
class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The result is declared non-null, so an id missing from the row throws instead of returning
     * null; a view of the wrong widget type makes the setters' casts throw.
     */
    fun getView(@IdRes id: Int): View = itemView.findViewById(id)

    fun setText(@IdRes id: Int, text: CharSequence?) {
        (getView(id) as TextView).text = text
    }

    fun setTextRes(@IdRes id: Int, @StringRes res: Int) {
        (getView(id) as TextView).setText(res)
    }

    fun setImage(@IdRes id: Int, url: String?, config: ImageRequest.() -> Unit) {
        (getView(id) as ImageView).loadImage(url, config)
    }

    fun setImage(@IdRes id: Int, @DrawableRes res: Int, config: ImageRequest.() -> Unit) {
        (getView(id) as ImageView).loadImage(res, config)
    }

    fun setVisibility(@IdRes id: Int, visibility: Int) {
        getView(id).visibility = visibility
    }

    fun setItemTag(tag: Any?) {
        itemView.tag = tag
    }

    fun setItemClickListener(l: View.OnClickListener) {
        itemView.setOnClickListener(l)
    }

    fun setOnClick(@IdRes id: Int, l: View.OnClickListener) {
        getView(id).setOnClickListener(l)
    }

    fun setClickAction(@IdRes id: Int, action: () -> Unit) {
        // The lambda is wrapped in a listener, which replaces any listener set before on that
        // view.
        getView(id).setOnClickListener { action() }
    }
}
