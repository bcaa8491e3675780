package calls

import android.content.Context
import android.telecom.TelecomManager

/** True when this app holds the default phone (dialer) role. */
fun isDefaultDialer(context: Context): Boolean =
    context.packageName == context.getSystemService(TelecomManager::class.java)?.defaultDialerPackage
