/*
 * Binds the views of a CardTypeDialog for ButterKnife.inject. Each required view is looked up in
 * source by id, cast, and stored in the dialog's package-visible field. The list and the button
 * get listeners that forward to the dialog's handlers, and reset clears the same three fields.
 */
package com.alravio.xdpay.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CardTypeDialog$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final CardTypeDialog target, Object source) {
        View view;
        // findRequiredView fails with this description text when the id is absent, so the layout
        // must hold all three views.
        view = finder.findRequiredView(source, 2131428126, "field 'mlv' and method 'setOnItemClick'");
        target.mlv = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onListItemClick(p0, p1, p2, p3);
            }
        });
        view = finder.findRequiredView(source, 2131428057, "field 'mtv_title'");
        target.mtv_title = (TextView) view;
        view = finder.findRequiredView(source, 2131428127, "field 'mnegative' and method 'negative'");
        target.mnegative = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p0) {
                target.onNegativeClick();
            }
        });
    }

    public static void reset(CardTypeDialog target) {
        target.mlv = null;
        target.mtv_title = null;
        target.mnegative = null;
    }
}
