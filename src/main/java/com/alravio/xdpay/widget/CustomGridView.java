/*
 * A GridView that, inside a scrolling parent, measures tall enough to show all its rows rather
 * than a clipped area.
 */
package com.alravio.xdpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * ScrollView中嵌套GridView  高度自适应
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context paramContext) {
        super(paramContext);

    }

    public CustomGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

    }

    public CustomGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void onMeasure(int paramInt1, int paramInt2) {
        // Width passes through unchanged. Height becomes AT_MOST with a large bound, so the grid
        // sizes to its content.
        super.onMeasure(paramInt1, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
