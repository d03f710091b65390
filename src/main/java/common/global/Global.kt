/*
 * get serves each class from an in-memory map and fills it on the first read by parsing the JSON
 * saved under the class name. put replaces both the map entry and the saved JSON, then calls that
 * class's PrefListeners and, for non-null values only, its Listeners.
 */
package common.global

import android.content.Context
import com.google.gson.Gson
import com.lanlatra.basic.app.App

/**
 * The app's one keyed store of prefs and beans (ReadingPref, User, …): kept as JSON in the app's
 * preferences, so a value put here reaches every reader and survives a restart.
 */
class Global private constructor(private val app: App) {

    interface PrefListener<T> {
        fun onChanged(pref: T?)
    }

    interface Listener<T> {
        fun onReaderInfoChanged(readerInfo: T)
    }

    private val gson = Gson()
    private val values = HashMap<Class<*>, Any?>()
    private val prefListeners = HashMap<Class<*>, MutableList<PrefListener<*>>>()
    private val listeners = HashMap<Class<*>, MutableList<Listener<*>>>()
    private val prefs get() = app.getSharedPreferences("global", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<T>): T? = values.getOrPut(clazz) {
        prefs.getString(clazz.name, null)?.let { gson.fromJson(it, clazz) }
    } as T?

    @Suppress("UNCHECKED_CAST")
    fun <T> put(clazz: Class<T>, value: T?) {
        values[clazz] = value
        prefs.edit().putString(clazz.name, value?.let { gson.toJson(it) }).apply()
        // Each listener list is copied first, so a listener that unregisters itself inside
        // onChanged does not disturb the loop.
        prefListeners[clazz]?.toList()?.forEach { (it as PrefListener<T>).onChanged(value) }
        if (value != null) listeners[clazz]?.toList()?.forEach { (it as Listener<T>).onReaderInfoChanged(value) }
    }

    fun <T> register(clazz: Class<T>, l: PrefListener<T>, notifyNow: Boolean) {
        prefListeners.getOrPut(clazz) { ArrayList() }.add(l)
        if (notifyNow) l.onChanged(get(clazz))
    }

    fun <T> unregister(clazz: Class<T>, l: PrefListener<T>) {
        prefListeners[clazz]?.remove(l)
    }

    fun <T> addListener(clazz: Class<T>, l: Listener<T>) {
        listeners.getOrPut(clazz) { ArrayList() }.add(l)
    }

    companion object {
        private var instance: Global? = null

        /** One store per running App. */
        @JvmStatic
        fun getInstance(): Global {
            val app = App.getInstance()
            // When App.getInstance() returns a different object, a new store starts with an empty
            // map and no listeners.
            return instance?.takeIf { it.app === app } ?: Global(app).also { instance = it }
        }
    }
}
