/*
 * Binds the views of a CompanyInfoActivity layout to its fields, wires click handlers on four of
 * them, and clears those fields again. inject looks up each view by id through the Finder as a
 * required view, casts it to the field's type and stores it on the target. The position row,
 * address row, next button and income row also get listeners that call choosePosition, chooseCity,
 * next and chooseIncome on the target. reset nulls each field that inject assigns, so the target
 * drops its view references.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class CompanyInfoActivity$$ViewInjector {
  /**
   * source is handed back to the Finder on every lookup. The last argument of each
   * findRequiredView call describes the binding in the error raised when the id is not found.
   * target is final so the anonymous listeners can call its methods.
   */
  public static void inject(Finder finder, final CompanyInfoActivity target, Object source) {
    // Reused for each binding that needs both a field and a listener, so the listener lands on the
    // same object that is stored in the field.
    View view;
    target.mcompany_name = (EditText) finder.findRequiredView(source, R.id.company_name, "field 'mcompany_name'");
    target.medt_address = (EditText) finder.findRequiredView(source, R.id.edt_address, "field 'medt_address'");
    target.mtv_income = (TextView) finder.findRequiredView(source, R.id.tv_income, "field 'mtv_income'");
    target.mtv_position = (TextView) finder.findRequiredView(source, R.id.tv_position, "field 'mtv_position'");
    view = finder.findRequiredView(source, R.id.rl_position, "field 'mrl_position' and method 'position'");
    target.mrl_position = (RelativeLayout) view;
    // Each listener ignores the clicked view p0 and only forwards to the target method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.choosePosition();
        }
      });
    target.medt_relative_name = (EditText) finder.findRequiredView(source, R.id.relative_name, "field 'medt_relative_name'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'mrl_address' and method 'address'");
    target.mrl_address = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.chooseCity();
        }
      });
    target.mtv_city = (TextView) finder.findRequiredView(source, R.id.tv_city, "field 'mtv_city'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rl_income' and method 'income'");
    target.rl_income = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.chooseIncome();
        }
      });
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mcompany_phonenum = (EditText) finder.findRequiredView(source, R.id.company_phonenum, "field 'mcompany_phonenum'");
    target.medt_relative_phonenum = (EditText) finder.findRequiredView(source, R.id.edt_relative_phonenum, "field 'medt_relative_phonenum'");
  }

  /**
   * Nulls exactly the thirteen fields that inject assigns. Listeners set by inject stay attached
   * to the views themselves, because nothing here removes them.
   */
  public static void reset(CompanyInfoActivity target) {
    target.mcompany_name = null;
    target.medt_address = null;
    target.mtv_income = null;
    target.mtv_position = null;
    target.mrl_position = null;
    target.medt_relative_name = null;
    target.mrl_address = null;
    target.mtv_city = null;
    target.mNextBtn = null;
    target.rl_income = null;
    target.mTopBar = null;
    target.mcompany_phonenum = null;
    target.medt_relative_phonenum = null;
  }
}
