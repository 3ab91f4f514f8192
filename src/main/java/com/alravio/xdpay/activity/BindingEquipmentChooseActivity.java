/*
 * Lets the user pick a card-reader model before binding: tapping the Bluetooth or audio row opens
 * a CardTypeDialog listing that kind's models. The dialog reports the chosen position back through
 * onSelectIndex, since this activity passes itself as the SelectInter listener, and selectedType
 * records which list the position belongs to. The chosen key and page number are then handed to
 * BindingEquipmentActivity, and this screen finishes.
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
import com.alravio.xdpay.widget.CardTypeDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BindingEquipmentChooseActivity extends BaseActivity implements SelectInter {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.layout_bluetooth)
	LinearLayout mLayoutBluetooth;
	@InjectView(R.id.layout_audio)
	LinearLayout mLayoutAudio;

	List<ItemInfo> bluetoothItems = new ArrayList<ItemInfo>();
	List<ItemInfo> audioItems = new ArrayList<ItemInfo>();

	/**
	 * Each ItemInfo pairs the key sent on to the binding screen with the label shown in the
	 * dialog, and list order gives the position that onSelectIndex receives. This is called once
	 * from onCreate.
	 */
	private void addItems() {
		//蓝牙类型
		bluetoothItems.add(new ItemInfo("bb", "BB"));
		bluetoothItems.add(new ItemInfo("bluetooth_newland", "新大陆"));

		//听筒类型
		audioItems.add(new ItemInfo("audio_star", "华中星"));
		audioItems.add(new ItemInfo("audio_bb_mi1210", "BB(MI1210)"));
		audioItems.add(new ItemInfo("audio_itron", "艾创"));
	}

	/**
	 * This is 1 after the Bluetooth row is tapped and 2 after the audio row. onSelectIndex uses
	 * it to pick which list the position refers to.
	 */
	private int selectedType = 0 ;
	@Override
	public void onSelectIndex(int position) {

		// The bundle keys type, bluetooth_type and audio_type are the ones
		// BindingEquipmentActivity reads, where type 1 opens its Bluetooth page and 2 its audio
		// page. Any selectedType other than 1, including 0, takes the audio branch.
		if(selectedType == 1) {
			String bluetoothType = bluetoothItems.get(position).getKey();
			Bundle data = new Bundle();
			data.putInt("type",1);//蓝牙设备类型
			data.putString("bluetooth_type",bluetoothType);
			openActivityWithExtras(BindingEquipmentActivity.class, data);
			finish();
		}else {
			String audioType = audioItems.get(position).getKey();
			Bundle data = new Bundle();
			data.putInt("type", 2);//听筒类型
			data.putString("audio_type", audioType);
			openActivityWithExtras(BindingEquipmentActivity.class, data);
			finish();
		}
	}

	@Override
	public void onSelectValue(String selected) {

	}

	@OnClick({ R.id.layout_bluetooth, R.id.layout_audio })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_bluetooth:
			selectedType = 1 ;
			// selectedType is set before the dialog is shown, so this dialog's callback reads the
			// matching list.
			CardTypeDialog bluetoothDialog = new CardTypeDialog(context, R.style.MyDialog,
                    bluetoothItems, BindingEquipmentChooseActivity.this);
			bluetoothDialog.show();
			bluetoothDialog.setTitleText("选择蓝牙类型");
			break;
		case R.id.layout_audio:
			selectedType = 2 ;
			CardTypeDialog audioDialog = new CardTypeDialog(context,
                    R.style.MyDialog, audioItems, BindingEquipmentChooseActivity.this);
			audioDialog.show();
			audioDialog.setTitleText("选择音频类型");
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_bindingequipment_choose);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(
				R.string.title_binding_equipment_choose));
		CloseActivity.add(this);
		addItems();
	}

}
