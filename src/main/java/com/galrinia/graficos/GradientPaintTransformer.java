/*
 * Contract that takes a GradientPaint and a target Shape and returns a GradientPaint.
 */
package com.galrinia.graficos;

import java.awt.GradientPaint;
import java.awt.Shape;

public interface GradientPaintTransformer {
    public GradientPaint transform(GradientPaint paint, Shape target);
}
