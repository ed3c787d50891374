/*
 * Draws a GraphicsLayer into the current DrawScope canvas and records it as a dependency of the
 * layer being drawn into. A hardware canvas leaves the layer's properties to the layer itself. On
 * a software canvas, alpha, blend mode, colour filter, offscreen compositing, position and matrix
 * are applied by hand through save or saveLayer, translate and concat. After drawing, the clip, Z
 * and software state are undone in the reverse order they were set, and the parent's tracker must
 * be active while this runs.
 */
package app.ui2

import androidx.collection.MutableScatterSet
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.nativeCanvas

internal fun DrawScope.drawLayer(layer: GraphicsLayer) {
    val canvas = drawContext.canvas
    val parentLayer = drawContext.graphicsLayer
    // A released layer draws nothing and is not recorded as a dependency.
    if (layer.released) return
    val internalImpl = layer.impl
    if (!internalImpl.hasContent) {
        // Rebuilding the display list is best effort: any failure is swallowed, and drawing
        // continues with whatever content the layer has.
        try {
            layer.updateDisplayList()
        } catch (_: Throwable) {
            // NOOP
        }
    }
    layer.beginRecording()
    // Z is enabled only for a positive elevation; zero or negative elevation leaves the canvas as
    // it is.
    val useZ = internalImpl.elevation > 0
    if (useZ) {
        canvas.enableZ()
    }
    val androidCanvas = canvas.nativeCanvas
    val isHardwareAccelerated = androidCanvas.isHardwareAccelerated
    if (!isHardwareAccelerated) {
        androidCanvas.save()
        val pos = layer.topLeft
        val x = pos.x.toFloat()
        val y = pos.y.toFloat()
        val size = layer.size
        val right = x + size.width.toFloat()
        val bottom = y + size.height.toFloat()
        val alpha = internalImpl.alpha
        val blendMode = internalImpl.blendMode
        // An extra paint layer is used only when a property cannot be drawn straight. For example,
        // alpha 0.5 with the default blend mode takes saveLayer, while alpha 1 with no filter
        // takes a plain save.
        if (alpha < 1.0f || blendMode != DrawScope.DefaultBlendMode ||
            internalImpl.colorFilter != null ||
            internalImpl.compositingStrategy == CompositingStrategy.Offscreen
        ) {
            // The paint is cached on the layer and reused on later draws.
            val paint = layer.paintHolder ?: Paint().also { layer.paintHolder = it }
            paint.alpha = alpha
            paint.blendMode = blendMode
            paint.colorFilter = internalImpl.colorFilter
            androidCanvas.saveLayer(
                x,
                y,
                right,
                bottom,
                paint.asFrameworkPaint(),
            )
        } else {
            androidCanvas.save()
        }
        // Translating before concat applies the layer's matrix in its own coordinates, with its
        // top-left corner as origin.
        androidCanvas.translate(x, y)
        androidCanvas.concat(internalImpl.matrix)
    }
    // Bounds clipping applies on any canvas, but outline clipping is added here only for software
    // canvases.
    val clipToOutline = layer.clipToBounds ||
            (!isHardwareAccelerated && internalImpl.clipToOutline)
    if (clipToOutline) {
        // Clip the content based on the outline of the graphics layer
        canvas.save()
        when (val layerOutline = layer.outline) {
            is Outline.Rectangle -> {
                canvas.clipRect(layerOutline.rect)
            }

            is Outline.Rounded -> {
                // Reuse the cached path when there is one, otherwise create and cache it
                var clipPath = layer.clipPath
                // rewind clears the cached path while keeping its storage, so only the new rounded
                // rect ends up in it.
                if (clipPath != null) {
                    clipPath.asAndroidPath().rewind()
                } else {
                    clipPath = Path()
                    layer.clipPath = clipPath
                }
                clipPath.addRoundRect(layerOutline.roundRect)
                canvas.clipPath(clipPath)
            }

            is Outline.Generic -> {
                canvas.clipPath(layerOutline.path)
            }
        }
    }

    // A single child sits in tracker.first, and a second child moves both into a set. Drawing A
    // then B leaves first null and the set {A, B}.
    if (parentLayer != null) {
        val tracker = parentLayer.tracker
        // Throws IllegalArgumentException if the parent is not currently tracking.
        require(tracker.active) { "Only add dependencies during a tracking" }
        val dependencySet = tracker.dependencySet
        if (dependencySet != null) {
            dependencySet.add(layer)
        } else {
            if (tracker.first != null) {
                val dependencies = MutableScatterSet<GraphicsLayer>()
                dependencies.add(tracker.first!!)
                dependencies.add(layer)
                tracker.dependencySet = dependencies
                tracker.first = null
            } else tracker.first = layer
        }

        // A layer that was not tracked by the parent before counts as a new usage
        val previousDependencies = tracker.second
        // A layer found among the previous dependencies, in second or as third, was already
        // counted, so only layers absent there raise parentUsageCount. Removing it from second, or
        // clearing third, marks it as seen in this pass.
        val shouldIncrementObserverCount = if (previousDependencies != null) {
            !previousDependencies.remove(layer)
        } else if (tracker.third !== layer) {
            true
        } else {
            tracker.third = null
            false
        }

        if (shouldIncrementObserverCount) {
            layer.parentUsageCount++
        }
    }

    internalImpl.draw(canvas)

    if (clipToOutline) {
        canvas.restore()
    }

    if (useZ) {
        canvas.disableZ()
    }

    if (!isHardwareAccelerated) {
        androidCanvas.restore()
    }
}
