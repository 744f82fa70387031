package com.selleren.iifans.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * Coach-mark overlay: dims everything except the areas of its hints, rings each area and writes
 * the hint's description beside it (below the area, or above when there is no room below). A
 * disabled hint is written in grey. Setting a hint for an area already shown replaces it.
 */
class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val hints = mutableListOf<Hint>()
    private val density = resources.displayMetrics.density

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(170, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val disabledTextPaint = TextPaint(textPaint).apply {
        color = Color.GRAY
    }

    fun setHint(hint: Hint) {
        hints.removeAll { it.area == hint.area }
        hints.add(hint)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padding = 6 * density
        val holes = Path().apply { fillType = Path.FillType.EVEN_ODD }
        holes.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        val areas = hints.map {
            RectF(it.area).apply { inset(-padding, -padding) }
        }
        areas.forEach { holes.addRoundRect(it, padding, padding, Path.Direction.CW) }
        canvas.drawPath(holes, dimPaint)

        hints.forEachIndexed { index, hint ->
            val area = areas[index]
            canvas.drawRoundRect(area, padding, padding, ringPaint)
            val margin = (16 * density).toInt()
            val textWidth = (width - 2 * margin).coerceAtLeast(1)
            val paint = if (hint.isDisable) disabledTextPaint else textPaint
            val layout = StaticLayout.Builder
                .obtain(hint.description, 0, hint.description.length, paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
            val below = area.bottom + padding
            val top = if (below + layout.height <= height) below else area.top - padding - layout.height
            canvas.save()
            canvas.translate(margin.toFloat(), top)
            layout.draw(canvas)
            canvas.restore()
        }
    }
}
