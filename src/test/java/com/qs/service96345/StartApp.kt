/*
 * Launches the app, draws its first screen into a 1080x1920 bitmap saved as PNG, then prints the
 * visible texts by walking the view tree depth first.
 */
package com.qs.service96345

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here, with Robolectric as its host: `mvn test -Dtest=StartApp`. Launches the app from its
 * manifest, saves the first screen as target/start/screen.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = launch()
        val root = activity.window.decorView
        // Exact measure and layout at the bitmap's size, so the draw fills all of it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/screen.png")
        // Relative to the working directory; mkdirs creates target/start if it is absent.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${activity.javaClass.simpleName} saved to ${file.absolutePath}; it shows:")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any parent is hidden, so the whole subtree is skipped.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty EditText prints its hint instead, if it has one.
            val text = if (view.text.isEmpty() && view is EditText) view.hint else view.text
            if (!text.isNullOrEmpty()) println("  $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
