/*
 * Binds the negative button, product list and title of a CustomDialog for ButterKnife.inject. Each
 * required view found by id is assigned to the dialog's field, and button clicks and list item
 * clicks are wired to the dialog's handlers.
 */
package com.alravio.xdpay.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomDialog$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final CustomDialog target, Object source) {
        View view;
        // A missing view for any id makes findRequiredView fail, with this text naming the field
        // in the error.
        view = finder.findRequiredView(source, 2131428125, "field 'mnegativeBtn' and method 'negative'");
        target.mnegativeBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onNegativeClick();
            }
        });
        view = finder.findRequiredView(source, 2131428124, "field 'mlv_money' and method 'setOnItemClick'");
        target.mlv_money = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onListItemClick(p0, p1, p2, p3);
            }
        });
        view = finder.findRequiredView(source, 2131428057, "field 'mtv_title'");
        target.mtv_title = (TextView) view;
    }

    /**
     * Nulls all three view fields; the listeners set in inject stay on the views.
     */
    public static void reset(CustomDialog target) {
        target.mnegativeBtn = null;
        target.mlv_money = null;
        target.mtv_title = null;
    }
}
