/*
 * Binds the five views of the borrow result layout onto BorrowResultActivity's fields and clears
 * them again. inject fetches each id from source as a required view and casts it to the field's
 * type, attaching no listeners. reset nulls the same five fields.
 */
package com.alravio.xdpay.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 借款申请结果
 */
public class BorrowResultActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final BorrowResultActivity target, Object source)
    {
        target.mborrow_time = ((TextView) finder.findRequiredView(source, R.id.mborrow_time, "field 'mborrow_time'"));
        target.mcardNum = ((TextView) finder.findRequiredView(source, R.id.mcardNum, "field 'mcardNum'"));
        target.mtv_name = ((TextView) finder.findRequiredView(source, R.id.mtv_name, "field 'mtv_name'"));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
        target.mborrow_money = ((TextView) finder.findRequiredView(source, R.id.mborrow_money, "field 'mborrow_money'"));
    }

    public static void reset(BorrowResultActivity target)
    {
        target.mborrow_time = null;
        target.mcardNum = null;
        target.mtv_name = null;
        target.mTopBar = null;
        target.mborrow_money = null;
    }
}
