package app.text;

import java.util.regex.Pattern;

/** Compiled patterns shared by the list adapters. */
public final class TextPatterns {
    /** Combining diacritical marks, left behind by NFD normalisation ("é" becomes "e" + mark). */
    public static final TextPatterns combiningMarks = new TextPatterns("\\p{InCombiningDiacriticalMarks}+");

    public final Pattern pattern;

    private TextPatterns(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
