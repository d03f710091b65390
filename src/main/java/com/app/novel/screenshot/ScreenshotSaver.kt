package com.app.novel.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File

object ScreenshotSaver {
    /** Draws the laid-out [view] into a PNG in the app's own pictures folder and returns the file. */
    fun save(view: View?, activity: Activity?): File? {
        if (view == null || activity == null) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir, "screenshots")
        dir.mkdirs()
        return File(dir, "popularize_${System.currentTimeMillis()}.png").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
