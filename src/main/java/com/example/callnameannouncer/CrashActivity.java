/*
 * Shows a crash screen with four buttons and attaches a click listener to each once the layout is
 * inflated.
 */
package com.example.callnameannouncer;

import android.os.Bundle;
import android.widget.Button;

import callname.announcer.common.BaseActivity;
import callname.announcer.common.CloseAppListener;
import callname.announcer.common.DialerSettingsListener;
import callname.announcer.common.EmailCrashListener;
import callname.announcer.common.PermissionListener;

import sytanex.callernameannouncer.announcer.speaker.R;

    public class CrashActivity extends BaseActivity {


    public static final int defaultCode = 0;
    public Button dialerSettingsButton;
    public Button permissionButton;
    public Button closeAppButton;
    public Button emailCrashButton;


    @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_crash);
            getApplicationContext();
            // The button lookups must follow setContentView, since findViewById searches the
            // inflated activity_crash layout.
            dialerSettingsButton = findViewById(R.id.btnDialerSettings);
            permissionButton = findViewById(R.id.btnPermission);
            closeAppButton = findViewById(R.id.btnCloseApp);
            emailCrashButton = findViewById(R.id.btnEmailCrash);
            // Three listeners get this activity as their constructor argument, while the email
            // button shares the single EmailCrashListener.INSTANCE object.
            dialerSettingsButton.setOnClickListener(new DialerSettingsListener(this));
            permissionButton.setOnClickListener(new PermissionListener(this));
            closeAppButton.setOnClickListener(new CloseAppListener(this));
            emailCrashButton.setOnClickListener(EmailCrashListener.INSTANCE);
        }


}
