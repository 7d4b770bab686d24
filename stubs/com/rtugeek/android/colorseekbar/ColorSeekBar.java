// Stands in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), which is not served.
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour bar over an alpha bar, both with positions 0 to 255. The colour bar runs from white
 * through the hues to black; alpha position 0 is opaque and 255 clear.
 */
public class ColorSeekBar extends View {
    public static final int MAX_POSITION = 255;
    public static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorBarPosition;
    private int alphaBarPosition;
    private boolean movingAlpha;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        float scaled = colorBarPosition * (COLORS.length - 1f) / MAX_POSITION;
        int index = Math.min((int) scaled, COLORS.length - 2);
        int rgb = (Integer) new ArgbEvaluator().evaluate(scaled - index, COLORS[index], COLORS[index + 1]);
        return (MAX_POSITION - alphaBarPosition) << 24 | (rgb & 0xFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), half = getHeight() / 2f;
        int rgb = getColor() | 0xFF000000;
        paint.setShader(new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, half - 4, paint);
        paint.setShader(new LinearGradient(0, 0, width, 0, rgb, rgb & 0xFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, half + 4, width, getHeight(), paint);
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        float colorX = width * colorBarPosition / MAX_POSITION, alphaX = width * alphaBarPosition / MAX_POSITION;
        canvas.drawRect(colorX - 3, 0, colorX + 3, half - 4, paint);
        canvas.drawRect(alphaX - 3, half + 4, alphaX + 3, getHeight(), paint);
    }

    /**
     * A touch in the upper half moves the colour bar, in the lower half the alpha bar; the bar
     * chosen on the way down keeps the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            movingAlpha = event.getY() > getHeight() / 2f;
            // A scrolling parent must not take the drag over.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        int position = Math.round(event.getX() * MAX_POSITION / getWidth());
        if (movingAlpha) setAlphaBarPosition(position); else setColorBarPosition(position);
        if (listener != null) listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
