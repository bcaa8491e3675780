/*
 * Mutable set of dial-pad display and behaviour settings: sizes, text sizes, button shape and
 * dimensions, transparency values, feedback flags, font style, a wallpaper path and name, and four
 * word lists. It offers value equality and hashing over all 29 fields, Kotlin-style getters and
 * setters, and copy(), which builds a new instance through copy$default with every field kept. The
 * no-argument constructor gives zeros, false flags, four fresh empty lists and empty wallpaper
 * strings. Copies share the list objects with their source, so adding to a list through one
 * instance shows up in the other.
 */
package app.model;

import com.google.android.gms.internal.measurement.v5_2;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DialPadData {
    /**
     * No shown code range-checks these ints; a negative size or transparency is stored exactly as
     * given.
     */
    public int dialPadSize;
    public int digitsTextSize;
    public int t9TextSize;
    public boolean showGrid;
    /**
     * The four word lists are raw lists; equality uses List.equals, element by element and in
     * order, so the same words in a different order make two settings unequal.
     */
    public List<Object> acceptWordsList;
    public List<Object> declineWordsList;
    public List<Object> autoReplyWordsList;
    public List<Object> blockWordsList;
    public boolean showStrokes;
    public boolean alignPhone;
    public boolean emptyInputBar;
    public boolean oneHandedMode;
    public int buttonShape;
    public boolean showBackground;
    public int backgroundTrans;
    public boolean showOutline;
    public int outLineTrans;
    public int radiusBt;
    public int sizeBt;
    public int width;
    public int height;
    public int upDown;
    public boolean onClickVibration;
    public boolean onClickBeep;
    public boolean hideLetters;
    public int fontStyle;
    public boolean useCustomize;
    /**
     * selectedWallpaperName must stay non-null after construction, since hashCode calls its
     * hashCode() without a guard.
     */
    public String selectedWallpaperPath;
    public String selectedWallpaperName;

    /**
     * Every list and both strings pass Kotlin's null check, which throws on null; the list objects
     * are stored as given rather than copied, so the caller's list and this instance stay linked.
     */
    public DialPadData(int dialPadSize, int digitsTextSize, int t9TextSize, boolean showGrid, List acceptWordsList, List declineWordsList, List autoReplyWordsList, List blockWordsList, boolean showStrokes, boolean alignPhone, boolean emptyInputBar, boolean oneHandedMode, int buttonShape, boolean showBackground, int backgroundTrans, boolean showOutline, int outLineTrans, int radiusBt, int sizeBt, int width, int height, int upDown, boolean onClickVibration, boolean onClickBeep, boolean hideLetters, int fontStyle, boolean useCustomize, String selectedWallpaperPath, String selectedWallpaperName) {
        Intrinsics.checkNotNullParameter(acceptWordsList, "acceptWordsList");
        Intrinsics.checkNotNullParameter(declineWordsList, "declineWordsList");
        Intrinsics.checkNotNullParameter(autoReplyWordsList, "autoReplyWordsList");
        Intrinsics.checkNotNullParameter(blockWordsList, "blockWordsList");
        Intrinsics.checkNotNullParameter(selectedWallpaperPath, "selectedWallpaperPath");
        Intrinsics.checkNotNullParameter(selectedWallpaperName, "selectedWallpaperName");
        this.dialPadSize = dialPadSize;
        this.digitsTextSize = digitsTextSize;
        this.t9TextSize = t9TextSize;
        this.showGrid = showGrid;
        this.acceptWordsList = acceptWordsList;
        this.declineWordsList = declineWordsList;
        this.autoReplyWordsList = autoReplyWordsList;
        this.blockWordsList = blockWordsList;
        this.showStrokes = showStrokes;
        this.alignPhone = alignPhone;
        this.emptyInputBar = emptyInputBar;
        this.oneHandedMode = oneHandedMode;
        this.buttonShape = buttonShape;
        this.showBackground = showBackground;
        this.backgroundTrans = backgroundTrans;
        this.showOutline = showOutline;
        this.outLineTrans = outLineTrans;
        this.radiusBt = radiusBt;
        this.sizeBt = sizeBt;
        this.width = width;
        this.height = height;
        this.upDown = upDown;
        this.onClickVibration = onClickVibration;
        this.onClickBeep = onClickBeep;
        this.hideLetters = hideLetters;
        this.fontStyle = fontStyle;
        this.useCustomize = useCustomize;
        this.selectedWallpaperPath = selectedWallpaperPath;
        this.selectedWallpaperName = selectedWallpaperName;
    }

    // A set bit in mask keeps the current value of that field; a clear bit takes the given list or the default.
    public static DialPadData copy$default(DialPadData dialPadData, List acceptWords, List declineWords, List autoReplyWords, List blockWords, int mask) {
        // For example mask 536870910 differs from the all-ones mask only in the bit of value 1, so
        // dialPadSize comes back 0 and every other field is kept.
        int dialPadSize = (mask & 1) != 0 ? dialPadData.dialPadSize : 0;
        int digitsTextSize = (mask & 2) != 0 ? dialPadData.digitsTextSize : 0;
        int t9TextSize = (mask & 4) != 0 ? dialPadData.t9TextSize : 0;
        boolean showGrid = (mask & 8) != 0 ? dialPadData.showGrid : false;
        // Bits 16, 32, 64 and 128 choose between the source's list and the argument; keeping a
        // list keeps its reference, not a copy of its contents.
        List acceptWordsList = (mask & 16) != 0 ? dialPadData.acceptWordsList : acceptWords;
        List declineWordsList = (mask & 32) != 0 ? dialPadData.declineWordsList : declineWords;
        List autoReplyWordsList = (mask & 64) != 0 ? dialPadData.autoReplyWordsList : autoReplyWords;
        List blockWordsList = (mask & 128) != 0 ? dialPadData.blockWordsList : blockWords;
        boolean showStrokes = (mask & 256) != 0 ? dialPadData.showStrokes : false;
        boolean alignPhone = (mask & 512) != 0 ? dialPadData.alignPhone : false;
        boolean emptyInputBar = (mask & 1024) != 0 ? dialPadData.emptyInputBar : false;
        boolean oneHandedMode = (mask & 2048) != 0 ? dialPadData.oneHandedMode : false;
        int buttonShape = (mask & 4096) != 0 ? dialPadData.buttonShape : 0;
        boolean showBackground = (mask & 8192) != 0 ? dialPadData.showBackground : false;
        int backgroundTrans = (mask & 16384) != 0 ? dialPadData.backgroundTrans : 0;
        boolean showOutline = (mask & 32768) != 0 ? dialPadData.showOutline : false;
        int outLineTrans = (65536 & mask) != 0 ? dialPadData.outLineTrans : 0;
        int radiusBt = (131072 & mask) != 0 ? dialPadData.radiusBt : 0;
        int sizeBt = (262144 & mask) != 0 ? dialPadData.sizeBt : 0;
        int width = (524288 & mask) != 0 ? dialPadData.width : 0;
        int height = (1048576 & mask) != 0 ? dialPadData.height : 0;
        int upDown = (2097152 & mask) != 0 ? dialPadData.upDown : 0;
        boolean onClickVibration = (4194304 & mask) != 0 ? dialPadData.onClickVibration : false;
        boolean onClickBeep = (8388608 & mask) != 0 ? dialPadData.onClickBeep : false;
        boolean hideLetters = (16777216 & mask) != 0 ? dialPadData.hideLetters : false;
        int fontStyle = (33554432 & mask) != 0 ? dialPadData.fontStyle : 0;
        boolean useCustomize = (67108864 & mask) != 0 ? dialPadData.useCustomize : false;
        // The wallpaper strings use bits 134217728 and 268435456, the two highest of the 29 bits
        // in play.
        String selectedWallpaperPath = (mask & 134217728) != 0 ? dialPadData.selectedWallpaperPath : null;
        String selectedWallpaperName = (mask & 268435456) != 0 ? dialPadData.selectedWallpaperName : null;
        // Dereferences dialPadData, so a null source throws here even when no set bit caused a
        // field read above.
        dialPadData.getClass();
        // These repeat the constructor's checks and throw on a null list argument whose bit was
        // clear.
        Intrinsics.checkNotNullParameter(acceptWordsList, "acceptWordsList");
        Intrinsics.checkNotNullParameter(declineWordsList, "declineWordsList");
        Intrinsics.checkNotNullParameter(autoReplyWordsList, "autoReplyWordsList");
        Intrinsics.checkNotNullParameter(blockWordsList, "blockWordsList");
        Intrinsics.checkNotNullParameter(selectedWallpaperPath, "selectedWallpaperPath");
        Intrinsics.checkNotNullParameter(selectedWallpaperName, "selectedWallpaperName");
        // Arguments follow the constructor's declared order, which matches the bit order from 1 up
        // to 268435456.
        return new DialPadData(dialPadSize, digitsTextSize, t9TextSize, showGrid, acceptWordsList, declineWordsList, autoReplyWordsList, blockWordsList, showStrokes, alignPhone, emptyInputBar, oneHandedMode, buttonShape, showBackground, backgroundTrans, showOutline, outLineTrans, radiusBt, sizeBt, width, height, upDown, onClickVibration, onClickBeep, hideLetters, fontStyle, useCustomize, selectedWallpaperPath, selectedWallpaperName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialPadData)) {
            return false;
        }
        // Compares all 29 fields in declaration order and returns false at the first mismatch;
        // lists and strings go through Intrinsics.areEqual, which counts two nulls as equal and
        // otherwise calls equals.
        DialPadData dialPadData = (DialPadData) obj;
        if (this.dialPadSize != dialPadData.dialPadSize) {
            return false;
        }
        if (this.digitsTextSize != dialPadData.digitsTextSize) {
            return false;
        }
        if (this.t9TextSize != dialPadData.t9TextSize) {
            return false;
        }
        if (this.showGrid != dialPadData.showGrid) {
            return false;
        }
        // Two lists holding the same elements in the same order are equal even when they are
        // different objects.
        if (!Intrinsics.areEqual(this.acceptWordsList, dialPadData.acceptWordsList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.declineWordsList, dialPadData.declineWordsList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.autoReplyWordsList, dialPadData.autoReplyWordsList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blockWordsList, dialPadData.blockWordsList)) {
            return false;
        }
        if (this.showStrokes != dialPadData.showStrokes) {
            return false;
        }
        if (this.alignPhone != dialPadData.alignPhone) {
            return false;
        }
        if (this.emptyInputBar != dialPadData.emptyInputBar) {
            return false;
        }
        if (this.oneHandedMode != dialPadData.oneHandedMode) {
            return false;
        }
        if (this.buttonShape != dialPadData.buttonShape) {
            return false;
        }
        if (this.showBackground != dialPadData.showBackground) {
            return false;
        }
        if (this.backgroundTrans != dialPadData.backgroundTrans) {
            return false;
        }
        if (this.showOutline != dialPadData.showOutline) {
            return false;
        }
        if (this.outLineTrans != dialPadData.outLineTrans) {
            return false;
        }
        if (this.radiusBt != dialPadData.radiusBt) {
            return false;
        }
        if (this.sizeBt != dialPadData.sizeBt) {
            return false;
        }
        if (this.width != dialPadData.width) {
            return false;
        }
        if (this.height != dialPadData.height) {
            return false;
        }
        if (this.upDown != dialPadData.upDown) {
            return false;
        }
        if (this.onClickVibration != dialPadData.onClickVibration) {
            return false;
        }
        if (this.onClickBeep != dialPadData.onClickBeep) {
            return false;
        }
        if (this.hideLetters != dialPadData.hideLetters) {
            return false;
        }
        if (this.fontStyle != dialPadData.fontStyle) {
            return false;
        }
        if (this.useCustomize != dialPadData.useCustomize) {
            return false;
        }
        // Settings identical except for the wallpaper path or name are unequal.
        if (!Intrinsics.areEqual(this.selectedWallpaperPath, dialPadData.selectedWallpaperPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedWallpaperName, dialPadData.selectedWallpaperName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds a 31-based polynomial from the first three ints and showGrid, adds each list's
        // hash through combineHash, then folds the remaining fields in declaration order with
        // flags as 1231 or 1237; the wallpaper path enters through v5_2.hashStep and the name's
        // hash is added last. Because the same fields feed equals, equal settings hash alike, and
        // adding a word to a shared list changes the hash of every instance holding it.
        return this.selectedWallpaperName.hashCode() + v5_2.hashStep(this.selectedWallpaperPath, (((((((((((((((((((combineHash(this.blockWordsList, combineHash(this.autoReplyWordsList, combineHash(this.declineWordsList, combineHash(this.acceptWordsList, (((this.dialPadSize * 31 + this.digitsTextSize) * 31 + this.t9TextSize) * 31 + (this.showGrid ? 1231 : 1237)) * 31, 31), 31), 31), 31)
                + (this.showStrokes ? 1231 : 1237)) * 31 + (this.alignPhone ? 1231 : 1237)) * 31
                + (this.emptyInputBar ? 1231 : 1237)) * 31 + (this.oneHandedMode ? 1231 : 1237)) * 31
                + this.buttonShape) * 31 + (this.showBackground ? 1231 : 1237)) * 31 + this.backgroundTrans) * 31
                + (this.showOutline ? 1231 : 1237)) * 31 + this.outLineTrans) * 31 + this.radiusBt) * 31
                + this.sizeBt) * 31 + this.width) * 31 + this.height) * 31 + this.upDown) * 31
                + (this.onClickVibration ? 1231 : 1237)) * 31 + (this.onClickBeep ? 1231 : 1237)) * 31
                + (this.hideLetters ? 1231 : 1237)) * 31 + this.fontStyle) * 31
                + (this.useCustomize ? 1231 : 1237)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Lists print through their own toString, so an empty ArrayList shows as [].
        StringBuilder sb = new StringBuilder("DialPadData(dialPadSize=");
        sb.append(this.dialPadSize);
        sb.append(", digitsTextSize=");
        sb.append(this.digitsTextSize);
        sb.append(", t9TextSize=");
        sb.append(this.t9TextSize);
        sb.append(", showGrid=");
        sb.append(this.showGrid);
        sb.append(", acceptWordsList=");
        sb.append(this.acceptWordsList);
        sb.append(", declineWordsList=");
        sb.append(this.declineWordsList);
        sb.append(", autoReplyWordsList=");
        sb.append(this.autoReplyWordsList);
        sb.append(", blockWordsList=");
        sb.append(this.blockWordsList);
        sb.append(", showStrokes=");
        sb.append(this.showStrokes);
        sb.append(", alignPhone=");
        sb.append(this.alignPhone);
        sb.append(", emptyInputBar=");
        sb.append(this.emptyInputBar);
        sb.append(", oneHandedMode=");
        sb.append(this.oneHandedMode);
        sb.append(", buttonShape=");
        sb.append(this.buttonShape);
        sb.append(", showBackground=");
        sb.append(this.showBackground);
        sb.append(", backgroundTrans=");
        sb.append(this.backgroundTrans);
        sb.append(", showOutline=");
        sb.append(this.showOutline);
        sb.append(", outLineTrans=");
        sb.append(this.outLineTrans);
        sb.append(", radiusBt=");
        sb.append(this.radiusBt);
        sb.append(", sizeBt=");
        sb.append(this.sizeBt);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", upDown=");
        sb.append(this.upDown);
        sb.append(", onClickVibration=");
        sb.append(this.onClickVibration);
        sb.append(", onClickBeep=");
        sb.append(this.onClickBeep);
        sb.append(", hideLetters=");
        sb.append(this.hideLetters);
        sb.append(", fontStyle=");
        sb.append(this.fontStyle);
        sb.append(", useCustomize=");
        sb.append(this.useCustomize);
        sb.append(", selectedWallpaperPath=");
        sb.append(this.selectedWallpaperPath);
        sb.append(", selectedWallpaperName=");
        return sb.append(this.selectedWallpaperName).append(')').toString();
    }

    public DialPadData() {
        // Each list is a new ArrayList, so two default instances never share a list; the wallpaper
        // strings start empty, which passes the null checks.
        this(0, 0, 0, false, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(), false, false, false, false, 0, false, 0, false, 0, 0, 0, 0, 0, 0, false, false, false, 0, false, "", "");
    }

    // Kotlin-style accessors and copy(), as the callers use them.
    public final DialPadData copy() {
        // 536870911 is 2^29 - 1, so all 29 mask bits are set and every field is kept, which leaves
        // the null list arguments unused. The result is a new object, but its lists are the same
        // instances as this one's.
        return copy$default(this, null, null, null, null, 536870911);
    }

    /**
     * Adds the list's hash to the running value, then multiplies by mul; for example acc 0, an
     * empty list (hash 1 under the List contract) and mul 31 give 31. A null list throws here.
     */
    private static int combineHash(List list, int acc, int mul) {
        return (acc + list.hashCode()) * mul;
    }

    /**
     * Accessors for Kotlin-style callers; no setter validates its argument, unlike the
     * constructor.
     */
    public final int getDialPadSize() { return this.dialPadSize; }

    public final void setDialPadSize(int value) { this.dialPadSize = value; }

    public final int getDigitsTextSize() { return this.digitsTextSize; }

    public final void setDigitsTextSize(int value) { this.digitsTextSize = value; }

    public final int getT9TextSize() { return this.t9TextSize; }

    public final void setT9TextSize(int value) { this.t9TextSize = value; }

    public final boolean getShowGrid() { return this.showGrid; }

    public final void setShowGrid(boolean value) { this.showGrid = value; }

    public final List<Object> getAcceptWordsList() { return this.acceptWordsList; }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here and in
     * this instance's hash.
     */
    public final void setAcceptWordsList(List value) { this.acceptWordsList = value; }

    public final List<Object> getDeclineWordsList() { return this.declineWordsList; }

    public final void setDeclineWordsList(List value) { this.declineWordsList = value; }

    public final List<Object> getAutoReplyWordsList() { return this.autoReplyWordsList; }

    public final void setAutoReplyWordsList(List value) { this.autoReplyWordsList = value; }

    public final List<Object> getBlockWordsList() { return this.blockWordsList; }

    public final void setBlockWordsList(List value) { this.blockWordsList = value; }

    public final boolean getShowStrokes() { return this.showStrokes; }

    public final void setShowStrokes(boolean value) { this.showStrokes = value; }

    public final boolean getAlignPhone() { return this.alignPhone; }

    public final void setAlignPhone(boolean value) { this.alignPhone = value; }

    public final boolean getEmptyInputBar() { return this.emptyInputBar; }

    public final void setEmptyInputBar(boolean value) { this.emptyInputBar = value; }

    public final boolean getOneHandedMode() { return this.oneHandedMode; }

    public final void setOneHandedMode(boolean value) { this.oneHandedMode = value; }

    public final int getButtonShape() { return this.buttonShape; }

    public final void setButtonShape(int value) { this.buttonShape = value; }

    public final boolean getShowBackground() { return this.showBackground; }

    public final void setShowBackground(boolean value) { this.showBackground = value; }

    public final int getBackgroundTrans() { return this.backgroundTrans; }

    public final void setBackgroundTrans(int value) { this.backgroundTrans = value; }

    public final boolean getShowOutline() { return this.showOutline; }

    public final void setShowOutline(boolean value) { this.showOutline = value; }

    public final int getOutLineTrans() { return this.outLineTrans; }

    public final void setOutLineTrans(int value) { this.outLineTrans = value; }

    public final int getRadiusBt() { return this.radiusBt; }

    public final void setRadiusBt(int value) { this.radiusBt = value; }

    public final int getSizeBt() { return this.sizeBt; }

    public final void setSizeBt(int value) { this.sizeBt = value; }

    public final int getWidth() { return this.width; }

    public final void setWidth(int value) { this.width = value; }

    public final int getHeight() { return this.height; }

    public final void setHeight(int value) { this.height = value; }

    public final int getUpDown() { return this.upDown; }

    public final void setUpDown(int value) { this.upDown = value; }

    public final boolean getOnClickVibration() { return this.onClickVibration; }

    public final void setOnClickVibration(boolean value) { this.onClickVibration = value; }

    public final boolean getOnClickBeep() { return this.onClickBeep; }

    public final void setOnClickBeep(boolean value) { this.onClickBeep = value; }

    public final boolean getHideLetters() { return this.hideLetters; }

    public final void setHideLetters(boolean value) { this.hideLetters = value; }

    public final int getFontStyle() { return this.fontStyle; }

    public final void setFontStyle(int value) { this.fontStyle = value; }

    public final boolean getUseCustomize() { return this.useCustomize; }

    public final void setUseCustomize(boolean value) { this.useCustomize = value; }

    public final String getSelectedWallpaperPath() { return this.selectedWallpaperPath; }

    public final void setSelectedWallpaperPath(String value) { this.selectedWallpaperPath = value; }

    public final String getSelectedWallpaperName() { return this.selectedWallpaperName; }

    public final void setSelectedWallpaperName(String value) { this.selectedWallpaperName = value; }
}
