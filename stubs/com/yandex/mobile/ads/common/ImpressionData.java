// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
