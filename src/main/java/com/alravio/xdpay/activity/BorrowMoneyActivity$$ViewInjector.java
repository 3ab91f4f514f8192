/*
 * Binds the borrow-application layout's views onto BorrowMoneyActivity's fields and wires its
 * three clickable views, and can clear those fields again. inject looks up each id in source
 * through the Finder, casts the view to the field's type and stores it in target. The agreement
 * text, the period row and the next button also get listeners that call back into the activity.
 * reset nulls the same nine fields that inject assigns.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 借款申请
 */
public class BorrowMoneyActivity$$ViewInjector
{
    /**
     * The description string is what ButterKnife's findRequiredView reports when the id is absent
     * from source. A layout missing any of these ids fails here instead of leaving a null field.
     */
    public static void inject(final ButterKnife.Finder finder, final BorrowMoneyActivity target, Object source)
    {
        target.medt_cardnum = ((EditText) finder.findRequiredView(source, R.id.medt_cardnum, "field 'medt_cardnum'"));
        View agreeView = finder.findRequiredView(source, R.id.mtv_agree, "field 'mtv_agree' and method 'pinClick'");
        target.mtv_agree = (TextView) agreeView;
        // target is final so the anonymous listener can capture it. A tap on the agreement text
        // calls toggleAgree, which flips mCheckBox.
        agreeView .setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        target.toggleAgree();
                    }
                });
        target.medt_money = ((EditText) finder.findRequiredView(source, R.id.medt_money, "field 'medt_money'"));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
        target.medt_income = ((EditText) finder.findRequiredView(source, R.id.medt_income, "field 'medt_income'"));
        target.mtv_month = ((TextView) finder.findRequiredView(source, R.id.mtv_month, "field 'mtv_month'"));
        target.mCheckBox = ((CheckBox) finder.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox'"));
        View monthView = finder.findRequiredView(source, R.id.mrl_month, "field 'mrl_month' and method 'selectMonth'");
        target.mrl_month = (RelativeLayout) monthView;
        monthView .setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        target.selectMonth();
                    }
                });
        // The next button is the only path that starts validation and submission, through
        // target.next().
        View nextView = finder.findRequiredView(source, R.id.mNextBtn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = (Button) nextView;
        nextView .setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        target.next();
                    }
                });
    }

    public static void reset(BorrowMoneyActivity target)
    {
        target.medt_cardnum = null;
        target.mtv_agree = null;
        target.medt_money = null;
        target.mTopBar = null;
        target.medt_income = null;
        target.mtv_month = null;
        target.mCheckBox = null;
        target.mrl_month = null;
        target.mNextBtn = null;
    }
}
