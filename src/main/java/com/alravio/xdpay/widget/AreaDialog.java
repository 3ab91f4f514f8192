/*
 * Shows a dialog whose confirm button writes a province and city from BuildConfig into the
 * SelectAreaInterface given at construction and then closes, while the back button only closes.
 * Views are bound in onCreate, so the buttons and cityPicker are null until the dialog is first
 * created.
 */
package com.alravio.xdpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.city.CityPicker;
import com.alravio.xdpay.net.SelectAreaInterface;
import com.alravio.xdpay.utils.BuildConfig;

public class AreaDialog extends Dialog {
    @InjectView(R.id.mSure)
    Button mSure;
    @InjectView(R.id.mBack)
    Button mBack;
    private SelectAreaInterface selectAreaInterface;
    private CityPicker cityPicker;
    private Context context;

    public AreaDialog(Context context, int theme, SelectAreaInterface selectAreaInterface) {
        super(context, theme);
        this.context = context;
        this.selectAreaInterface = selectAreaInterface;
    }

    @OnClick(R.id.mSure)
    public void sure() {
        // The values come from BuildConfig static fields, not from cityPicker, so the interface
        // receives whatever those fields hold at click time.
        selectAreaInterface.setProvinceId(BuildConfig.provinceCode);
        selectAreaInterface.setProvinceName(BuildConfig.provinceName);
        selectAreaInterface.setCityName(BuildConfig.cityName);
        selectAreaInterface.setCityId(BuildConfig.cityCode);

        dismiss();

    }

    @OnClick(R.id.mBack)
    public void back() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area);
        // Injection must follow setContentView, because the button ids are looked up in the
        // inflated layout.
        ButterKnife.inject(this);
        cityPicker = (CityPicker) this.findViewById(R.id.city_picker);
    }
}
