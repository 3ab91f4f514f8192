/*
 * Binds CameraActivity's preview view and wires four click handlers, and reset clears the binding
 * again. inject stores the preview in mCameraPreview and makes a tap on it call onPreviewClicked.
 * The take-photo, switch-camera and back views are looked up only to attach listeners, so they are
 * not kept in fields. Each listener holds the activity passed to inject and forwards the click,
 * handing the clicked view to the three methods that take one. reset clears mCameraPreview, the
 * only field this class assigns.
 */
package com.alravio.xdpay.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.CameraPreview;

public class CameraActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CameraActivity activity, Object source) {
        View view = finder.findRequiredView(source, 2131428072, "field 'mCameraPreview' and method 'surfaceView'");
        activity.mCameraPreview = (CameraPreview) view;
        view.setOnClickListener(new PreviewClickListener(activity));
        // The take-photo listener passes the clicked view along, so onTakePhotoClicked can disable
        // that same button.
        finder.findRequiredView(source, 2131428073, "method 'onTakePhotoClicked'").setOnClickListener(new TakePhotoClickListener(activity));
        finder.findRequiredView(source, 2131428075, "method 'onChangeCameraClicked'").setOnClickListener(new ChangeCameraClickListener(activity));
        finder.findRequiredView(source, 2131428074, "method 'onBackClicked'").setOnClickListener(new BackClickListener(activity));
    }

    public static void reset(CameraActivity activity) {
        activity.mCameraPreview = null;
    }

    private static class PreviewClickListener
            implements View.OnClickListener {
        private final CameraActivity activity;

        PreviewClickListener(CameraActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.onPreviewClicked();
        }
    }

    private static class TakePhotoClickListener
            implements View.OnClickListener {
        private final CameraActivity activity;

        TakePhotoClickListener(CameraActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.onTakePhotoClicked(view);
        }
    }

    private static class ChangeCameraClickListener
            implements View.OnClickListener {
        private final CameraActivity activity;

        ChangeCameraClickListener(CameraActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.onChangeCameraClicked(view);
        }
    }

    private static class BackClickListener
            implements View.OnClickListener {
        private final CameraActivity activity;

        BackClickListener(CameraActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackClicked(view);
        }
    }
}
