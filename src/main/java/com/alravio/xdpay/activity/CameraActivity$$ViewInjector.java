package com.alravio.xdpay.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.CameraPreview;

public class CameraActivity$$ViewInjector {
    /**
     * Only the preview is kept as a field. The other three views are looked up just to attach
     * click listeners, so reset clears only mCameraPreview.
     */
    public static void inject(ButterKnife.Finder finder, CameraActivity activity, Object source) {
        View view = finder.findRequiredView(source, 2131428072, "field 'mCameraPreview' and method 'surfaceView'");
        activity.mCameraPreview = (CameraPreview) view;
        view.setOnClickListener(new CameraActivity$$ViewInjector$1(activity));
        finder.findRequiredView(source, 2131428073, "method 'onTakePhotoClicked'").setOnClickListener(new CameraActivity$$ViewInjector$2(activity));
        finder.findRequiredView(source, 2131428075, "method 'onChangeCameraClicked'").setOnClickListener(new CameraActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, 2131428074, "method 'onBackClicked'").setOnClickListener(new CameraActivity$$ViewInjector$4(activity));
    }

    public static void reset(CameraActivity activity) {
        activity.mCameraPreview = null;
    }
}
