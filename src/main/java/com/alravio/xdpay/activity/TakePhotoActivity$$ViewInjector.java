package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

/**
 * Binds every annotated view to its field and click listener. findRequiredView throws if an id is
 * missing from the inflated layout, so every id used here must exist in activity_takephoto.
 */
public class TakePhotoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TakePhotoActivity target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.take_photo_two, "field 'mTakePhotoTwo' and method 'takePicTwo'");
    target.mTakePhotoTwo = (ImageView) view;
    // Each clickable view gets its own listener class, and that class calls exactly one activity
    // method.
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$1(target));
    view = finder.findRequiredView(source, R.id.photo_two, "field 'mphoto_two' and method 'photo_two'");
    target.mphoto_two = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$2(target));
    view = finder.findRequiredView(source, R.id.take_photo_three, "field 'mTakePhotoThree' and method 'takePicThree'");
    target.mTakePhotoThree = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.photo_one, "field 'mphoto_one' and method 'photo_one'");
    target.mphoto_one = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$4(target));
    view = finder.findRequiredView(source, R.id.take_pic_one, "field 'mTakePhotoOne' and method 'takePicOne'");
    target.mTakePhotoOne = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$5(target));
    view = finder.findRequiredView(source, R.id.take_photo_five, "field 'mTakePhotoFive' and method 'takePicFive'");
    target.mTakePhotoFive = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$6(target));
    view = finder.findRequiredView(source, R.id.photo_three, "field 'mphoto_three' and method 'photo_three'");
    target.mphoto_three = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$7(target));
    view = finder.findRequiredView(source, R.id.take_photo_six, "field 'mTakePhotoSix' and method 'takePicSix'");
    target.mTakePhotoSix = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$8(target));
    view = finder.findRequiredView(source, R.id.photo_fore, "field 'mphoto_fore' and method 'photo_four'");
    target.mphoto_fore = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$9(target));
    view = finder.findRequiredView(source, R.id.photo_five, "field 'mphoto_five' and method 'photo_five'");
    target.mphoto_five = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$10(target));
    // mTopBar and mLayoutBussinessLicense are bound as fields only. No click listener is attached
    // to either.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbarview, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.take_photo_fore, "field 'mTakePhotoFore' and method 'takePicFore'");
    target.mTakePhotoFore = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$11(target));
    view = finder.findRequiredView(source, R.id.btn_take_photo_complete, "field 'mTakePhotoConpleteBtn' and method 'complete'");
    target.mTakePhotoConpleteBtn = (Button) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$12(target));
    target.mLayoutBussinessLicense = (RelativeLayout) finder.findRequiredView(source, R.id.layout_bussines_license, "field 'mLayoutBussinessLicense'");
    view = finder.findRequiredView(source, R.id.photo_six, "field 'mphoto_six' and method 'photo_six'");
    target.mphoto_six = (ImageView) view;
    view.setOnClickListener(
      new TakePhotoActivity$$ViewInjector$13(target));
  }

  /**
   * Nulls every bound field. Touching any of these views after reset throws NullPointerException.
   */
  public static void reset(TakePhotoActivity target) {
    target.mTakePhotoTwo = null;
    target.mphoto_two = null;
    target.mTakePhotoThree = null;
    target.mphoto_one = null;
    target.mTakePhotoOne = null;
    target.mTakePhotoFive = null;
    target.mphoto_three = null;
    target.mTakePhotoSix = null;
    target.mphoto_fore = null;
    target.mphoto_five = null;
    target.mTopBar = null;
    target.mTakePhotoFore = null;
    target.mTakePhotoConpleteBtn = null;
    target.mLayoutBussinessLicense = null;
    target.mphoto_six = null;
  }
}
