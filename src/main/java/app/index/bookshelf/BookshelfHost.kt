package app.index.bookshelf

import android.content.Context

/** What builds the bookstore's rows (createFirstHeat, bindTemp3): the channel page's adapter. */
interface BookshelfHost {
    val context: Context
}
