/*
 * Shows a splash logo, then opens MainActivity. onCreate posts the shuttle runnable after
 * DELAY_TIME. On its first run it sets a fade-out animation and posts itself again, and on the
 * second it starts MainActivity and finishes, about two seconds in all. splashCount is the state
 * those two runs share. onBackPressed removes the pending runnable so MainActivity is not opened
 * after the user leaves.
 */
package com.cysavan.food;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cysavan.food.dialog.AlertShow;

import java.util.List;

public class IntroActivity extends Activity {

	private ImageView iv_intrologo;
	private Handler h;
	/**
	 * 0 before the first shuttle run and 1 after it, so the second run takes the goMain branch.
	 */
	private int splashCount;
	private int DELAY_TIME = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);

		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		iv_intrologo = findViewById(R.id.iv_intrologo);
		splashCount = 0;

		h = new Handler();
		h.postDelayed(shuttle, DELAY_TIME);

	}

	/**
	 * Returns true only when the class name of the top activity in the most recent task contains
	 * "MainTabActivity". If the lookup throws, the result depends instead on whether the exception
	 * text contains that name.
	 */
	public boolean getTopView() {
		boolean isContinue = true;
		try {

			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = manager
					.getRunningTasks(1); // 현재의 최근접 태스크
			ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
			ComponentName componentName = taskInfo.topActivity; // 현재까장 최상위
																// 엑티비티
			String className = componentName.getClassName(); // 현재 top엑티비티의 클레스명

			if (className.contains("MainTabActivity")) {
				isContinue = true;

			} else {
				isContinue = false;
			}

		} catch (Exception e) {
			if (e.toString().contains("MainTabActivity")) {
				isContinue = true;
			} else {
				isContinue = false;
			}
		}

		return isContinue;
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending shuttle run, so leaving during the splash does not go on to open
		// MainActivity.
		h.removeCallbacks(shuttle);
	};

	/**
	 * Returns the installed package's versionCode. It rethrows as a RuntimeException if the
	 * package cannot be found.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private Runnable shuttle = new Runnable() {
		@Override
		public void run() {
			if (splashCount == 0) {
				splashCount++;
				Animation fadeOutAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), android.R.anim.fade_out);
				iv_intrologo.setAnimation(fadeOutAnim);
				h.postDelayed(shuttle, DELAY_TIME);

			} else {
				goMain();
			}
		}
	};

	private void goMain() {
		Intent intent = new Intent(getBaseContext(), MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back in MainActivity does
		// not return to it.
		finish();
	}

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * 단순 확인 AlertDialog. 전달받은 message를 내용으로 보여주는 alertDialog를 만들고
	 * 확인을 누르면 dismiss 시켜준다. 만일 finishApplication이 true이면 dismiss후에
	 * finish한다.
	 * 
	 * @param title
	 * @param message
	 * @param finishApplication
	 */
	private void alertDialog(String title, String message,
			final boolean finishApplication) {

		// The dialog cannot be cancelled and has one confirm button, since the right-hand text is
		// set to "".
		final AlertShow alert = new AlertShow(IntroActivity.this,
				R.layout.dialog_message);
		alert.setCancelable(false);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setLeftText("확인");
		alert.setRightText("");
		alert.show();

		alert.setOnClickConfirmListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishApplication) {
					IntroActivity.this.finish();
				}
			}
		});

	}
}
