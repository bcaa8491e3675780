/*
 * Previews a call screen background passed in the launching intent, either as a drawable resource
 * id under "pos" or as a custom image string under "poss". SetThemeClickListener receives both
 * values, while SetAsContactClickListener receives only the activity. A contact pick result
 * arrives in onActivityResult, which records "BASIC" or "CUSTOM" in the "SetCallTheme"
 * preferences. It then saves the theme for the picked contact's name in CustomScreenDatabase.
 */
package com.example.callnameannouncer.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import com.announcer.app.BaseActivity;
import com.announcer.app.CustomScreenDatabase;
import com.announcer.app.listeners.SetAsContactClickListener;
import com.announcer.app.listeners.SetThemeClickListener;
import com.bumptech.glide.Glide;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Preview of a call screen theme, which can be set as the theme or applied to a contact.
 */

public class SampleCallScreen extends BaseActivity {

	public RelativeLayout rLayoutBackground;
	public Button btnSetTheme, btnSetAsContact;
	public ImageView ivBackgroundCallScreen;
	/**
	 * pi is pos turned into a string, so it is "0" when no resource id was passed. ps is the
	 * custom image string, or null.
	 */
	public String pi, ps, contactNumber, contactName;
	public CustomScreenDatabase mydb;
	/**
	 * Request code that onActivityResult matches for the contact pick result.
	 */
	private final static int PICK_CONTACT = 100;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// check whether the result is ok
		if (resultCode == Activity.RESULT_OK) {
			// Check for the request code
			switch (requestCode) {
				case PICK_CONTACT:
					try {
						Uri nameUri;

						nameUri = data.getData();

						// Queries the returned contact URI for all columns; only the first row is
						// read.
						CursorLoader cl = new CursorLoader(this,
								nameUri, null, null, null, null);

						Cursor cursor = cl.f();
						if (cursor.moveToFirst()) {
							contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							// Without a custom image, the resource id string in pi is saved and
							// the screen type is set to BASIC. With pos 0 and a custom image, for
							// example pi "0" and ps a file path, the CUSTOM branch saves ps
							// instead.
							if (pi != null && ps == null) {
								SharedPreferences.Editor editor = getSharedPreferences("SetCallTheme", MODE_PRIVATE).edit();
								editor.putString("Screen", "BASIC");
								editor.apply();

								mydb.saveCallerTheme(contactName, pi);

							} else if (pi.equals("0") && ps != null) {
								SharedPreferences.Editor editor = getSharedPreferences("SetCallTheme", MODE_PRIVATE).edit();
								editor.putString("Screen", "CUSTOM");
								editor.apply();

								mydb.saveCallerTheme(contactName, ps);

							}

							Toast.makeText(getApplicationContext(), "Caller theme applied", Toast.LENGTH_SHORT).show();

						}
						cursor.close();
					} catch (Exception e) {
						// Any exception in this block, including one from a null data intent, ends
						// here and shows a toast.
						Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_call_screen);
		rLayoutBackground = findViewById(R.id.rLayoutBackground);
		btnSetTheme = findViewById(R.id.btnSetTheme);
		btnSetAsContact = findViewById(R.id.btnSetAsContact);
		ivBackgroundCallScreen = findViewById(R.id.ivBackgroundCallScreen);

		mydb= new CustomScreenDatabase(this);

		Intent intent = getIntent();
		// A missing "pos" extra gives 0, which is treated as no resource id.
		int pos = intent.getIntExtra("pos", 0);
		String custom_pos = intent.getStringExtra("poss");
		pi = String.valueOf(pos);
		ps = custom_pos;

		// An image loads only when exactly one source is set. With both or neither, the view keeps
		// whatever its layout defines.
		if ((pos != 0 && custom_pos == null)) {
			ivBackgroundCallScreen.setImageResource(pos);
		} else if (pos == 0 && custom_pos != null) {
			Glide
					.with(SampleCallScreen.this)
					.i()
					.load(custom_pos)
					.into(ivBackgroundCallScreen);
		}


		btnSetTheme.setOnClickListener(new SetThemeClickListener(this, pos, custom_pos));

		btnSetAsContact.setOnClickListener(new SetAsContactClickListener(this));
	}
}
