/*
 * Collects up to six photos for real-name authentication, uploads them and then submits the user's
 * form data. Each capture button sets photoIndex and starts CameraActivity. onActivityResult files
 * the returned path into photoList at that index and shows a preview in the matching image view,
 * and a preview click opens the photo in a popup. The complete button hands photoList to
 * HttpMutipart, whose success calls submitRealName, which sends the intent extras through
 * NetCotnent. photoIndex is shared between the click and the later result, so a result is filed
 * under whichever slot was clicked last.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.RealNameAuthenticationUploadFilesRequestDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.ImageUtil;
import com.alravio.xdpay.widget.ShowPhotoPopup;
import com.alravio.xdpay.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片
 */
@SuppressLint("HandlerLeak")
public class TakePhotoActivity extends BaseActivity {

    @InjectView(R.id.take_photo_two)
    ImageView mTakePhotoTwo;
    @InjectView(R.id.photo_two)
    ImageView mphoto_two;
    @InjectView(R.id.take_photo_three)
    ImageView mTakePhotoThree;
    @InjectView(R.id.photo_one)
    ImageView mphoto_one;
    @InjectView(R.id.take_pic_one)
    ImageView mTakePhotoOne;
    @InjectView(R.id.take_photo_five)
    ImageView mTakePhotoFive;
    @InjectView(R.id.photo_three)
    ImageView mphoto_three;
    @InjectView(R.id.take_photo_six)
    ImageView mTakePhotoSix;
    @InjectView(R.id.photo_fore)
    ImageView mphoto_fore;
    @InjectView(R.id.photo_five)
    ImageView mphoto_five;
    @InjectView(R.id.topbarview)
    TopBarView mTopBar;
    @InjectView(R.id.take_photo_fore)
    ImageView mTakePhotoFore;
    @InjectView(R.id.btn_take_photo_complete)
    Button mTakePhotoConpleteBtn;
    /**
     * Hidden in onCreate; nothing in this class makes it visible again.
     */
    @InjectView(R.id.layout_bussines_license)
    RelativeLayout mLayoutBussinessLicense;
    @InjectView(R.id.photo_six)
    ImageView mphoto_six;
    /**
     * Set to the activity itself when it is constructed; the helper classes read it for toasts and
     * popups.
     */
    Context context = this;
    /**
     * Path of the most recent camera result, overwritten on each result.
     */
    private String photoPath;

