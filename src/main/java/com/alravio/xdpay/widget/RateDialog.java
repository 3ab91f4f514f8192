/*
 * Shows a list of rate strings taken from RateInfo items. onCreate inflates the layout, binds
 * views through ButterKnife, then fills the list. Tapping a row dismisses the dialog and reports
 * both the rate string and the row position to SelectInter; the negative button only dismisses.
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
import com.alravio.xdpay.jsondto.RateInfo;
import com.alravio.xdpay.net.SelectInter;

import java.util.ArrayList;
import java.util.List;

public class RateDialog extends Dialog {

    /**
     * 数据适配器
     */
    private SelectAdapter adapter;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 选择接口
     */
    private SelectInter selectInter;
    @InjectView(R.id.tv_title)
    TextView mtv_title;
    @InjectView(R.id.negative)
    Button mnegative;
    @InjectView(R.id.filter_list)
    ListView mlv;
    private List<RateInfo> rates;

    /**
     * The rates list is kept by reference, and row positions index into it, so it must not change
     * while the dialog is showing.
     */
    public RateDialog(Context context, int theme,List<RateInfo> rates, SelectInter selectInter) {
        super(context, theme);
        this.context = context;
        this.rates = rates;
        this.selectInter = selectInter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rate_select_dialog);
        ButterKnife.inject(this);
        fillRateList();
    }

    /**
     * A null list leaves the ListView without an adapter; an empty list gives an adapter with no
     * rows.
     */
    private void fillRateList() {
        List<String> rateString = new ArrayList<String>();
        if(rates != null){
            for (RateInfo rateInfo : rates) {
                rateString.add(rateInfo.getRate());
            }

            adapter = new SelectAdapter(context, rateString);
            mlv.setAdapter(adapter);
        }
    }

    @OnItemClick(R.id.filter_list)
    public void onRateSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Dismisses before the callbacks; tapping the third row calls onSelectValue with
        // rates.get(2).getRate() and then onSelectIndex(2).
        dismissDialog();
        // 返回数据
        selectInter.onSelectValue(rates.get(position).getRate());
        selectInter.onSelectIndex(position);
    }

    // 控件赋值
    public void setTitleText(String title) {
        // mtv_title is bound only in onCreate, so this must be called after the dialog has been
        // created.
        mtv_title.setText(title);
    }

    public void dismissDialog() {
        dismiss();
    }

    @OnClick(R.id.negative)
    public void onNegativeClick() {
        dismissDialog();
    }

}
