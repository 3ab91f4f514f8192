/*
 * Binds the view fields of the signed purchase detail screen by looking each one up in a source
 * object through ButterKnife's Finder, and clears them again. inject fills all fourteen fields on
 * the activity and casts each to TextView, ImageView or TopBarView. reset sets the same fourteen
 * fields back to null so the activity stops holding the views. inject must run before any code
 * reads these fields.
 */
package com.alravio.xdpay.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class SignPurchaseOrderActivity$$ViewInjector
{
  /**
   * Each lookup passes the field name as text so a missing view can be reported by field. A view
   * of the wrong kind fails at the cast with a ClassCastException.
   */
  public static void inject(Finder finder, SignPurchaseOrderActivity activity, Object source)
  {
    activity.mTvBatchNo = ((TextView)finder.findRequiredView(source, 2131427551, "field 'mTvBatchNo'"));
    activity.mTvAmount = ((TextView)finder.findRequiredView(source, 2131427556, "field 'mTvAmount'"));
    activity.mTvOrderNo = ((TextView)finder.findRequiredView(source, 2131427546, "field 'mTvOrderNo'"));
    activity.mIvSign = ((ImageView)finder.findRequiredView(source, 2131427558, "field 'mIvSign'"));
    activity.mTvCardNo = ((TextView)finder.findRequiredView(source, 2131427549, "field 'mTvCardNo'"));
    activity.mTvTerminalid = ((TextView)finder.findRequiredView(source, 2131427548, "field 'mTvTerminalid'"));
    activity.mTvAuthNo = ((TextView)finder.findRequiredView(source, 2131427553, "field 'mTvAuthNo'"));
    activity.mTvVoucherNo = ((TextView)finder.findRequiredView(source, 2131427552, "field 'mTvVoucherNo'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mTvReferNo = ((TextView)finder.findRequiredView(source, 2131427554, "field 'mTvReferNo'"));
    activity.mTvMerchantName = ((TextView)finder.findRequiredView(source, 2131427545, "field 'mTvMerchantName'"));
    activity.mTvTransType = ((TextView)finder.findRequiredView(source, 2131427550, "field 'mTvTransType'"));
    activity.mTvMerchantNo = ((TextView)finder.findRequiredView(source, 2131427547, "field 'mTvMerchantNo'"));
    activity.mTvTime = ((TextView)finder.findRequiredView(source, 2131427555, "field 'mTvTime'"));
  }

  /**
   * After this runs, any use of these fields in the activity throws NullPointerException until
   * inject runs again.
   */
  public static void reset(SignPurchaseOrderActivity activity)
  {
    activity.mTvBatchNo = null;
    activity.mTvAmount = null;
    activity.mTvOrderNo = null;
    activity.mIvSign = null;
    activity.mTvCardNo = null;
    activity.mTvTerminalid = null;
    activity.mTvAuthNo = null;
    activity.mTvVoucherNo = null;
    activity.mTopBar = null;
    activity.mTvReferNo = null;
    activity.mTvMerchantName = null;
    activity.mTvTransType = null;
    activity.mTvMerchantNo = null;
    activity.mTvTime = null;
  }
}
