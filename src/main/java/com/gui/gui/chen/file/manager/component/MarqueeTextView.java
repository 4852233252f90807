package com.gui.gui.chen.file.manager.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Reports itself as always focused, unless setFocusedForever(false), and ignores focus changes.
 * This way a marquee keeps scrolling even while another view holds the real focus.
 */
public class MarqueeTextView extends TextView {

    private boolean focusedForever = true;

    @Override
    public boolean isFocused() {
        return focusedForever || super.isFocused();
    }

    @Override
    protected void onFocusChanged(boolean focused,
                                  int direction,
                                  Rect previouslyFocusedRect) {
        // do nothing
    }

    public void setFocusedForever(boolean focusedForever) {
        this.focusedForever = focusedForever;
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
