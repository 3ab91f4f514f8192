/*
 * Binds the views of TakePhotoActivity's layout to its fields and wires their clicks to the
 * activity's methods. inject looks up each view by id, casts it to the field's type and stores it.
 * For the thirteen clickable views it also sets a small listener object that holds the activity
 * and forwards the click. The top bar and the business-license layout are bound without listeners.
 * reset nulls all fifteen fields, and inject has to run after the layout is set, as onCreate does
 * before it touches any bound field.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class TakePhotoActivity$$ViewInjector {
  /**
   * source is the object searched for views; through ButterKnife.inject(this) it is the activity
   * itself. The local view is reused so one lookup can both fill a field and receive a listener.
   * Lookups are independent of each other, but a missing id stops the binding, and the description
   * text names the field and method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final TakePhotoActivity target, Object source) {
    View view;
    // The cast has to match the widget type in activity_takephoto; a different widget there fails
    // here with a ClassCastException.
    view = finder.findRequiredView(source, R.id.take_photo_two, "field 'mTakePhotoTwo' and method 'takePicTwo'");
    target.mTakePhotoTwo = (ImageView) view;
    view.setOnClickListener(
      new TakePicTwoClickListener(target));
    view = finder.findRequiredView(source, R.id.photo_two, "field 'mphoto_two' and method 'photo_two'");
    target.mphoto_two = (ImageView) view;
    view.setOnClickListener(
      new PhotoTwoClickListener(target));
    view = finder.findRequiredView(source, R.id.take_photo_three, "field 'mTakePhotoThree' and method 'takePicThree'");
    target.mTakePhotoThree = (ImageView) view;
    view.setOnClickListener(
      new TakePicThreeClickListener(target));
    view = finder.findRequiredView(source, R.id.photo_one, "field 'mphoto_one' and method 'photo_one'");
    target.mphoto_one = (ImageView) view;
    view.setOnClickListener(
      new PhotoOneClickListener(target));
    // The first capture button uses the id take_pic_one, unlike the take_photo_ ids of the other
    // five, so the layout must keep that exact id.
    view = finder.findRequiredView(source, R.id.take_pic_one, "field 'mTakePhotoOne' and method 'takePicOne'");
    target.mTakePhotoOne = (ImageView) view;
    view.setOnClickListener(
      new TakePicOneClickListener(target));
    view = finder.findRequiredView(source, R.id.take_photo_five, "field 'mTakePhotoFive' and method 'takePicFive'");
    target.mTakePhotoFive = (ImageView) view;
    view.setOnClickListener(
      new TakePicFiveClickListener(target));
    view = finder.findRequiredView(source, R.id.photo_three, "field 'mphoto_three' and method 'photo_three'");
    target.mphoto_three = (ImageView) view;
    view.setOnClickListener(
      new PhotoThreeClickListener(target));
    view = finder.findRequiredView(source, R.id.take_photo_six, "field 'mTakePhotoSix' and method 'takePicSix'");
    target.mTakePhotoSix = (ImageView) view;
    view.setOnClickListener(
      new TakePicSixClickListener(target));
    // The fourth preview's id and field are spelled photo_fore and mphoto_fore, while its click
    // goes to photo_four; both spellings must stay in step with the layout and the activity.
    view = finder.findRequiredView(source, R.id.photo_fore, "field 'mphoto_fore' and method 'photo_four'");
    target.mphoto_fore = (ImageView) view;
    view.setOnClickListener(
      new PhotoFourClickListener(target));
    view = finder.findRequiredView(source, R.id.photo_five, "field 'mphoto_five' and method 'photo_five'");
    target.mphoto_five = (ImageView) view;
    view.setOnClickListener(
      new PhotoFiveClickListener(target));
    // The top bar is bound only; the activity sets its title and activity in onCreate.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbarview, "field 'mTopBar'");
    // take_photo_fore is the capture button for slot 3 and forwards to takePicFore.
    view = finder.findRequiredView(source, R.id.take_photo_fore, "field 'mTakePhotoFore' and method 'takePicFore'");
    target.mTakePhotoFore = (ImageView) view;
    view.setOnClickListener(
      new TakePicFourClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_take_photo_complete, "field 'mTakePhotoConpleteBtn' and method 'complete'");
    target.mTakePhotoConpleteBtn = (Button) view;
    view.setOnClickListener(
      new CompleteClickListener(target));
    // Bound without a listener; onCreate hides this layout right after binding.
    target.mLayoutBussinessLicense = (RelativeLayout) finder.findRequiredView(source, R.id.layout_bussines_license, "field 'mLayoutBussinessLicense'");
    view = finder.findRequiredView(source, R.id.photo_six, "field 'mphoto_six' and method 'photo_six'");
    target.mphoto_six = (ImageView) view;
    view.setOnClickListener(
      new PhotoSixClickListener(target));
  }

  /**
   * Sets every bound field to null, so any later use of them in the activity throws
   * NullPointerException until inject runs again. The listeners already on the views are not
   * removed and still hold the activity.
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

  /**
   * Each listener class below keeps the activity given by inject and calls one of its methods. The
   * capture listeners drop the clicked view, while the preview listeners pass it on, where it
   * anchors the photo popup.
   */
  private static class TakePicTwoClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicTwoClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    /**
     * Click callbacks run on the UI thread, so takePicTwo can start the camera activity directly.
     */
    @Override
    public void onClick(View view) {
      activity.takePicTwo();
    }
  }

  private static class PhotoTwoClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoTwoClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_two(view);
    }
  }

  private static class TakePicThreeClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicThreeClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.takePicThree();
    }
  }

  private static class PhotoOneClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoOneClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_one(view);
    }
  }

  private static class TakePicOneClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicOneClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.takePicOne();
    }
  }

  private static class TakePicFiveClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicFiveClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.takePicFive();
    }
  }

  private static class PhotoThreeClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoThreeClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_three(view);
    }
  }

  private static class TakePicSixClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicSixClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.takePicSix();
    }
  }

  private static class PhotoFourClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoFourClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_four(view);
    }
  }

  private static class PhotoFiveClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoFiveClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_five(view);
    }
  }

  /**
   * The class name says Four, but the call goes to takePicFore, which selects slot 3.
   */
  private static class TakePicFourClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    TakePicFourClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.takePicFore();
    }
  }

  /**
   * Starts the upload of the collected photos through complete.
   */
  private static class CompleteClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    CompleteClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.complete();
    }
  }

  /**
   * A click here only opens a popup once the optional sixth photo has been appended to the list.
   */
  private static class PhotoSixClickListener implements View.OnClickListener {
    private final TakePhotoActivity activity;

    PhotoSixClickListener(TakePhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.photo_six(view);
    }
  }
}
