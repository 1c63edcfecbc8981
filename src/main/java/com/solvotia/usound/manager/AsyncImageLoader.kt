/*
 * Downloads an image over HTTP and shows it in a SimpleImageView, using a fallback drawable when
 * nothing can be decoded. loadInto shows the view's loading indicator, runs downloadBitmap on a
 * background thread, then switches back to the UI thread to set the drawable and hide the
 * indicator.
 */
package com.solvotia.usound.manager

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.solvotia.usound.utility.SimpleImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.net.HttpURLConnection
import java.net.URL

class AsyncImageLoader {

    private fun downloadBitmap(url: String): Bitmap? {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()

            // decodeStream returns null when the bytes are not an image, and that null reaches the
            // caller like a failed download.
            val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun loadInto(vsi: SimpleImageView, imageUrl: String, defaultDrawable: Drawable) {
        vsi.setLoadingVisibility(View.VISIBLE)
        doAsync {
            val bitmap = downloadBitmap(imageUrl)
            val drawable = BitmapDrawable(Resources.getSystem(), bitmap)
            uiThread {
                // The drawable is built even when bitmap is null, but it is only used when a
                // bitmap was decoded.
                vsi.setDrawable(if (bitmap != null) drawable else defaultDrawable)
                vsi.setLoadingVisibility(View.GONE)
            }
        }
    }
}
