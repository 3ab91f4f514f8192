/*
 * Hosts one of two device-binding fragments, Bluetooth or audio, under a matching title. Both
 * fragments are created in the constructor, so initFromIntent can pass each its type string from
 * the intent before calling showPage, which swaps the chosen one into the container.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.fragment.AudioBindFragment;
import com.alravio.xdpay.fragment.BluetoothBindFragment;
import com.alravio.xdpay.widget.TopBarView;

public class BindingEquipmentActivity extends FragmentActivity {

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	private int type;
	private AudioBindFragment audioFragment ;
	private BluetoothBindFragment bluetoothFragment ;

	private void initFromIntent() {
		// Only a type of 1 shows the Bluetooth page, while 0 from a missing extra, 2 or any other
		// value shows the audio page. Both fragments receive their extra even though only one of
		// them is shown.
		type = getIntent().getIntExtra("type", 0);
		String bluetoothType = getIntent().getStringExtra("bluetooth_type");
		String audioType = getIntent().getStringExtra("audio_type");
		bluetoothFragment.setPosType(bluetoothType);
		audioFragment.setAudioType(audioType);
		showPage(type);
	}

	public void showPage(int page) {

        if (page == 1) {
			mTopBar.setTitle(getResources().getString(R.string.title_binding_equipment_buletooth));
			switchFragment(bluetoothFragment);
		} else {
			mTopBar.setTitle(getResources().getString(R.string.title_binding_equipment_audio));
			switchFragment(audioFragment);
		}
	}
	
	public void switchFragment(Fragment targetFragment){
		// replace removes whatever fragment is already in the container, so calling showPage again
		// switches pages rather than stacking them.
		FragmentTransaction  transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, targetFragment);
		transaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindingequipment);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		initFromIntent();
	}

	public BindingEquipmentActivity() {

		super();
		audioFragment = AudioBindFragment.newInstance();
		bluetoothFragment = BluetoothBindFragment.newInstance();
	}

}
