/*
 * Reacts to battery and power broadcasts only when the string in the BatteryAnnouncementSwitch
 * preference file equals "Enabled". A battery-changed broadcast shows a toast naming the charge
 * status. A battery-low broadcast shows a toast and opens InvisibleBatteryActivity with
 * BatteryStatus "LOW". A power-connected broadcast reads the current charge from the sticky
 * battery snapshot and, at exactly 100 percent, opens the same activity with "FULL". The three
 * action checks are separate ifs, but a broadcast carries one action, so at most one of them runs.
 */
package com.example.callnameannouncer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.widget.Toast;

import java.util.Objects;

public class BatteryLevelReceiver extends BroadcastReceiver {

    /**
     * Serves as both the preference file name and the key inside it.
     */
    String BatteryAnnouncementSwitch = "BatteryAnnouncementSwitch";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Passing a null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which is read only in the power-connected branch.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        SharedPreferences sharedPrefCall = context.getSharedPreferences(BatteryAnnouncementSwitch, Context.MODE_PRIVATE);
        // A missing key yields the empty string, which fails the check below, so no broadcast is
        // handled until the switch has been stored as "Enabled".
        String BatteryAnnouncementSwitchOnOff = sharedPrefCall.getString(BatteryAnnouncementSwitch, "");
        if (BatteryAnnouncementSwitchOnOff.equals("Enabled")) {

            //receiving battery status changed when application runs
            // in ACTION_BATTERY_CHANGED action
            if (Objects.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                int percentage_reading = (level * 100) / scale;

                // Each known status constant maps to a toast with its name; any other value falls
                // to the empty default and shows nothing.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        Toast.makeText(context, "BATTERY_STATUS_CHARGING", Toast.LENGTH_SHORT).show();
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        Toast.makeText(context, "BATTERY_STATUS_DISCHARGING", Toast.LENGTH_SHORT).show();
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        Toast.makeText(context, "BATTERY_STATUS_FULL", Toast.LENGTH_SHORT).show();
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        Toast.makeText(context, "BATTERY_STATUS_NOT_CHARGING", Toast.LENGTH_SHORT).show();
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        Toast.makeText(context, "BATTERY_STATUS_UNKNOWN", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                }
            }

            //receiving battery status when low battery warning
            // occurred in ACTION_BATTERY_LOW action
            if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
                Toast.makeText(context, "BATTERY_LOW", Toast.LENGTH_SHORT).show();
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int percentage_reading = (level * 100) / scale;

                Context batteryContext = context.getApplicationContext();

                Intent battery_low = new Intent(batteryContext, InvisibleBatteryActivity.class);
                // Needed because startActivity is called from a non-activity context.
                battery_low.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The receiving activity reads this extra and acts only on "FULL" or "LOW".
                battery_low.putExtra("BatteryStatus", "LOW");
                batteryContext.startActivity(battery_low);

            }

            //receiving battery status when power is connected
            // in ACTION_POWER_CONNECTED action, announcing if already at 100%
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

                Toast.makeText(context, "POWER_CONNECTED", Toast.LENGTH_SHORT).show();

                // Charge comes from the snapshot taken at the top of onReceive; e.g. level 100 and
                // scale 100 give 100 and trigger the FULL launch, while level 99 gives 99 and only
                // shows the toast.
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int percentage = level * 100 / scale;
                Toast.makeText(context, "percentage " + percentage, Toast.LENGTH_SHORT).show();
                if (percentage == 100) {

                    Context batteryContext = context.getApplicationContext();

                    Intent battery_full = new Intent(batteryContext, InvisibleBatteryActivity.class);
                    battery_full.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    battery_full.putExtra("BatteryStatus", "FULL");
                    batteryContext.startActivity(battery_full);

                }
            }
        }
    }
}
