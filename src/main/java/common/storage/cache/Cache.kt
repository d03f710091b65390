/*
 * Reads ints from the private cache preferences file through one shared instance; a missing key
 * gives 0.
 */
package common.storage.cache

import android.content.Context
import com.lanlatra.basic.app.App

class Cache private constructor() {
    fun getInt(key: String): Int =
        App.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE).getInt(key, 0)

    companion object {
        val instance = Cache()
    }
}
