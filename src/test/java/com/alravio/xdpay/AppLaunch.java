/*
 * Starts at the splash screen and repeatedly builds, with Robolectric, whatever activity the
 * current screen started, printing each screen's visible text. The loop ends at the login screen
 * when no phone is given, at the home screen after opening and printing the pay home, or when no
 * screen follows within the wait.
 */
package com.alravio.xdpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alravio.xdpay.activity.HomeActivity;
import com.alravio.xdpay.activity.LoginActivity;
import com.alravio.xdpay.activity.PayHomeActivity;
import com.alravio.xdpay.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app from its launcher under Robolectric against the server stand-in named
 * by -Dxdpay.server and prints what each screen shows. With -Dxdpay.phone and -Dxdpay.password it
 * signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

	@Test
	public void launch() throws Exception {
		// setup() takes the activity through create, start and resume before its text is read.
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// next returns null when nothing was started in time, which ends the walk.
		while (screen != null) {
			print(screen);
			if (screen instanceof LoginActivity) {
				// Without a phone property the walk stops at the login screen and signs nobody in.
				if (System.getProperty("xdpay.phone") == null) {
					return;
				}
				((EditText) screen.findViewById(R.id.et_phone)).setText(System.getProperty("xdpay.phone"));
				((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("xdpay.password"));
				// After the click the loop falls through to next, which waits for the screen the
				// login starts.
				screen.findViewById(R.id.btn_login).performClick();
			}
			// The pay home is built directly instead of waiting for the home screen to start it;
			// idling runs its posted work before printing.
			if (screen instanceof HomeActivity) {
				Intent payHome = new Intent(screen, PayHomeActivity.class);
				screen = Robolectric.buildActivity(PayHomeActivity.class, payHome).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				print(screen);
				return;
			}
			screen = next(screen);
		}
	}

	private static Activity next(Activity screen) throws Exception {
		// Up to 1000 rounds with 20 ms sleeps, about 20 seconds, before giving up.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			if (intent != null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(type, intent).setup().get();
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void print(Activity screen) {
		StringBuilder text = new StringBuilder();
		collect(screen.getWindow().getDecorView(), text);
		System.out.println("== " + screen.getClass().getSimpleName() + ":" + text);
	}

	private static void collect(View view, StringBuilder text) {
		// Skips both invisible and gone views together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// An empty field shows its hint instead, so unfilled EditTexts still print something.
			CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
			if (shown != null && shown.length() > 0) {
				text.append(" [").append(shown).append(']');
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
