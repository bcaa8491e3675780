/*
 * Shows the permission privacy policy layout; onCreate only inflates it, and the screen has no
 * input handling or state of its own.
 */
package com.example.callnameannouncer.Activities;

import android.os.Bundle;

import com.announcer.app.BaseActivity;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Screen that shows the permission privacy policy.
 */

public class PermissionPrivacyPolicy extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission_privacy_policy);

	}
}
