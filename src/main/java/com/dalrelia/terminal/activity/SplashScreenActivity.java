/*
 * Chooses where the app goes at launch. When online, it starts a device-token task and a version
 * check. The version result comes back through onPostVersion. If no update is needed, GetImage
 * fetches an image URL and reports it through imageCallBackResponse, which either shows a
 * full-screen image or goes on to routing. When offline at launch, it routes straight away through
 * checkLogin, which picks the next activity from the session state.
 */
package com.dalrelia.terminal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrelia.R;
import com.dalrelia.bullion.activity.BullionBaseActivity;
import com.dalrelia.bullion.activity.OneTimeRegistrationActivity;
import com.dalrelia.session_manager.SessionManager;
import com.dalrelia.terminal.async.CheckVersion;
import com.dalrelia.terminal.async.DeviceToken;
import com.dalrelia.terminal.async.GetImage;
import com.dalrelia.utils.Utils;

public class SplashScreenActivity extends AppCompatActivity implements CheckVersion.OnPostVersionListener, GetImage.ImageCallBackResponse {

	private Activity activity;
	private SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		activity = this;
		sessionManager = new SessionManager(activity);
		if (Utils.isOnline(activity)) {
			// A zero delay still defers the work until after onCreate returns, to a later pass of
			// the main thread's message loop.
			android.os.Handler handler = new android.os.Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						// If connectivity has dropped by now, only a toast appears and no routing
						// happens from this path.
						if (Utils.isOnline(activity)) {
							new DeviceToken(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							new CheckVersion(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

						} else {
							Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0);
		} else {
			checkLogin();
		}
	}

	@Override
	public void onPostVersion(boolean checkStatus) {
		//    true for update
		if (checkStatus) {
			Utils.postVersion(SplashScreenActivity.this);
		} else {
			new GetImage(activity).execute();
		}
	}

	private void checkLogin() {
		// A logged-in session goes to the terminal screen. Otherwise the IsFirstTime preference,
		// which defaults to true, chooses one-time registration or the bullion screen. Each branch
		// finishes the splash so back does not return to it.
		if (sessionManager.isLoggedIn()) {
			startActivity(new Intent(activity, MainActivityTerminal.class));
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();
		} else {
			if (sessionManager.getPreferences("IsFirstTime", true)) {
				startActivity(new Intent(SplashScreenActivity.this, OneTimeRegistrationActivity.class));
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			} else {
				startActivity(new Intent(SplashScreenActivity.this, BullionBaseActivity.class));
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				finish();
			}

		}

	}

	@Override
	public void imageCallBackResponse(String imageUrl) {
		// An empty URL or "noimage", in any letter case, skips the image and routes immediately.
		if (imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("noimage")) {
			displayImageDialog(imageUrl);
		} else {
			checkLogin();
		}
	}

	private void displayImageDialog(final String url) {
		// A full-screen, title-less dialog shows the image. Its window background is made
		// transparent below.
		final Dialog imageDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imageDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		imageDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.full_screen_image_view, null));
		ImageView fullimage = imageDialog.findViewById(R.id.fullimage);
		AppCompatButton button = imageDialog.findViewById(R.id.btnSkip);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Skip goes on to the same routing as when there is no image.
			 imageDialog.dismiss();
			 checkLogin();
			}
		});

		Utils.displayNormalImage(fullimage,url,activity);

		imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside the image or Back closes the dialog and routes as Skip does.
		imageDialog.setCanceledOnTouchOutside(true);
		imageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				checkLogin();
			}
		});
		imageDialog.show();
	}
}
