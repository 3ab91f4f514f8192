/*
 * Lets the user choose a card reader model, either bluetooth or audio, and forwards the payment
 * extras to the next screen. onCreate fills the two item lists. A tap on a layout records in
 * selectedType which list is in use, then opens a CardTypeDialog on that list with this activity
 * as the callback. onSelectIndex reads the key at the chosen position and tags the incoming extras
 * with the reader kind and model. It then opens the card-wait screen if the matching manager's
 * check returns true, or the pay screen otherwise, and finishes.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.ItemInfo;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.widget.AudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.BluetoothPOSManager;
import com.alravio.xdpay.widget.CardTypeDialog;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class ChooseEquipmentPayActivity extends BaseActivity implements
		SelectInter {

	@InjectView(R.id.layout_top)
	TopBarView mTopBar;
	@InjectView(R.id.ll_bluetooth)
	LinearLayout mLayoutBluetooth;
	@InjectView(R.id.ll_audio)
	LinearLayout mLayoutAudio;
	/**
	 * Keys must match the string branches in onSelectIndex. A key that matches no branch opens
	 * nothing, but the activity still finishes.
	 */
	List<ItemInfo> bluetoothItems = new ArrayList<ItemInfo>();
	List<ItemInfo> audioItems = new ArrayList<ItemInfo>();

	/**
	 * Runs once from onCreate. The first value of each item is its key and the second is the label
	 * shown in the dialog, so bluetoothItems holds three entries and audioItems two.
	 */
	private void loadPosItems() {
		bluetoothItems.add(new ItemInfo("bluetooth_newland", "新大陆"));
		bluetoothItems.add(new ItemInfo("bb", "BB(M368)"));
		bluetoothItems.add(new ItemInfo("bb188", "BB(M188)"));
		audioItems.add(new ItemInfo("audio_bb_mi1210", "BB(MI1210)"));
		audioItems.add(new ItemInfo("audio_itron", "艾创"));
	}

	/**
	 * Set before the dialog opens so onSelectIndex knows which list the chosen position indexes.
	 */
	private int selectedType = 0;// 1 bluetooth， 2 audio

	@OnClick({ R.id.ll_bluetooth, R.id.ll_audio })
	public void onClick(View v) {
		CardTypeDialog dialog = null;
		switch (v.getId()) {
		case R.id.ll_bluetooth:
			selectedType = 1;
			dialog = new CardTypeDialog(context, R.style.dialog,
					bluetoothItems, this);
			dialog.show();
			dialog.setTitleText("选择蓝牙类型");
			break;
		case R.id.ll_audio:
			selectedType = 2;
			dialog = new CardTypeDialog(context, R.style.dialog, audioItems,
					this);
			dialog.show();
			dialog.setTitleText("选择音频类型");
			break;
		// Only the two bound layouts reach this method, so this branch leaves selectedType and the
		// dialog untouched.
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choose_equipment_pay);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.title_equipment));
		CloseActivity.add(this);
		loadPosItems();
	}

	@Override
	public void onSelectIndex(int position) {
		// Any value other than 1, including the initial 0, takes the audio branch.
		if (selectedType == 1) {
			String bluetoothType = bluetoothItems.get(position).getKey();
			// The launching intent's extras are passed on together with the keys added below.
			Bundle bundle = getIntent().getExtras();
			// Bluetooth readers are tagged pos_type "2" and audio readers "1" further down. The
			// value is stored as a serializable String.
			bundle.putSerializable("pos_type", "2");
			bundle.putString("bluetooth_type", bluetoothType);
			// Each model checks its own manager: true opens BrushCreditCardWaitBluetoothActivity
			// and false opens BluetoothPayActivity. For example, picking position 1 gives key
			// "bb", so BBPOSManager.isConnected() decides.
			if ("bluetooth_star".equals(bluetoothType)) {
				if (BluetoothPOSManager.getInstance().isStarConnected()) {
					openActivityWithExtras(
							BrushCreditCardWaitBluetoothActivity.class, bundle);
				} else {
					openActivityWithExtras(BluetoothPayActivity.class, bundle);
				}
			} else if ("bluetooth_dralero".equals(bluetoothType)) {
				if (BluetoothPOSManager.getInstance().isDraleroConnected()) {
					openActivityWithExtras(
							BrushCreditCardWaitBluetoothActivity.class, bundle);
				} else {
					openActivityWithExtras(BluetoothPayActivity.class, bundle);
				}
			} else if("bb".equals(bluetoothType)){
				if(BBPOSManager.getInstance().isConnected()){
					openActivityWithExtras(BrushCreditCardWaitBluetoothActivity.class, bundle);
				}else{
					openActivityWithExtras(BluetoothPayActivity.class, bundle);
				}
			} else if("bb188".equals(bluetoothType)){
				if(BBPOSManager.getInstance().isBusy()){
					openActivityWithExtras(BrushCreditCardWaitBluetoothActivity.class, bundle);
				}else{
					openActivityWithExtras(BluetoothPayActivity.class, bundle);
				}
			} else if("bluetooth_newland".equals(bluetoothType)){
				if(NewLandPOSManager.getInstance().isConnected()){
					openActivityWithExtras(BrushCreditCardWaitBluetoothActivity.class, bundle);
				}else{
					openActivityWithExtras(BluetoothPayActivity.class, bundle);
				}
			}
			// Finishing here means back navigation from the next screen skips this chooser.
			finish();
		} else {
			String audioType = audioItems.get(position).getKey();
			Bundle bundle = getIntent().getExtras();
			bundle.putSerializable("pos_type", "1");
			// Only audio selections add the type value 2.
			bundle.putInt("type", 2);
			bundle.putString("audio_type", audioType);
			// For example, position 1 gives "audio_itron", decided by
			// ItronAudioPOSManager.isLoaded(). True opens BrushCreditCardWaitAudioActivity and
			// false opens AudioPayActivity.
			if ("audio_star".equals(audioType)) {
				if(AudioPOSManager.getInstance().isConnected()){
					openActivityWithExtras(BrushCreditCardWaitAudioActivity.class, bundle);
				}else{
					openActivityWithExtras(AudioPayActivity.class, bundle);
				}
			} else if ("audio_imag".equals(audioType)) {
				if(AudioPOSManager.getInstance().isInitialized()){
					openActivityWithExtras(BrushCreditCardWaitAudioActivity.class, bundle);
				}else{
					openActivityWithExtras(AudioPayActivity.class, bundle);
				}
			} else if("audio_bb_mi1210".equals(audioType)){
				if(BBAudioPOSManager.getInstance().isReady()){
					openActivityWithExtras(BrushCreditCardWaitAudioActivity.class, bundle);
				}else{
					openActivityWithExtras(AudioPayActivity.class, bundle);
				}
			} else if("audio_itron".equals(audioType)){
				if(ItronAudioPOSManager.getInstance().isLoaded()){
					openActivityWithExtras(BrushCreditCardWaitAudioActivity.class, bundle);
				}else{
					openActivityWithExtras(AudioPayActivity.class, bundle);
				}
			}
			finish();
		}
	}

	/**
	 * Dialog selections reach this screen only through onSelectIndex, so this callback does
	 * nothing.
	 */
	@Override
	public void onSelectValue(String msg) {

	}

}
