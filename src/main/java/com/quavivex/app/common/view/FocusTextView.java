/*
 * Always reports itself as focused, so a TextView marquee set on it keeps scrolling even while
 * another view holds focus.
 */
package com.quavivex.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终处于焦点状态的TextView
 */
public class FocusTextView extends AppCompatTextView {

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
