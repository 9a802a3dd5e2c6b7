/*
 * Base for items that an overlay paints onto the canvas it passes in.
 */
package com.garmedor.translator.ui.activity.mltoolkitcamera

import android.graphics.Canvas

abstract class Graphic(private val overlay: GraphicOverlay) {

    abstract fun draw(canvas: Canvas, graphicOverlay: GraphicOverlay)
}
