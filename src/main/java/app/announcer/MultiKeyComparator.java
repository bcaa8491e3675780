/*
 * Orders objects by one of three strategies chosen by mode, with keys holding whatever that
 * strategy needs. Mode 0 sorts ContactData by name using a DigitRegex, mode 1 hands Ef pairs to
 * Nf.a, and every other mode calls AdManager.compareWithSelectors with a Callback array. keys and
 * the compared items must have the types their mode expects, or the casts in compare throw
 * ClassCastException. Because the class implements the raw Comparator, nothing checks those types
 * at compile time.
 */
package app.announcer;

import app.model.ContactData;
import text.DigitRegex;
import runtime.Intrinsics;
import io.appmetrica.analytics.impl.Ef;
import io.appmetrica.analytics.impl.Nf;
import ads.AdManager;
import callbacks.Callback;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator whose ordering depends on the mode it was created with.
 */
public final class MultiKeyComparator implements Comparator {
    public final Object keys;
    public final int mode;

    public MultiKeyComparator(int mode, Object keys) {
        this.mode = mode;
        this.keys = keys;
    }

    @Override
    public int compare(Object first, Object second) {
        int secondMatches;
        int result = this.mode;
        Object keys = this.keys;
        switch (result) {
            case 0:
                // Names matching the regex come first; otherwise compare lower-cased names.
                DigitRegex digitRegex = (DigitRegex) keys;
                ContactData firstContact = (ContactData) first;
                ContactData secondContact = (ContactData) second;
                Intrinsics.checkNotNullParameter(digitRegex, "$digitRegex");
                String firstName = firstContact.name;
                String secondName = secondContact.name;
                // A name counts as matching if either the name itself or its lower-cased form
                // matches the regex.
                boolean firstMatches = digitRegex.matches(firstName);
                secondMatches = 0;
                result = 1;
                if (!firstMatches) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String lowerCase = firstName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    if (digitRegex.matches(lowerCase)) {
                        firstMatches = true;
                    } else {
                        firstMatches = false;
                    }
                } else {
                    firstMatches = true;
                }
                if (!digitRegex.matches(secondName)) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String lowerCase = secondName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    if (digitRegex.matches(lowerCase)) {
                        secondMatches = 1;
                    }
                } else {
                    secondMatches = 1;
                }
                // Outcomes: only the first matching gives -1, only the second gives 1, and both or
                // neither fall through to a lower-cased compareTo. For example, if neither
                // matches, "bob" against "Alice" compares "bob" with "alice", returns a positive
                // number and so puts Alice first.
                if (firstMatches && secondMatches == 0) {
                    result = -1;
                } else if (firstMatches || secondMatches == 0) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    firstName = firstName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(firstName, "toLowerCase(...)");
                    Locale secondLocale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(secondLocale, "getDefault(...)");
                    secondName = secondName.toLowerCase(secondLocale);
                    Intrinsics.checkNotNullExpressionValue(secondName, "toLowerCase(...)");
                    result = firstName.compareTo(secondName);
                } else {
                    result = secondMatches;
                }
                return result;
            case 1:
                // Mode 1 delegates entirely to Nf.a, passing keys as its first argument.
                return Nf.a((Nf) keys, (Ef) first, (Ef) second);
            default:
                Callback[] selectors = (Callback[]) keys;
                Intrinsics.checkNotNullParameter(selectors, "$selectors");
                // Any mode other than 0 and 1, negative values included, lands here.
                return AdManager.compareWithSelectors(first, second, selectors);
        }
    }
}
