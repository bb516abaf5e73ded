/*
 * A plain View with no drawing or behavior of its own; both constructors just pass through to
 * View.
 */
package com.dx.cooperation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
