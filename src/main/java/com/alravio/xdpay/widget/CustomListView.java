/*
 * A ListView that measures to the full height of its rows, so a scrolling parent can show every
 * item at once.
 */
package com.alravio.xdpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
    public CustomListView(Context paramContext) {
        super(paramContext);
    }

    public CustomListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public CustomListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void onMeasure(int paramInt1, int paramInt2) {
        // Replaces the height spec with AT_MOST and a large bound; the width spec is kept.
        super.onMeasure(paramInt1, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
