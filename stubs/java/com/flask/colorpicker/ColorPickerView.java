/*
 * Stand-in for the colour picker library com.flask.colorpicker (not served): a grid of swatches,
 * hues across and shades down with greys in the last column; a touch selects the swatch's colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public int density = 10;
    public int selectedColor = Color.WHITE;
    public OnColorSelectedListener listener;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context) {
        super(context);
    }

    /** The colour of the swatch in column col and row row. */
    public int colorAt(int col, int row) {
        float shade = 1f - row / (float) density;
        if (col == density - 1) {
            return Color.HSVToColor(new float[]{0f, 0f, shade});
        }
        return Color.HSVToColor(new float[]{360f * col / (density - 1), 1f, shade});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) density;
        float h = getHeight() / (float) density;
        for (int col = 0; col < density; col++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(colorAt(col, row));
                canvas.drawRect(col * w, row * h, (col + 1) * w, (row + 1) * h, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(density - 1, Math.max(0, (int) (event.getX() * density / getWidth())));
            int row = Math.min(density - 1, Math.max(0, (int) (event.getY() * density / getHeight())));
            selectedColor = colorAt(col, row);
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
