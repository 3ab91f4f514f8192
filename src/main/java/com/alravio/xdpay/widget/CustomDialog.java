/*
 * Shows a themed dialog listing phone products and hands the chosen product's details to a
 * SelectMoneyInterface. onCreate inflates dialog_money, binds the views and then builds the
 * adapter, which needs mlv_money to be bound already. Tapping a row closes the dialog and reports
 * four fields of that product; the negative button only closes it.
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
import com.alravio.xdpay.adapter.SelecterMoneyAdapter;
import com.alravio.xdpay.jsondto.PmsPhoneProducts;
import com.alravio.xdpay.net.SelectMoneyInterface;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends Dialog {

    private Context context;
    private SelecterMoneyAdapter adapter;
    private SelectMoneyInterface listener;
    @InjectView(R.id.lv_money)
    ListView mlv_money;
    @InjectView(R.id.btn_negative)
    Button mnegativeBtn;
    @InjectView(R.id.tv_title)
    TextView mtv_title;
    /**
     * This empty list is replaced by whatever the constructor receives.
     */
    private List<PmsPhoneProducts> items = new ArrayList<PmsPhoneProducts>();

    public CustomDialog(Context context, int theme, List<PmsPhoneProducts> items, SelectMoneyInterface listener) {
        super(context, theme);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * The adapter is attached first and then given the products. Rows follow items in order, so a
     * tapped position indexes items.
     */
    private void initAdapter() {
        adapter = new SelecterMoneyAdapter(context);
        mlv_money.setAdapter(adapter);
        adapter.setProducts(items);
    }

    @OnClick(R.id.btn_negative)
    public void onNegativeClick() {
        dismissDialog();
    }

    @OnItemClick(R.id.lv_money)
    public void onListItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // With no listener, a tap does nothing, not even closing the dialog.
        if (listener != null) {
            dismiss();
            // Callbacks always run in this order: content, price, delay times, id, all read from
            // the same item.
            listener.onProdContent(items.get(paramInt).getProdcontent());
            listener.onProdPrice(items.get(paramInt).getProdprice());
            listener.onProdDelayTimes(items.get(paramInt).getProddelaytimes());
            listener.onProdId(items.get(paramInt).getProdid());
        }
    }

    public void setTitleText(String title) {
        mtv_title.setText(title);
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_money);
        ButterKnife.inject(this);
        initAdapter();
    }

}
