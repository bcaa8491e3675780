/*
 * Decides whether the device's default time zone belongs to Russia by comparing the city part of
 * its id against a fixed list. The zone is read once when the class initializes, so a later change
 * of the default zone is not seen.
 */
package ads;

import android.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ZoneUtils {

    public static final Object zoneId;
    public static final Lazy<List<String>> russiaZones;

    static {
        // City parts of the time zone ids of Russia.
        russiaZones = LazyKt.lazy(() -> java.util.Arrays.asList("Kaliningrad", "Moscow", "Simferopol", "Kirov",
                "Volgograd", "Astrakhan", "Saratov", "Ulyanovsk", "Samara", "Yekaterinburg", "Omsk", "Novosibirsk",
                "Barnaul", "Tomsk", "Novokuznetsk", "Krasnoyarsk", "Irkutsk", "Chita", "Yakutsk", "Khandyga",
                "Vladivostok", "Ust-Nera", "Magadan", "Sakhalin", "Srednekolymsk", "Kamchatka", "Anadyr"));

        // City part of the default time zone id, e.g. the part after "/"
        String id = TimeZone.getDefault().getID();
        Intrinsics.checkNotNullExpressionValue(id, "getID(...)");

        // Splits on every "/", so "Europe/Moscow" gives "Moscow", while
        // "America/Argentina/Buenos_Aires" gives "Argentina".
        List parts = StringsKt.split(id, new String[]{"/"}, false, 0);

        if (parts.size() >= 2) {
            zoneId = parts.get(1);
        } else {
            // Ids without "/", such as "UTC", store Unit, which equals no list entry, so
            // isRussiaZone returns false.
            zoneId = Unit.INSTANCE;
        }
    }

    public static boolean isRussiaZone() {
        Object zone = zoneId;
        Log.d("TIME", "isRussiaZone: " + zone);
        // getValue builds the list on first use; later calls reuse the same list.
        Iterable iterable = (Iterable) russiaZones.getValue();
        boolean isCollection = iterable instanceof Collection;
        boolean found = false;
        if (isCollection && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (true) {
            if (it.hasNext()) {
                // areEqual relies on equals, so the match is exact and case-sensitive.
                if (Intrinsics.areEqual((String) it.next(), zone)) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        return found;
    }
}
