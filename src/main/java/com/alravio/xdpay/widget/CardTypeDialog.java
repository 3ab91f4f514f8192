/*
 * Shows a themed dialog that lists the value of each ItemInfo and reports the user's pick through
 * a SelectInter. onCreate sets the layout, binds the views and then fills the list. Tapping a row
 * closes the dialog and passes the chosen value and its position to the listener; the negative
 * button only closes it.
 */
package com.alravio.xdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.adapter.SelectAdapter;
import com.alravio.xdpay.jsondto.ItemInfo;
import com.alravio.xdpay.net.SelectInter;

import java.util.ArrayList;
import java.util.List;

public class CardTypeDialog extends Dialog {

    private Context context;
    private SelectAdapter adapter;
    private SelectInter listener;
    @InjectView(R.id.tv_title)
    TextView mtv_title;
    @InjectView(R.id.lv_dialog)
    ListView mlv;
    @InjectView(R.id.negative)
    Button mnegative;
    private List<ItemInfo> items;

    public CardTypeDialog(Context context, int theme, List<ItemInfo> items, SelectInter listener) {
        super(context, theme);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Builds one string per item in the same order, so a list position is also an index into
     * items. With null items no adapter is set and the list stays empty.
     */
    private void initAdapter() {
        List<String> list = new ArrayList<>();
        if (items != null) {
            for (ItemInfo info : items) {
                list.add(info.getValue());
            }
            adapter = new SelectAdapter(context, list);
            mlv.setAdapter(adapter);
        }
    }

    @OnClick(R.id.negative)
    public void onNegativeClick() {
        dismissDialog();
    }

    @OnItemClick({R.id.lv_dialog})
    public void onListItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The listener must be non-null. Example: for items A, B, a tap on position 1 sends B's
        // value and then index 1.
        dismissDialog();
        listener.onSelectValue(items.get(paramInt).getValue());
        listener.onSelectIndex(paramInt);
    }

    /**
     * Works only after onCreate has bound mtv_title, that is, once the dialog has been shown or
     * created.
     */
    public void setTitleText(String title) {
        mtv_title.setText(title);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        ButterKnife.inject(this);

        initAdapter();
    }

}
