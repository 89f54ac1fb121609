/*
 * setStarMark clamps the score and calls invalidate, so onDraw redraws all five marks. Each mark
 * is painted grey first, then painted over in orange from its left edge for its share of the
 * score.
 */
package com.qs.service96345.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Five round marks, filled up to the mark (0..5), the rest grey.
 */
class StarBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var starMark = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setStarMark(mark: Float) {
        starMark = mark.coerceIn(0f, 5f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each mark gets a square cell of side size. For a 500 by 60 view, size is 60 and radius
        // is 24.
        val size = Math.min(width / 5f, height.toFloat())
        val radius = size * 0.4f
        val cy = height / 2f
        for (i in 0 until 5) {
            val cx = size * i + size / 2
            paint.color = Color.LTGRAY
            canvas.drawCircle(cx, cy, radius, paint)
            // The part of this mark covered by the score, 0..1.
            val fill = (starMark - i).coerceIn(0f, 1f)
            if (fill > 0) {
                canvas.save()
                // With a mark of 2.5, the third circle has fill 0.5, so the clip keeps its left
                // half, from cx - 24 to cx.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius)
                paint.color = Color.rgb(255, 170, 0)
                canvas.drawCircle(cx, cy, radius, paint)
                canvas.restore()
            }
        }
    }
}
