/*
 * Collects registration details from a form, checks them locally and sends them to a SOAP service.
 * register() reads and trims the inputs into string fields, then runs an ordered chain of checks.
 * It starts the REG task only if every check passes and the device is online. REG shows a progress
 * dialog, builds the request from those same fields on a worker thread, and shows the service's
 * reply in an alert. A specific reply text closes the screen.
 */
package com.dalrelia.terminal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelia.R;
import com.dalrelia.utils.Utils;
import com.dalrelia.view.CalibriEditText;

import org.ksoap2.serialization.SoapObject;

public
class RegisterActivity
		extends AppCompatActivity {
	@BindView(R.id.etCompanyname)
	CalibriEditText etCompanyname;
	@BindView(R.id.etName)
	CalibriEditText etName;
	@BindView(R.id.etMobile)
	CalibriEditText etMobile;
	@BindView(R.id.etEmail)
	CalibriEditText etEmail;
	@BindView(R.id.etSecondaryNumber)
	CalibriEditText etSecondaryNumber;
	@BindView(R.id.etLandlinesNumber)
	CalibriEditText etLandlinesNumber;

  	@BindView(R.id.ed_city)
  	CalibriEditText etCity;
	@BindView(R.id.etGstNumber)
	CalibriEditText etGstNumber;

	/**
	 * These hold the trimmed inputs captured by register(). REG reads them later from its worker
	 * thread, so they are only written before the task starts.
	 */
	private String COMPANY = "";
	private String NAME = "";
	private String MOBILE = "";
	private String EMAIL = "";
	private String LandLinesNumber = "";
	private String SecondaryNumber = "";
    private String CITY = "";
	private Context context;


	@Override
	protected
	void onCreate (@Nullable  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		// Kept as the Context for snackbars, dialogs and connectivity checks, including those made
		// from the inner task.
		context = this;
	}

	@OnClick(R.id.ivBackButton)
	void clickOnBackButton() {
		finish();
	}

	@OnClick(R.id.btnRegistration)
	public void register () {
		// Surrounding whitespace is stripped, so a field holding only spaces counts as empty in
		// the checks below.
		COMPANY = etCompanyname.getText()
				.toString()
				.trim();
		NAME = etName.getText()
				.toString()
				.trim();
      	MOBILE = etMobile.getText()
				.toString()
				.trim();
      	EMAIL = etEmail.getText()
				.toString()
				.trim();
		SecondaryNumber = etSecondaryNumber.getText()
				.toString()
				.trim();
		LandLinesNumber = etLandlinesNumber.getText()
				.toString()
				.trim();
    	CITY = etCity.getText()
				.toString()
				.trim();
		// The checks run in order and only the first failure is shown. For example, an empty
		// company name with a bad mobile number reports only "Fill Company Name".
		if (COMPANY.isEmpty()) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Company Name");

		} else if (TextUtils.isEmpty(MOBILE)) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Mobile No");

		} else if (MOBILE.length() < 10) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Valid Mobile No");

		} else if (!TextUtils.isEmpty(EMAIL) && !(Patterns.EMAIL_ADDRESS.matcher(EMAIL).matches())) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Valid Email Id");

		} else if (!TextUtils.isEmpty(SecondaryNumber) &&SecondaryNumber.length() < 10) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Valid Secondary Number.");
		} else if (!TextUtils.isEmpty(LandLinesNumber) && LandLinesNumber.length() < 8) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Valid LandLines Number.");

		} else if (!TextUtils.isEmpty(etGstNumber.getText()
				.toString()) && etGstNumber.getText().length() < 14) {
			Utils.BuildSnake(context, findViewById(R.id.forSnack), "Fill Valid Gst Number.");
		}else if (Utils.isOnline(context)) {

			// Runs on the shared thread pool rather than the default serial executor, so it is not
			// queued behind other AsyncTasks.
			new REG().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			Toast.makeText(getApplicationContext(), "please check your internet connection......", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the same fade used elsewhere when the screen closes through back.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	public
	class REG
			extends AsyncTask<String, String, String> {

		private Dialog dialog;
		String Str_response;
		/**
		 * Captured when register() constructs the task on the UI thread, not during
		 * doInBackground.
		 */
		String strGstNumber = etGstNumber.getText().toString();

		@Override
		protected
		void onPreExecute () {
			super.onPreExecute();
			// Utils.openDialog may return null, so every use of dialog is guarded.
			dialog = Utils.openDialog(context);
			if (dialog != null) { dialog.show(); }
		}

		@Override
		protected
		String doInBackground (String... strings) {
			// Connectivity is checked again because it can change between register() and this
			// point.
			if (Utils.isOnline(context)) {
				final SoapObject request = new SoapObject("http://tempuri.org/", "InsertRegistrionDetail");

				request.addProperty("Name", NAME);
        request.addProperty("CompanyName", COMPANY);
				request.addProperty("Mobile", MOBILE);
				request.addProperty("Email", EMAIL);
				request.addProperty("City", CITY);
				// InquiryFrom is fixed, PanNo is always empty, and TinNo falls back to an empty
				// string when no GST text was entered.
				request.addProperty("InquiryFrom", "android");
				request.addProperty("SecondaryNumber", SecondaryNumber);
				request.addProperty("LandLineNumber", LandLinesNumber);
				request.addProperty("PanNo", "");
				request.addProperty("TinNo", strGstNumber.length() > 0 ? strGstNumber : "");

				try {
					// If the call throws, the error is only logged and Str_response stays
					// null for this task.
					Str_response = Utils.loadServiceTerminal(request, "InsertRegistrionDetail");
				} catch (Exception e) {
					Log.e("REG_ERROR", e.toString());
				}
			} else {
				// Toasts must be shown on the main thread, so this is posted from the worker
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public
					void run () {
						Toast.makeText(getApplicationContext(), "please check your internet connection......", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return "1";
		}

		@Override
		protected
		void onPostExecute (String s) {
			super.onPostExecute(s);
			// The progress dialog is closed before any result alert appears.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// No alert is shown when offline at this point. The alert's message is the raw service
			// reply.
			if (Utils.isOnline(context)) {
				AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
				alertdialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public
					void onClick (DialogInterface dialog, int which) {
						// Only this exact reply closes the screen. Any other text just dismisses
						// the alert and leaves the form filled in for another try.
						if ("Registration Successfully".equals(Str_response)) {
							overridePendingTransition(R.anim.fadein, R.anim.fadeout);
							finish();
						}
					}
				});
				AlertDialog dialog2 = alertdialog.create();
				dialog2.setMessage(Str_response);
				dialog2.show();
			}
		}
	}
}
