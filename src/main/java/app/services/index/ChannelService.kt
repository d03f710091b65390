package app.services.index

import androidx.fragment.app.Fragment

/** Gives the bookstore's list, classify and heat pages. */
interface ChannelService {
    fun createListFragment(index: Int, finished: Boolean): Fragment?

    fun createFragment(): Fragment?

    fun createHeatFragment(position: Int): Fragment?
}
