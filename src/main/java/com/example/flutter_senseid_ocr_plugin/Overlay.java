package com.example.flutter_senseid_ocr_plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a card-shaped frame in the middle of the view. Its rectangle, in
 * view coordinates, is the area that detection is restricted to.
 */
public class Overlay extends View {
    /**
     * Width to height of an ID or bank card (85.6 mm x 54 mm).
     */
    private static final float CARD_RATIO = 85.6f / 54f;
    /**
     * The frame spans this share of the view's width, or of its height when the view is wide.
     */
    private static final float FILL = 0.85f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * A new RectF each call, so the caller may map it in place.
     */
    public RectF getTargetRestrictArea() {
        float width = Math.min(getWidth() * FILL, getHeight() * FILL * CARD_RATIO);
        float height = width / CARD_RATIO;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(getTargetRestrictArea(), framePaint);
    }
}
