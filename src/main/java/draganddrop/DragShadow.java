/*
 * Drag shadow for the Android drag-and-drop framework, drawn by a callback into a draw scope and
 * sized from a packed size. onProvideShadowMetrics sets the shadow size and centers the touch
 * point. onDrawShadow points a fresh draw scope at the system canvas and runs the callback.
 */
package draganddrop;

import drawscope.DrawScopeImpl;

import function.ValueCallback;

import runtime.DefaultConstructorMarker;

import unit.LayoutDirection;
import unit.ScreenDensity;

import geometry.PackedSize;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import graphics.CanvasWrapper;
import graphics.DrawingCanvas;

public final class DragShadow extends View.DragShadowBuilder {
    private final ScreenDensity density;
    private final long packedSize;
    private final ValueCallback drawBlock;

    private DragShadow(ScreenDensity density, long size, ValueCallback block) {
        this.density = density;
        this.packedSize = size;
        this.drawBlock = block;
    }

    public DragShadow(ScreenDensity density, long size, ValueCallback block, DefaultConstructorMarker constructorMarker) {
        this(density, size, block);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // A new scope is created on every draw; its previous params are read here and restored
        // after the callback, so the scope ends as it began.
        DrawScopeImpl drawScope = new DrawScopeImpl();
        ScreenDensity density = this.density;
        long packedSize = this.packedSize;
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        DrawingCanvas canvasState = CanvasWrapper.wrap(canvas);
        ValueCallback drawBlock = this.drawBlock;
        DrawScopeImpl.DrawParams drawParams = drawScope.getDrawParams();
        ScreenDensity prevDensity = drawParams.getDensity();
        LayoutDirection prevLayoutDirection = drawParams.getLayoutDirection();
        DrawingCanvas prevCanvasState = drawParams.getCanvas();
        long size = drawParams.getSize();
        DrawScopeImpl.DrawParams drawParams2 = drawScope.getDrawParams();
        drawParams2.setDensity(density);
        drawParams2.setLayoutDirection(layoutDirection);
        drawParams2.setCanvas(canvasState);
        drawParams2.setSize(packedSize);
        // save and restore keep transforms or clips made by drawBlock from leaking into the canvas
        // the framework passed in.
        canvasState.save();
        drawBlock.apply(drawScope);
        canvasState.restore();
        DrawScopeImpl.DrawParams drawParams3 = drawScope.getDrawParams();
        drawParams3.setDensity(prevDensity);
        drawParams3.setLayoutDirection(prevLayoutDirection);
        drawParams3.setCanvas(prevCanvasState);
        drawParams3.setSize(size);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        ScreenDensity density = this.density;
        long size = this.packedSize;
        // Width and height pass through toDp and then roundToPx, turning the packed size into
        // whole pixels for Point.
        outShadowSize.set(density.roundToPx(density.toDp(PackedSize.width(size))), density.roundToPx(density.toDp(PackedSize.height(size))));
        // Integer division centers the touch point and rounds down: a 101 by 50 shadow is touched
        // at (50, 25).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
