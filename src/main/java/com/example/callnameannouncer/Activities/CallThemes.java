/*
 * Screen for the call-theme feature: onCreate binds the views, shows a banner unless the device is
 * low-end, and records the current default dialer when it belongs to another app. It then fills a
 * ViewPager with ThemesPagerAdapter tabs and runs, in order, the default-dialer prompt, a storage
 * permission request and the switch restore. Switch changes go to ThemesSwitchListener, and the
 * saved Enabled/Disabled string lives in the CallThemesSwitch preferences file.
 */
package com.example.callnameannouncer.Activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.c.e_2;

import com.callannouncer.core.BaseActivity;
import com.callannouncer.core.ads.BannerAdHelper;
import com.callannouncer.core.listeners.BackListener;
import com.callannouncer.core.listeners.DialerNoListener;
import com.callannouncer.core.listeners.DialerYesListener;
import com.callannouncer.core.listeners.ExitListener;
import com.callannouncer.core.listeners.OpenSettingsListener;
import com.callannouncer.core.listeners.ThemesSwitchListener;
import com.callannouncer.core.adapters.ThemesPagerAdapter;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CallThemes extends BaseActivity {

    public SwitchCompat switchCallThemes;
    public String defaultDialerName;
    public ImageView ivBack;
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_themes);

        switchCallThemes = findViewById(R.id.switchCallThemes);
        toolbar = findViewById(R.id.toolBarCallThemes);
        tabLayout = findViewById(R.id.tabLayoutCallThemes);
        viewPager = findViewById(R.id.viewPagerCallThemes);
        ivBack = findViewById(R.id.ivBack);

        // show banner ad only on devices that are not low end
        if(!isLowEndDevice()) {
            new BannerAdHelper(this,(RelativeLayout) findViewById(R.id.bannerParentLayout));
        }else{
            // Only the container's visibility is changed, so no BannerAdHelper is created on
            // low-end devices.
            View bannerParent = findViewById(R.id.bannerParentLayout);

            bannerParent.setVisibility(View.GONE);
        }

        //get default dialer's name
        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);
        // Writes to the same defaultDialerName file and key that CallAnnouncer uses, so whichever
        // screen last ran while another app was the default sets the package to restore.
        if(telecomManager!=null&&!getPackageName().equals
                (telecomManager.getDefaultDialerPackage())){

            defaultDialerName= telecomManager.getDefaultDialerPackage();

            SharedPreferences sharedPreferences = getSharedPreferences
                    ("defaultDialerName", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("defaultDialerName", defaultDialerName);
            editor.apply();


        }

        setSupportActionBar(toolbar);

        ThemesPagerAdapter themesPagerAdapter = new ThemesPagerAdapter
                (getSupportFragmentManager(),this);

        viewPager.setAdapter(themesPagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set on viewPager first.
        tabLayout.setupWithViewPager(viewPager);

        // Unlike CallAnnouncer, the storage request runs whatever the dialer outcome is.
        // checkSwitchState runs before ThemesSwitchListener is attached, so restoring the saved
        // state fires no listener.
        offerReplacingDefaultDialer();
        getPermissions();
        checkSwitchState();

        switchCallThemes.setOnCheckedChangeListener(new ThemesSwitchListener(this));

        //back button click listener
        ivBack.setOnClickListener(new BackListener(this));


    }

    public void checkSwitchState() {
        //set switches according to the saved state

        SharedPreferences sharedPreferences = getSharedPreferences("CallThemesSwitch", Context.MODE_PRIVATE);
        // An empty value means nothing was saved; then neither branch runs and the switch keeps
        // its layout default.
        String switchCallThemesState = sharedPreferences.getString("CallThemesSwitch", "");

        if(switchCallThemesState.equals("Enabled"))
        {
            switchCallThemes.setChecked(true);
        }
        else if(switchCallThemesState.equals("Disabled"))
        {
            switchCallThemes.setChecked(false);
        }
    }

    /**
     * Does nothing when this app already is the default dialer. Otherwise Android 10 and newer
     * builds a prompt with OpenSettingsListener and ExitListener, and older releases go through
     * getDialerPermission.
     */
    private void offerReplacingDefaultDialer() {

        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);


        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                e_2.a_2 builder = new e_2.a_2(this);
                builder.a.k = false;
                builder.b(R.string.set_as_default_dialer);
                String actionRequired = getString(R.string.imp_action_req);
                builder.a.d = actionRequired;
                builder.f(getString(R.string.settings), new OpenSettingsListener
                        (this));
                builder.d(getString(R.string.exitt), new ExitListener
                        (this));

                builder.a().show();
            }
        }
        else
        {
            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                getDialerPermission();
            }
        }

    }

    private void setDefaultDialer() {

        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);

        SharedPreferences sharedPreferences = getSharedPreferences
                ("defaultDialerName", Context.MODE_PRIVATE);
        String originalDialerName = sharedPreferences.getString("defaultDialerName", "");

        try {

            if (getPackageName().equals(telecomManager.getDefaultDialerPackage()))
            {

                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra
                                (TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                        originalDialerName);

                startActivity(intent);
            }

        }
        catch (Exception e)
        {
            //in case originalDialerName is empty and app crashes
            //if nothing comes up then the default dialer is still the same!
            Toast toast = Toast.makeText(CallThemes.this,"",Toast.LENGTH_SHORT);
            toast.show();
        }

        SharedPreferences sharedPreferences2 = getSharedPreferences
                ("CallThemesSwitch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences2.edit();

        editor.putString("CallThemesSwitch", "Disabled");
        editor.apply();
        switchCallThemes.setChecked(false);

    }

    /**
     * Reached only on Android 9 and lower; DialerYesListener receives this activity, while
     * DialerNoListener receives the builder itself.
     */
    public void getDialerPermission()
    {

        e_2.a_2 builder = new e_2.a_2(this);
        builder.a.k = false;
        builder.b(R.string.default_call_themes);
        builder.g(R.string.imp_action_req);
        builder.f(getString(R.string.yes), new DialerYesListener(this));
        builder.d(getString(R.string.exit), new DialerNoListener(builder));
        builder.a().show();

    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is requested, with allow_media_access as the rationale; both
     * callbacks are empty, so granting or denying changes no state on this screen.
     */
    public void getPermissions() {

        String[] perms = {
                WRITE_EXTERNAL_STORAGE
        };

        String rationale = getString(R.string.allow_media_access);
        c.e.a.a.b_2.a_2 options =
                new c.e.a.a.b_2.a_2();
        options.j = getString(R.string.media_access_alert);
        options.k = getString(R.string.manual_settings_alert);

        c.e.a.a.b_2.a(this, perms, rationale, options, new c.e.a.a.a_2() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(Context context, ArrayList<String> list) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
