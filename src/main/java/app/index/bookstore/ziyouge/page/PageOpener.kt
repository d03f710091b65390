package app.index.bookstore.ziyouge.page

import app.index.bookstore.ziyouge.ChannelFragmentFactory

/** The bookstore page that hosts channel pages. */
interface PageOpener {
    fun openPage(url: String, page: ChannelFragmentFactory)
}
