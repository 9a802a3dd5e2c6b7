/*
 * Draws a set of Graphic items guarded by one lock. add and clear may be called from any thread
 * and request a redraw. onDraw recomputes the scale factors and centring margins, then draws each
 * graphic.
 */
package com.garmedor.translator.ui.activity.mltoolkitcamera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val lock = Any()
    /**
     * A HashSet keeps one copy per instance, and its draw order is unspecified.
     */
    private val graphics = HashSet<Graphic>()

    var widthScaleFactor = 1.0f
    var heightScaleFactor = 1.0f
    private var previewWidth = 0
    private var previewHeight = 0
    private var marginTop = 0
    private var marginLeft = 0



    fun add(graphic: Graphic) {
        synchronized(lock) {
            graphics.add(graphic)
        }
        // postInvalidate can be called off the UI thread.
        postInvalidate()
    }

    fun clear() {
        synchronized(lock) {
            graphics.clear()
        }
        postInvalidate()
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Maps preview pixels to view pixels. For example, a 1080-wide view and a 540-wide
            // preview give 2.0.
            widthScaleFactor = width.toFloat() / previewWidth.toFloat()
            heightScaleFactor = height.toFloat() / previewHeight.toFloat()

            marginTop = ((height - heightScaleFactor * previewHeight) / 2).toInt()
            marginLeft = ((width - widthScaleFactor * previewWidth) / 2).toInt()
        }

        synchronized(lock) {
            for (graphic in graphics) {
                graphic.draw(canvas, this)
            }
        }
    }
}
