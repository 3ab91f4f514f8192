/*
 * Shows the card chosen on the previous screen, takes a repayment amount, and passes the amount
 * along with all received extras to RepaymentsDetailsActivity. onCreate fills the labels from the
 * extras written by AddCreditCardActivity: bank_name, tail_number, real_name and time_num. next
 * reuses the same Bundle and adds money before starting the details screen.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.TopBarView;

public class AddCreditCardNextActivity extends BaseActivity
{

  @InjectView(R.id.mTopBar)
  TopBarView mTopBar;

  @InjectView(R.id.mcard_name)
  TextView mcard_name;

  @InjectView(R.id.mcard_num)
  TextView mcard_num;

  @InjectView(R.id.muser_name)
  TextView muser_name;

  @InjectView(R.id.mpay_time)
  TextView mpay_time;

  @InjectView(R.id.medt_money)
  EditText medt_money;

  @InjectView(R.id.mnextBtn)
  Button mnextBtn;
  private Bundle extras;
  private boolean ready;

  public AddCreditCardNextActivity()
  {
    this.ready = true;
  }

  @OnClick({R.id.mnextBtn})
  public void next()
  {
    // Checks run in order: empty amount, then an amount not above zero, then no repayments left.
    // For example, "0.00" parses to 0.0 and is refused, and a time_num of "0" blocks the step.
    if (this.medt_money.getText().toString().equals("")) {
      AppToast.show(this, getString(R.string.prompt_repay_money));
    }else if (Float.parseFloat(this.medt_money.getText().toString()) <= 0.0F) {
      AppToast.show(this, getString(R.string.prompt_repay_money_0));
    }
    else if (Integer.parseInt(this.extras.getString("time_num")) <= 0) {
      AppToast.show(this, getString(R.string.prompt_repay_num));
    } else {
      Intent intent = new Intent(this, RepaymentsDetailsActivity.class);
      // The amount is forwarded as typed, as a string, not as the parsed float.
      this.extras.putString("money", this.medt_money.getText().toString());
      intent.putExtras(this.extras);
      startActivity(intent);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_credit_card_next);
    ButterKnife.inject(this);

    this.mTopBar.setActivity(this);
    CloseActivity.add(this);
    InitApplication.getInstance().addActivity(this);
    FormatTools.addDecimalWatcher(this.medt_money);
    this.mTopBar.setTitle(getResources().getString(R.string.tv_creditcardName));
    // The extras must be read before the labels below, since every label comes from them.
    this.extras = getIntent().getExtras();
    this.mcard_name.setText(this.extras.getString("bank_name"));
    this.mcard_num.setText(this.extras.getString("tail_number"));
    this.muser_name.setText(this.extras.getString("real_name"));
    // The remaining count is placed inside fixed text; for a time_num of "2" the label reads
    // 本月可还款3次 剩余2次.
    this.mpay_time.setText("本月可还款3次 剩余" + this.extras.getString("time_num") + "次");
  }
}
