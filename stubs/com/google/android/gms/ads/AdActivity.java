// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
// The SDK's own activity for full-screen ads; the app only tells it apart from its screens.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
