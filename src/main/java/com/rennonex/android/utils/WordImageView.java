package com.rennonex.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose art is a placeholder shape: it also shows the word of its content description
 * (each space starts a line) on a band of the screen's background colour along its bottom, so that a reader
 * can tell what it does; without an image it shows nothing. It hides, shows and takes images like any ImageView.
 */
public class WordImageView extends AppCompatImageView {

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint band = new Paint();

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray colours = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground, android.R.attr.textColorPrimary});
        band.setColor(colours.getColor(0, 0xFFFFFFFF));
        text.setColor(colours.getColor(1, 0xFF000000));
        colours.recycle();
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null || getDrawable() == null) { // no art, no button to name
            return;
        }
        String[] lines = getContentDescription().toString().split(" ");
        // 11sp, smaller when a line is wider than the button
        text.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, text.measureText(line));
        }
        if (widest > getWidth()) {
            text.setTextSize(text.getTextSize() * getWidth() / widest);
        }
        float lineHeight = text.getFontSpacing();
        float top = getHeight() - lineHeight * lines.length;
        canvas.drawRect(0, top, getWidth(), getHeight(), band);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], getWidth() / 2f, top + i * lineHeight - text.ascent(), text);
        }
    }
}
