/*
 * Keeps the skin name in the skin SharedPreferences and tells registered listeners when it
 * changes. Listeners are grouped by Activity in a WeakHashMap, so a group disappears once its
 * Activity is garbage-collected.
 */
package app.skin

import android.app.Activity
import android.content.Context
import com.lanlatra.basic.app.App
import java.util.WeakHashMap

interface SkinListener {
    fun onSkinChanged(skin: String)
}

/** 当前皮肤（"light" / "night"），保存在 SharedPreferences；按页面登记的监听者在切换时收到通知 */
object SkinManager {
    private val listeners = WeakHashMap<Activity?, MutableList<SkinListener>>()

    private fun prefs() = App.getInstance().getSharedPreferences("skin", Context.MODE_PRIVATE)

    /**
     * Defaults to light when nothing has been stored yet.
     */
    fun currentSkin(): String = prefs().getString("skin", "light")!!

    fun setSkin(name: String) {
        prefs().edit().putString("skin", name).apply()
        listeners.values.flatten().forEach { it.onSkinChanged(name) }
    }

    fun register(activity: Activity?, listener: SkinListener) {
        listeners.getOrPut(activity) { mutableListOf() }.add(listener)
    }

    fun unregister(activity: Activity?, listener: SkinListener) {
        listeners[activity]?.remove(listener)
    }
}
