/*
 * Binds the merchant application layout's views onto BusinessHandleActivity's fields and wires two
 * click handlers. inject fetches each id from source as a required view, casts it and stores it on
 * target, and the cycle row and the next button also get listeners. reset nulls the same seven
 * fields that inject assigns.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 商户办理
 */
public class BusinessHandleActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final BusinessHandleActivity target, Object source)
    {
        View cycleView = finder.findRequiredView(source, R.id.mcycle_ll, "field 'mcycle_ll' and method 'cycle'");
        target.mcycle_ll = (RelativeLayout) cycleView;
        // Tapping anywhere in the cycle row calls showCycleDialog, whose choice fills mcycle.
        cycleView .setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        target.showCycleDialog();
                    }
                });
        target.medt_money = ((EditText) finder.findRequiredView(source, R.id.medt_money, "field 'medt_money'"));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
        View nextView = finder.findRequiredView(source, R.id.mNextBtn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = (Button) nextView;
        // The next button calls next(), which validates money and cycle and then starts
        // BusinessInfoActivity.
        nextView .setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        target.next();
                    }
                });
        target.mtv_info_rate = ((TextView) finder.findRequiredView(source, R.id.mtv_info_rate, "field 'mtv_info_rate'"));
        target.mcycle = ((TextView) finder.findRequiredView(source, R.id.mcycle, "field 'mcycle'"));
        target.mtv_info_money = ((TextView) finder.findRequiredView(source, R.id.mtv_info_money, "field 'mtv_info_money'"));
    }

    /**
     * After this, any use of these fields on target hits null, so it belongs after the views are
     * no longer needed.
     */
    public static void reset(BusinessHandleActivity target)
    {
        target.mcycle_ll = null;
        target.medt_money = null;
        target.mTopBar = null;
        target.mNextBtn = null;
        target.mtv_info_rate = null;
        target.mcycle = null;
        target.mtv_info_money = null;
    }
}
