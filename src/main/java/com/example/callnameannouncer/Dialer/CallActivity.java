/*
 * Shows the call screen for an incoming or ongoing call. On creation it reads the call handle from
 * the launch intent and may speak the caller's name or spaced-out digits through text-to-speech.
 * It also schedules flash alerts and picks a background from per-contact custom screens or saved
 * theme preferences. Button clicks go to separate listener objects that receive this activity.
 * Between onStart and onStop it subscribes to CallTracker.state. The static speech and callState
 * fields are shared with CallService, which writes callState before launching this activity and
 * stops speech when the call is removed.
 */
package com.example.callnameannouncer.Dialer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.announcer.app.AppPreferences;
import com.announcer.app.BaseActivity;
import com.announcer.app.CustomScreen;
import com.announcer.app.CustomScreenDatabase;
import com.announcer.app.call.AnswerClickListener;
import com.announcer.app.call.CallStateConsumer;
import com.announcer.app.call.CallTracker;
import com.announcer.app.call.DelayedStateConsumer;
import com.announcer.app.call.FlashBlinkRunnable;
import com.announcer.app.call.FlashRunnable;
import com.announcer.app.call.HangupClickListener;
import com.announcer.app.call.SpeakerClickListener;
import com.announcer.app.call.SpeechInitListener;
import com.announcer.app.call.StateFilter;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CallActivity extends BaseActivity  {
	public CameraManager cameraManager;
	public String cameraId;
	public FloatingActionButton answerButton;
	public FloatingActionButton hangupButton;
	public TextView callInfoView, callerNameView;
	public String callerNumber;
	/**
	 * Static so CallService can stop the most recent engine when the call is removed; each
	 * speakString call replaces the reference.
	 */
	public static TextToSpeech speech;
	public ImageView speakerToggle;
	public String contactDisplayName, announceMode;
	public String phoneNumber;
	public CallTracker callTracker;
	public CompositeDisposable disposables;
	public ImageView backgroundView;
	/**
	 * Set by CallService.onCallAdded before this activity is started; speakString speaks nothing
	 * while it equals 9.
	 */
	public static int callState;
	public int pendingState = 1;
	public CustomScreenDatabase announcerListDb;

	public int dialerSetting;
	public String themeValue;
	public boolean announcedFlag = false;
	public CustomScreenDatabase database;
	public ArrayList<CustomScreen> customScreens;

	/**
	 * Picks what to speak from announceMode, which must be set before this is called. Each spoken
	 * string is the saved call tune prefix, then a name or spaced digits, then the is_calling_you
	 * text. Without contacts permission, only ALLCALLS still speaks, using the digits, and every
	 * other mode stays silent.
	 */
	public final void announceCaller(String callerNumber) {
		if (callerNumber.isEmpty()) {
			return;
		}
		String callerName;
		SharedPreferences callTuneSp = this.getSharedPreferences("CallTuneMessage", 0);
		String callTuneMessage = callTuneSp.getString("CallTuneMessage", "");

		// ALLCALLS speaks the contact name when one is found and the spaced digits otherwise.
		if (announceMode.equals("ALLCALLS")) {
			if(checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
				// Space out the digits so they are spoken one by one
				contactDisplayName=callerNumber.replace("", " ").trim();
				speakString(new StringBuilder().append(callTuneMessage).append(contactDisplayName).append(getString(R.string.is_calling_you)).toString());
				return;
			}
			callerName = getContactName(this, callerNumber);
			if (callerName == null) {
				// Example: "5551234" becomes " 5 5 5 1 2 3 4 " after replace and "5 5 5 1 2 3 4"
				// after trim.
				speakString(new StringBuilder().append(callTuneMessage).append(callerNumber.replace("", " ").trim()).append(getString(R.string.is_calling_you)).toString());
			} else {
				speakString(new StringBuilder().append(callTuneMessage).append(callerName).append(getString(R.string.is_calling_you)).toString());
			}
		} else if (announceMode.equals("ANNOUNCERLIST")) {
			if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			callerName = getContactName(this, callerNumber);
			if (callerName != null) {
				try {
					Cursor cursor = announcerListDb.getAnnouncerByName(callerName);
					// Any matching row is enough; only the first is checked.
					if (cursor.moveToNext()) {
						speakString(callTuneMessage + callerName + getString(R.string.is_calling_you));
					}
					cursor.getCount();
					cursor.close();
					return;

				} catch (Exception e) {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} else if (announceMode.equals("UNKNOWNNUMBERS")) {
			if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			callerName = getContactName(this, callerNumber);
			if (callerName == null) {
				speakString(new StringBuilder().append(callTuneMessage).append(callerNumber.replace("", " ").trim()).append(getString(R.string.is_calling_you)).toString());
			}
		} else {
			if(checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
				return;
			}
			callerName = getContactName(this, callerNumber);
			if (callerName == null) {
				speakString(new StringBuilder().append(callTuneMessage).append(callerNumber.replace("", " ").trim()).append(getString(R.string.is_calling_you)).toString());
			} else {
				speakString(new StringBuilder().append(callTuneMessage).append(callerName).append(getString(R.string.is_calling_you)).toString());
			}
		}
	}

	/**
	 * Does not call super, so the back key leaves the call screen open.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Queries the contacts PhoneLookup filter URI and returns the display name of the first row,
	 * or null when there is no cursor or no row. The number is URI-encoded so characters such as +
	 * or # stay inside one path segment. Callers check READ_CONTACTS before calling.
	 */
	public static String getContactName(Context context, String phoneNumber) {
		Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{"display_name"}, null, null, null);
		if (cursor == null) {
			return null;
		}
		String contactName = null;
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex("display_name"));
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return contactName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.activity_call);
		// The scheme-specific part of the data is the number for a tel: handle, which CallService
		// supplies. If there is no usable data, phoneNumber stays null and the contact lookup
		// below is skipped.
		if (getIntent() != null) {
			Intent intent=getIntent();
			Uri data=intent.getData();
			if (data!=null && data.getSchemeSpecificPart()!=null
					&&!data.getSchemeSpecificPart().isEmpty()) {
				phoneNumber=data.getSchemeSpecificPart();
			}
		} else {
			this.phoneNumber = "Unknown Number";
		}
		this.answerButton = findViewById(R.id.answer);
		this.hangupButton = findViewById(R.id.hangup);
		this.callInfoView = findViewById(R.id.callInfo);
		this.callerNameView = findViewById(R.id.callerNamee);
		RelativeLayout mainLayout = findViewById(R.id.mainLayout);
		this.backgroundView=findViewById(R.id.ivBackgroundCallerScreen);
		this.speakerToggle = findViewById(R.id.call_toggle_speaker);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		SharedPreferences announceCallerSp = this.getSharedPreferences("switchAnnounceCallerName", 0);
		String announceCallerSwitch = announceCallerSp.getString("switchAnnounceCallerName", "Disabled");
		// Announcing needs this master switch set to Enabled. callerNumber is parsed only inside
		// this branch, so otherwise it stays null.
		if (announceCallerSwitch.equals("Enabled")) {
			if (getIntent() != null) {
				Intent intent=getIntent();
				Uri data=intent.getData();
				if (data!=null && data.getSchemeSpecificPart()!=null
						&&!data.getSchemeSpecificPart().isEmpty()) {
					callerNumber=data.getSchemeSpecificPart();
				}
			} else {
				this.callerNumber = "Unknown Number";
			}
			SharedPreferences radioGroup = this.getSharedPreferences("RadioButtonGroup", 0);
			// Defaults to ALLCALLS when no mode was saved; announceCaller needs this set before it
			// runs.
			this.announceMode = radioGroup.getString("RadioButtonGroup", "ALLCALLS");
			this.announcerListDb = new CustomScreenDatabase(this);
			// Silent and vibrate modes each need their own switch Enabled. Normal mode, or a null
			// AudioManager, announces whenever a number exists.
			if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				SharedPreferences silentSp = this.getSharedPreferences("AnnounceOnSilentSwitch", 0);
				String silentSwitch = silentSp.getString("AnnounceOnSilentSwitch", "Disabled");
				if (silentSwitch.equals("Enabled") && this.callerNumber != null) {
					announceCaller(this.callerNumber);
				}
			} else if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				SharedPreferences vibrateSp = this.getSharedPreferences("AnnounceOnVibrateSwitch", 0);
				String vibrateSwitch = vibrateSp.getString("AnnounceOnVibrateSwitch", "Disabled");
				if (vibrateSwitch.equals("Enabled") && this.callerNumber != null) {
					announceCaller(this.callerNumber);
				}
			} else if (this.callerNumber != null) {
				announceCaller(this.callerNumber);
			}
		}
		SharedPreferences flashAlertSp = this.getSharedPreferences("CallFlashAlertSwitch", 0);
		String flashAlertSwitch = flashAlertSp.getString("CallFlashAlertSwitch", "Disabled");
		if (flashAlertSwitch.equals("Enabled")) {
			// Posted to the main looper, both run only after onCreate returns, so cameraManager
			// and cameraId assigned at the end are already set by then.
			new Handler(Looper.getMainLooper()).postDelayed(new FlashRunnable(this), 1000);
			new Handler(Looper.getMainLooper()).postDelayed(new FlashBlinkRunnable(this), 2000);
		}
		SharedPreferences callThemeSp = this.getSharedPreferences("SetCallTheme", 0);
		String screenString = callThemeSp.getString("Screen", "BASIC");
		this.dialerSetting = AppPreferences.getInstance(this).getDialerSetting();
		this.customScreens = new ArrayList<>();
		this.database = new CustomScreenDatabase(this);
		// Falls back to Unknown when permission is missing or no contact matches. This name is the
		// key for choosing a custom screen below.
		if (phoneNumber != null && !phoneNumber.isEmpty()) {
			if(checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
				contactDisplayName="Unknown";
			}else{
				contactDisplayName = getContactName(this, phoneNumber);
			}
			if (contactDisplayName == null) {
				contactDisplayName = "Unknown";
			}
		}
		// Reads every CustomCallerScreen row and keeps only those whose name (column 1) and
		// background (column 2) are both non-empty. Any exception ends in the catch and leaves
		// customScreens with whatever was added so far.
		try {
			SQLiteDatabase sqLiteDatabase;
			try {
				sqLiteDatabase = this.database.getWritableDatabase();
			} catch (Exception e) {
				Log.i("AmbExceptionLogs", "getCustomCallerScreen: " + e.getMessage());
				sqLiteDatabase = null;
			}
			Cursor cursor = null;
			if(sqLiteDatabase!=null) {
				cursor = sqLiteDatabase.rawQuery("select * from CustomCallerScreen", null);
			}

			StringBuffer buffer = new StringBuffer();
			while (cursor.moveToNext()) {
				String Id = cursor.getString(0);
				String cName = cursor.getString(1);
				String cBackground = cursor.getString(2);
				buffer.append("Id: " + Id + "\n");
				buffer.append("cName: " + cName + "\n");
				buffer.append("cBackground: " + cBackground + "\n");
				if (cName != null && cBackground != null && !cName.equals("") && !cBackground.equals("")) {
					CustomScreen customScreen = new CustomScreen(cName, cBackground);
					this.customScreens.add(customScreen);
				}
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}

		// If several rows share the contact's name, the last one wins because the loop does not
		// stop at a match.
		if (this.customScreens.size() > 0) {
			for (int i = 0; i < this.customScreens.size(); i++) {
				if (this.customScreens.get(i).name.equals(contactDisplayName)) {
					themeValue = this.customScreens.get(i).background;
				}
			}
		}
		SharedPreferences CallThemesSwitchSp = this.getSharedPreferences("CallThemesSwitch", 0);
		String callThemesSwitch = CallThemesSwitchSp.getString("CallThemesSwitch", "Disabled");

		// With themes Enabled, a per-contact background takes priority over the saved theme.
		// Disabled shows the default drawable, and any other value leaves the view untouched.
		if (callThemesSwitch.equals("Enabled")){
			if(this.themeValue != null && !this.themeValue.isEmpty()){
				if(screenString.equals("BASIC")) {
					// In BASIC mode themeValue may hold a resource id as text, so parsing is tried
					// first. A NumberFormatException falls back to loading the text itself.
					try{
						Glide.with(this)
								.load(Integer.parseInt(this.themeValue))
								.into(this.backgroundView);
					}catch (Exception e){
						Glide.with(this)
								.load(this.themeValue)
								.into(this.backgroundView);
					}

				} else if(screenString.equals("CUSTOM")){
					Glide.with(this)
							.load(this.themeValue)
							.into(this.backgroundView);
				}
			}else{
				if(screenString.equals("BASIC")){
					// For the saved theme, BASIC loads the stored drawable id, defaulting to
					// defbg. CUSTOM loads the stored string as a GIF and shows nothing if none was
					// saved.
					int backgroundInt = callThemeSp.getInt("SetCallThemeInt",
							R.drawable.defbg
					);
					Glide.with(this)
							.load(backgroundInt)
							.into(this.backgroundView);
				} else if(screenString.equals("CUSTOM")){
					String backgroundStringCustom = callThemeSp.getString("SetCallThemeString", "");
					if(!backgroundStringCustom.equals("")) {
						Glide.with(this)
								.asGif()
								.load(backgroundStringCustom)
								.into(this.backgroundView);
					}
				}
			}
		}else if(callThemesSwitch.equals("Disabled")){
			this.backgroundView.setImageResource(R.drawable.defbg);
		}

		this.speakerToggle.setOnClickListener(new SpeakerClickListener(this));
		this.callTracker = new CallTracker();
		this.disposables = new CompositeDisposable();
		// Lets the call screen appear over the lock screen, turn the display on and keep it on
		// while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		);
		this.answerButton.setOnClickListener(new AnswerClickListener(this));
		this.hangupButton.setOnClickListener(new HangupClickListener(this));
		this.cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		if (this.cameraManager != null) {
			try {
				// Uses the first listed camera. An empty list or an access error clears both
				// fields, so later code sees no camera.
				this.cameraId = this.cameraManager.getCameraIdList()[0];
			} catch (Exception e2) {
				this.cameraManager = null;
				this.cameraId = null;
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every state emission goes to CallStateConsumer. The first emission that passes
		// StateFilter reaches DelayedStateConsumer one second later, and then that chain
		// completes. Both subscriptions are held in disposables so onStop can drop them.
		try {
			this.disposables.add(CallTracker.state.subscribe(new CallStateConsumer(this)));
			this.disposables.add(CallTracker.state
					.filter(StateFilter.INSTANCE)
					.delay(1, TimeUnit.SECONDS)
					.firstElement()
					.subscribe(new DelayedStateConsumer(this)));
		} catch (Exception e) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		// clear disposes the subscriptions but keeps the container usable, so onStart can add new
		// ones when the activity returns.
		this.disposables.clear();
	}


	/**
	 * Creates a fresh engine for each message and passes the message to SpeechInitListener, which
	 * the engine calls once initialisation finishes.
	 */
	public void speakString(String msg) {
		if (callState != 9) {
			speech = new TextToSpeech(this.getApplicationContext(), new SpeechInitListener(this, msg));
		}
	}

}
