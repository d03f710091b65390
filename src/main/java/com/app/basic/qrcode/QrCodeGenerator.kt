/*
 * Turns text into a black-and-white bitmap through ZXing's MultiFormatWriter. addLogo can then
 * paint a picture into the middle of that bitmap.
 */
package com.app.basic.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QrCodeGenerator {
    /** High error correction, so the code still reads with a logo over its centre. */
    fun encode(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        // MARGIN 1 keeps a one-module quiet zone around the code.
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
        // The matrix can come out larger than the requested size when the code needs more modules;
        // the bitmap takes the matrix's size.
        val m = MultiFormatWriter().encode(content, format, width, height, hints)
        // Pixels run row by row. Pixel i is column i % width of row i / width, so in a 200-wide
        // matrix i = 401 is column 1 of row 2.
        val pixels = IntArray(m.width * m.height) { if (m[it % m.width, it / m.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(m.width, m.height, Bitmap.Config.ARGB_8888)
            .apply { setPixels(pixels, 0, m.width, 0, 0, m.width, m.height) }
    }

    companion object {
        /** Draws [logo] over the centre fifth of [qr], in place. */
        @JvmStatic
        fun addLogo(qr: Bitmap, logo: Bitmap?) {
            logo ?: return
            val size = qr.width / 5f
            val left = (qr.width - size) / 2
            val top = (qr.height - size) / 2
            // Canvas needs a mutable bitmap; a bitmap from encode qualifies because createBitmap
            // with a size returns a mutable one.
            Canvas(qr).drawBitmap(logo, null, RectF(left, top, left + size, top + size), null)
        }
    }
}
