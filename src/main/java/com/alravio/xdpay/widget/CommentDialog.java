/*
 * Shows a themed dialog listing plain strings and reports the tapped entry through a SelectInter.
 * The constructor only stores its inputs. onCreate sets the layout, binds the views and then sets
 * the adapter, since mlv is null until binding runs. The negative button just closes the dialog.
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
import com.alravio.xdpay.net.SelectInter;

import java.util.List;

public class CommentDialog extends Dialog {

    private Context              context;
    private SelectAdapter        adapter;
    private SelectInter          listener;
    @InjectView(R.id.tv_title)
    TextView                     mtv_title;
    @InjectView(R.id.negative)
    Button                       mnegative;
    @InjectView(R.id.lv_dialog)
    ListView                     mlv;

    private List<String>         items;

    public CommentDialog(Context context, int theme, List<String> items, SelectInter listener) {
        super(context, theme);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    private void initAdapter() {
        // The adapter receives the items list itself, so list positions match indexes into items
        // and onListItemClick can look up the tapped string directly.
        adapter = new SelectAdapter(context, items);
        mlv.setAdapter(adapter);
    }

    @OnClick(R.id.negative)
    public void onNegativeClick() {
        dismissDialog();
    }

    @OnItemClick({ R.id.lv_dialog })
    public void onListItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The dialog closes before the listener calls. onSelectValue always precedes
        // onSelectIndex.
        dismissDialog();
        // Example: for items "a", "b", a tap on the second row sends "b" and then 1.
        listener.onSelectValue(items.get(paramInt));
        listener.onSelectIndex(paramInt);
    }

    /**
     * Needs mtv_title to be bound, so call it only after the dialog's onCreate has run.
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