    /**
     * Entry i holds a map with keys path and name for photo i, or null while that slot is not
     * taken.
     */
    private ArrayList<Map<String, String>> photoList;
    /**
     * Slot chosen by the last capture button, 0 to 5; onActivityResult reads it to know where the
     * returned photo belongs.
     */
    private int photoIndex;
    /**
     * This handler is passed to NetCotnent. Message handling lives in MessageHandler.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * 实名认证
     */
    void submitRealName(int requestType) {
        // Builds the request from the extras of the intent that started this activity.
        // getStringExtra yields null for any absent extra, and that null goes into the DTO
        // unchanged. The DTO is serialised to JSON and sent as the single form field requestData.
        RealNameAuthenticationUploadFilesRequestDTO mRequestDTO = new RealNameAuthenticationUploadFilesRequestDTO();
        String identityCard = getIntent().getStringExtra("idcard");// 身份证号
        String name = getIntent().getStringExtra("name");
        String idtype = getIntent().getStringExtra("idtype");
        String pro = getIntent().getStringExtra("pro");
        String rate_code = getIntent().getStringExtra("rate_code");
        String city_id = getIntent().getStringExtra("city_id");
        String bank_name = getIntent().getStringExtra("bank_name");
        String bank_code = getIntent().getStringExtra("bank_code");
        String card_num = getIntent().getStringExtra("card_num");
        String merchant_name_code = getIntent().getStringExtra("merchant_name_code");
        String merchant_address_code = getIntent().getStringExtra("merchant_address_code");


        mRequestDTO.setIdentityCard(identityCard);
        mRequestDTO.setName(name);  // 姓名
        mRequestDTO.setCardType(idtype);
        mRequestDTO.setProvinceId(pro);
        mRequestDTO.setRate(rate_code);
        mRequestDTO.setCityId(city_id);
        mRequestDTO.setHeadBankName(bank_name);
        mRequestDTO.setBankCode(bank_code);
        mRequestDTO.setAccNO(card_num);
        mRequestDTO.setMerchantName(merchant_name_code);
        mRequestDTO.setAddress(merchant_address_code);

        String requestDtoStr = MyGson.toJson(mRequestDTO);
        AppLog.log("认证请求：", requestDtoStr);

        Map<String, String> map = new HashMap<>();
        map.put("requestData", requestDtoStr);
        // requestType is passed through to NetCotnent, where only 2 is handled; the action path
        // reaches doRequest as param[0].
        new TakePhotoActivity$NetCotnent(this, handler,
                requestType, map).execute("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the one openCamera uses, is handled.
        switch (requestCode) {
            case 1:
                // A cancelled camera leaves the list and previews untouched, because data is read
                // only after RESULT_OK.
                if (resultCode == BaseActivity.RESULT_OK) {
                    photoPath = data.getStringExtra("path");
                    File file = new File(photoPath);
                    if (file.exists()) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("path", photoPath);
                        // An index outside 0 to 5 would leave the map without a name; the capture
                        // buttons only set 0 to 5.
                        if (photoIndex == 0) {
                            map.put("name", "hand.jpg");
                        } else if (photoIndex == 1) {
                            map.put("name", "positive.jpg");
                        } else if (photoIndex == 2) {
                            map.put("name", "reverse.jpg");
                        } else if (photoIndex == 3) {
                            map.put("name", "cardpositive.jpg");
                        } else if (photoIndex == 4) {
                            map.put("name", "cardreverse.jpg");
                        } else if (photoIndex == 5) {
                            map.put("name", "permit.jpg");
                        }

                        // The entry is replaced, so retaking a photo overwrites that slot. The
                        // optional sixth (permit) photo has no placeholder and is appended.
                        if (photoIndex < photoList.size()) {
                            photoList.set(photoIndex, map);
                        } else {
                            // For example, the first permit photo arrives with size 5 and is
                            // appended as entry 5; a retake then finds size 6 and replaces it.
                            photoList.add(map);
                        }
                        Log.d("==============", "" + photoList);
                    } else {
                        Toast.makeText(context, "文件不存在", Toast.LENGTH_LONG).show();
                    }

                    // Runs even when the file was missing; a null bitmap then leaves the preview
                    // as it was.
                    Bitmap bitmap = ImageUtil.loadScaledBitmap(photoPath, 320.0F, 640.0F, "jpg");


                    if (bitmap != null) {
                        if (photoIndex == 0) {
                            mphoto_one.setImageBitmap(bitmap);
                        } else if (photoIndex == 1) {
                            mphoto_two.setImageBitmap(bitmap);
                        } else if (photoIndex == 2) {
                            mphoto_three.setImageBitmap(bitmap);
                        } else if (photoIndex == 3) {
                            mphoto_fore.setImageBitmap(bitmap);
                        } else if (photoIndex == 4) {
                            mphoto_five.setImageBitmap(bitmap);
                        } else if (photoIndex == 5) {
                            mphoto_six.setImageBitmap(bitmap);
                        }
                    }

                }
                break;
            default:

                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takephoto);

        ButterKnife.inject(this);

        mTopBar.setActivity(this);

        // NetCotnent calls CloseActivity.close after a successful submission.
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.authentication_text));

        // The list is pre-filled with null placeholders for the five required photos so
        // onActivityResult can set entries by index, and null still means not taken.
        photoList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 5; i++) {
            photoList.add(null);
        }
        // Hidden right after binding, before the user sees the screen.
        mLayoutBussinessLicense.setVisibility(View.GONE);

    }

    // 拍照
    @OnClick(R.id.take_pic_one)
    public void takePicOne() {
        // The slot must be set before openCamera, since onActivityResult reads it when the camera
        // returns.
        photoIndex = 0;
        openCamera();
    }

    // 拍照
    @OnClick(R.id.take_photo_two)
    public void takePicTwo() {
        photoIndex = 1;
        openCamera();
    }

    // 拍照
    @OnClick(R.id.take_photo_three)
    public void takePicThree() {
        photoIndex = 2;
        openCamera();
    }

    @OnClick(R.id.btn_take_photo_complete)
    public void complete() {
        // photoList is passed as it is, null placeholders included.
        uploadPhotos();
    }

    // 拍照
    @OnClick(R.id.take_photo_fore)
    public void takePicFore() {
        photoIndex = 3;
        openCamera();
    }

    // 拍照
    @OnClick(R.id.take_photo_five)
    public void takePicFive() {
        photoIndex = 4;
        openCamera();
    }

    // 拍照
    @OnClick(R.id.take_photo_six)
    public void takePicSix() {
        photoIndex = 5;
        openCamera();
    }


    @OnClick(R.id.photo_one)
    public void photo_one(View v) {
        showPhotoIfPresent(v, 0);
    }

    @OnClick(R.id.photo_two)
    public void photo_two(View v) {
        showPhotoIfPresent(v, 1);
    }

    @OnClick(R.id.photo_three)
    public void photo_three(View v) {
        showPhotoIfPresent(v, 2);
    }

    @OnClick(R.id.photo_fore)
    public void photo_four(View v) {
        showPhotoIfPresent(v, 3);
    }

    @OnClick(R.id.photo_five)
    public void photo_five(View v) {
        showPhotoIfPresent(v, 4);
    }

    @OnClick(R.id.photo_six)
    public void photo_six(View v) {
        showPhotoIfPresent(v, 5);
    }

    /**
     * 如果存在图片，则显示图片
     *
     * @param v  要显示在图片view
     * @param id 图片ID
     */
    private void showPhotoIfPresent(View v, int id) {
        // The size check matters for slot 5: until the sixth photo is appended the list has five
        // entries, so get(5) would throw IndexOutOfBoundsException. A null entry means the slot
        // was never filled.
        if (photoList.size() > id && photoList.get(id) != null) {
            showPhotoPopup(v, id);
        }
    }

    /**
     * 显示图片PopupWindow
     *
     * @param v  要显示在图片view
     * @param id 图片ID
     */
    private void showPhotoPopup(View v, int id) {
        // Only the path is needed; v anchors the popup's bottom, centred placement.
        String path = photoList.get(id).get("path");
        ShowPhotoPopup dialog = new ShowPhotoPopup((Activity) context, path);
        dialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openCamera() {
        Intent intent = new Intent(TakePhotoActivity.this, CameraActivity.class);
        // The result arrives in onActivityResult with code 1 and the file path in the extra named
        // path.
        startActivityForResult(intent, 1);
    }

    /**
     * 上传图片
     */
    private void uploadPhotos() {
        // The upload URL is built from POST_URL with the fileupload action; submitRealName instead
        // passes its action path to NetCotnent.
        String url = ActionOfUrl.getUrl(JsonAction.POST_URL, "fileupload");
        TakePhotoActivity$HttpMutipart http = new TakePhotoActivity$HttpMutipart(this, context, photoList, url);
        http.execute();
    }

    /**
     * Turns messages sent to the handler given to NetCotnent into toasts and the loading dialog.
     * Its no-argument Handler constructor binds to the looper of the thread that creates the
     * activity, the main thread.
     */
    private static class MessageHandler extends Handler {
        final TakePhotoActivity activity;

        MessageHandler(TakePhotoActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msg_show_error:
                    if (activity.context != null) {
                        // arg1 carries the message to show and is passed to AppToast as an int.
                        AppToast.show(activity.context, msg.arg1);
                    }
                    break;
                case R.id.msg_show_loading:
                    if (activity.context != null) {
                        HProgress.showLoading(activity.context, null);
                    }
                    break;
                case R.id.msg_hide_loading:
                    // Dismissal needs no context, so it runs without the null check.
                    HProgress.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }
}
