package com.ixrotra.date.view.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that draws the items beside its centre smaller, turned, paler and greyer, as the
 * unselected values say. The effect grows with the distance from the centre up to the action
 * distance; Integer.MAX_VALUE stands for half an item.
 */
public class FancyCoverFlow extends Gallery {
    private float unselectedSaturation = 1, unselectedScale = 1, scaleDownGravity = 0.5f;
    /**
     * maxRotation 0 means no turning. Integer.MAX_VALUE is a marker for "half an item", not a
     * distance.
     */
    private int maxRotation, actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();
    private final Paint paint = new Paint();

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /** Where a shrunk item stays put: 0 its top, 1 its bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /** Degrees an item at full effect is turned about its vertical axis. */
    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    /** -1 (full effect, left) .. 0 (centred) .. 1 (full effect, right). */
    private float effect(View child) {
        // The marker gives half the child's width, so a child 200 wide reaches full effect 100 px
        // from the centre. The floor of 1 keeps a zero width or distance from dividing by zero.
        float distance = Math.max(1, actionDistance == Integer.MAX_VALUE ? child.getWidth() / 2 : actionDistance);
        // The child's centre measured from the gallery's centre, in action distances. Example:
        // gallery 1000 wide, child 200 wide at left 600, distance 100: (600 + 100 − 500) / 100 =
        // 2, clamped to 1.
        float offset = (child.getLeft() + child.getWidth() / 2 - getWidth() / 2) / distance;
        return Math.max(-1, Math.min(1, offset));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Gallery sets the unselected alpha
        super.getChildStaticTransformation(child, t);
        float effect = effect(child);
        // Scale 1 in the centre and unselectedScale at full effect: an effect of 0.5 with
        // unselectedScale 0.8 gives 0.9.
        float scale = 1 - Math.abs(effect) * (1 - unselectedScale);
        float pivotX = child.getWidth() / 2f;
        float pivotY = child.getHeight() * scaleDownGravity;
        Matrix matrix = t.getMatrix();
        // The camera is shared by all children; save and restore keep one child's rotation from
        // adding to the next.
        camera.save();
        // The sign follows the side, so items on the left and right turn opposite ways.
        camera.rotateY(-effect * maxRotation);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the pivot to the origin before the rotation, scales, then moves it back. Rotation
        // and scaling thus happen about the child's horizontal centre, at scaleDownGravity of its
        // height.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postScale(scale, scale);
        matrix.postTranslate(pivotX, pivotY);
        // true makes Gallery apply t to this child.
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 1 in the centre, down to unselectedSaturation at full effect; 0 is fully
        // grey.
        colorMatrix.setSaturation(1 - Math.abs(effect(child)) * (1 - unselectedSaturation));
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The child is drawn into a layer limited to its own bounds. On restore the layer is put
        // on the canvas through paint, so the colour filter greys it. The shared paint gets a new
        // filter for each child.
        int count = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint,
                Canvas.ALL_SAVE_FLAG);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return more;
    }

    public static class LayoutParams extends Gallery.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
