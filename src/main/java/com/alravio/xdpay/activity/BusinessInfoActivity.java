/*
 * Collects a user's city, education, street address and email, then sends them with the incoming
 * extras to CompanyInfoActivity. onCreate binds the views, registers the activity, keeps the
 * starting Intent's extras and fills the two option lists. Tapping the address or education row
 * opens a CommentDialog over one of those lists and records which list is showing in pickerType.
 * The dialog reports back through onSelectValue, which writes the chosen text into the city or
 * education field according to pickerType. next checks the four values in order and moves on only
 * when all are filled and the email passes FormatTools.isValidEmail.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoActivity extends BaseActivity implements SelectInter {

    @InjectView(R.id.tv_name)
    TextView mtv_name;
    @InjectView(R.id.edt_email)
    EditText medt_mail;
    @InjectView(R.id.top_bar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_education)
    TextView mtv_education;
    @InjectView(R.id.edt_address)
    EditText medt_address;
    @InjectView(R.id.rl_address)
    RelativeLayout mrl_address;
    @InjectView(R.id.cycle)
    TextView mcycle;
    @InjectView(R.id.nextBtn)
    Button mNextBtn;
    @InjectView(R.id.rl_education)
    RelativeLayout mrl_education;

    /**
     * Holds the most recently opened picker; each picker call replaces it with a new dialog.
     */
    private CommentDialog pickerDialog;

    private List<String> cityNames, educationNames;

    /**
     * Set to 1 by the city picker and 2 by the education picker; onSelectValue sends any value
     * other than 1 to the education field.
     */
    private int pickerType;

    /**
     * Taken from the starting Intent in onCreate; next adds four values to this same object and
     * forwards it, so whatever it already carried travels on too.
     */
    private Bundle extras;         //页面传值

    /**
     * Has to run before either picker opens, because the dialogs are built from these lists;
     * onCreate calls it as its last step.
     */
    private void initOptions() {
        //定义选择的城市
        cityNames = new ArrayList<>();
        cityNames.add("北京");
        cityNames.add("上海");
        cityNames.add("广州");
        cityNames.add("沈阳");
        cityNames.add("天津");
        cityNames.add("大连");

        //定义教育
        educationNames = new ArrayList<>();
        educationNames.add("博士");
        educationNames.add("硕士");
        educationNames.add("本科");
        educationNames.add("大专");
        educationNames.add("高中");
    }

    @OnClick(R.id.rl_address)
    public void showAddressPicker() {
        // Passing this activity as the SelectInter callback is what routes the dialog's choice
        // back to onSelectValue.
        pickerDialog = new CommentDialog(this, R.style.PickerDialog, cityNames, this);  //弹出对话框
        pickerDialog.show();
        // 设置Title文字
        pickerDialog.setTitleText(getResources().getString(R.string.select_province));
        //标识
        pickerType = 1;
    }

    @OnClick(R.id.rl_education)
    public void showEducationPicker() {
        pickerDialog = new CommentDialog(this, R.style.PickerDialog, educationNames, this);
        pickerDialog.show();
        // 设置Title文字
        pickerDialog.setTitleText(getResources().getString(R.string.select_education));
        pickerType = 2;
    }


    /**
     * Index callbacks are ignored; only onSelectValue updates the screen.
     */
    @Override
    public void onSelectIndex(int index) {

    }

    @Override
    public void onSelectValue(String value) {
        // With pickerType 1 and the value 上海, the city field shows 上海; after the education picker,
        // the same call fills the education field instead.
        if (pickerType == 1) {                 //城市
            mcycle.setText(value);
        } else {                               //教育
            mtv_education.setText(value);
        }
    }

    @OnClick(R.id.nextBtn)
    public void next() {                                                          //下一步
        String city = mcycle.getText().toString();
        String address = medt_address.getText().toString();                      //地址
        String education = mtv_education.getText().toString();
        String email = medt_mail.getText().toString();

        // Checks run in the order city, education, address, email, and only the first empty one is
        // reported; with both the city and the email empty, only the province prompt appears.
        if (city.equals("")) {
            AppToast.show(BusinessInfoActivity.this, getString(R.string.select_province));
        } else if (education.equals("")) {
            AppToast.show(BusinessInfoActivity.this, getString(R.string.select_education));
        } else if (address.equals("")) {
            AppToast.show(BusinessInfoActivity.this, getString(R.string.enter_address));
        } else if (email.equals("")) {
            AppToast.show(BusinessInfoActivity.this, getString(R.string.enter_email));
        } else {
            //邮箱的验证
            if (FormatTools.isValidEmail(email)) {                    //邮箱
                // The city goes under "address", the education under "education", the street
                // address under "row" and the email under "emil".
                Intent intent = new Intent(this, CompanyInfoActivity.class);
                //传值
                extras.putString("address", city);
                extras.putString("education", education);
                extras.putString("row", address);
                extras.putString("emil", email);
                intent.putExtras(extras);
                startActivity(intent);
            } else {
                AppToast.show(BusinessInfoActivity.this, getString(R.string.enter_emailFmtErr));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessinfo);
        ButterKnife.inject(this);
        CloseActivity.add(this);
        mTopBar.setActivity(BusinessInfoActivity.this);
        // 将activity暂存于实例中
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.personal_info));

        extras = getIntent().getExtras();                     //获取intent里面的bundle对象

        // The name label comes from BuildConfig.userName rather than from input, and next does not
        // check it.
        mtv_name.setText(BuildConfig.userName);
        //初始化数据
        initOptions();
    }


}
