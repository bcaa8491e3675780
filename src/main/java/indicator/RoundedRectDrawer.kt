/*
 * Draws rounded-rectangle indicator graphics on a Canvas. drawShape fills a given rect with the
 * color from params.shape and its corner radius, and drawItem builds a rect centred on (x, y) from
 * the item size. Each then draws a stroke with the same radius when both the stroke color and
 * width are nonzero. The two Paint objects and the RectF are reused, so each call overwrites their
 * color, width and bounds.
 */
package indicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.d_2
import kotlin.math.ceil
import shapes.IndicatorStyle
import shapes.RoundedRectItemSize
import shapes.RoundedRectShape

/**
 * Draws indicator shapes and items as rounded rectangles with an optional stroke.
 */
class RoundedRectDrawer(val params: IndicatorStyle) : IndicatorDrawer {

    val fillPaint: Paint = Paint()
    val strokePaint: Paint = Paint().apply { style = Paint.Style.STROKE }
    val rect = RectF()

    override fun drawShape(canvas: Canvas, rect: RectF) {
        // A shape that is not a RoundedRectShape throws ClassCastException here.
        val shape = params.shape as RoundedRectShape

        // Fill
        fillPaint.color = params.shape.B()
        val r = shape.itemSize.cornerRadius

        canvas.drawRoundRect(rect, r, r, fillPaint)

        // Stroke
        if (shape.strokeColor != 0 && shape.strokeWidth != 0f) {
            strokePaint.color = shape.strokeColor
            strokePaint.strokeWidth = shape.strokeWidth
            canvas.drawRoundRect(rect, r, r, strokePaint)
        }
    }

    override fun drawItem(
        canvas: Canvas,
        x: Float,
        y: Float,
        itemSize: d_2,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        // Any other item size type throws here; after the cast, itemWidth, itemHeight and
        // cornerRadius can be read.
        itemSize as RoundedRectItemSize
        fillPaint.setColor(color)
        // Each edge is rounded up separately, which keeps the width whole. For example, x = 10 and
        // width 5 give left = ceil(7.5) = 8 and right = ceil(12.5) = 13.
        rect.left = ceil(x - itemSize.itemWidth / 2.0f)
        rect.top = ceil(y - itemSize.itemHeight / 2.0f)
        rect.right = ceil(x + itemSize.itemWidth / 2.0f)
        rect.bottom = ceil(y + itemSize.itemHeight / 2.0f)

        // Android centres a stroke on the shape edge, so insetting by half the width keeps the
        // outline inside the item. A stroke of 4 moves each side in by 2.
        if (strokeWidth > 0.0f) {
            val offset: Float = strokeWidth / 2
            rect.left += offset
            rect.top += offset
            rect.right -= offset
            rect.bottom -= offset
        }

        val r: Float = itemSize.cornerRadius
        canvas.drawRoundRect(rect, r, r, fillPaint)

        // Stroke
        if (strokeColor != 0 && strokeWidth != 0f) {
            strokePaint.color = strokeColor;
            strokePaint.strokeWidth = strokeWidth;
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
    }

}
