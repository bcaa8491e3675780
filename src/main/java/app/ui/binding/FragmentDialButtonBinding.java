/*
 * Binds the dial-button style settings screen, whose root is a ScrollView. Both inflate overloads
 * end in bind(), which casts the root and lets the private constructor find every child by id; an
 * absent id leaves a null field. Each adjustable value (radius, size, width, height, offset,
 * background and outline) has a minus image, a SeekBar and a plus image.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ScrollView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_dial_button. */
public final class FragmentDialButtonBinding {
    private final ScrollView rootView;
    public final ImageView ivBack;
    /**
     * rbButtonStyle is a RadioGroup, while rbRectangular and rbCircular are RadioButtons despite
     * the shared rb prefix.
     */
    public final RadioGroup rbButtonStyle;
    public final RadioButton rbRectangular;
    public final RadioButton rbCircular;
    /**
     * Radius, size, width and height each have six fields: a title, a description, a LinearLayout
     * row, and minus, seek and plus controls.
     */
    public final TextView tvRadius;
    public final TextView tvRadiusDesc;
    public final LinearLayout ivRadius;
    public final ImageView ivMinusRadius;
    public final SeekBar seekRadius;
    public final ImageView ivPlusRadius;
    public final TextView tvSize;
    public final TextView tvSizeDesc;
    public final LinearLayout ivSize;
    public final ImageView ivMinusSize;
    public final SeekBar seekSize;
    public final ImageView ivPlusSize;
    public final TextView tvWidth;
    public final TextView tvWidthDesc;
    public final LinearLayout ivWidth;
    public final ImageView ivMinusWidth;
    public final SeekBar seekWidth;
    public final ImageView ivPlusWidth;
    public final TextView tvHeight;
    public final TextView tvHeightDesc;
    public final LinearLayout ivHeight;
    public final ImageView ivMinusHeight;
    public final SeekBar seekHeight;
    public final ImageView ivPlusHeight;
    /**
     * The offset group has only its minus, seek and plus controls. No title, description or row
     * field is bound for it.
     */
    public final ImageView ivMinusOffset;
    public final SeekBar seekOffset;
    public final ImageView ivPlusOffset;
    /**
     * Background and outline each add a value TextView and a CheckBox to the usual controls,
     * giving eight fields per group.
     */
    public final TextView tvBackground;
    public final TextView tvBGTransparency;
    public final LinearLayout ivBackground;
    public final TextView tvBGValue;
    public final CheckBox cbBackground;
    public final ImageView ivMinusBG;
    public final SeekBar seekBG;
    public final ImageView ivPlusBG;
    public final TextView tvOutline;
    public final TextView tvOutlineTransparency;
    public final LinearLayout ivOutline;
    public final TextView tvOutlineValue;
    public final CheckBox cbOutline;
    public final ImageView ivMinusOutline;
    public final SeekBar seekOutline;
    public final ImageView ivPlusOutline;

    /**
     * Each lookup is a generic findViewById whose result is cast to the field's type on
     * assignment. A view of the wrong class under a known id throws ClassCastException here, while
     * an absent id gives null.
     */
    private FragmentDialButtonBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.rbButtonStyle = rootView.findViewById(R.id.rbButtonStyle);
        this.rbRectangular = rootView.findViewById(R.id.rbRectangular);
        this.rbCircular = rootView.findViewById(R.id.rbCircular);
        this.tvRadius = rootView.findViewById(R.id.tvRadius);
        this.tvRadiusDesc = rootView.findViewById(R.id.tvRadiusDesc);
        this.ivRadius = rootView.findViewById(R.id.ivRadius);
        this.ivMinusRadius = rootView.findViewById(R.id.ivMinusRadius);
        this.seekRadius = rootView.findViewById(R.id.seekRadius);
        this.ivPlusRadius = rootView.findViewById(R.id.ivPlusRadius);
        this.tvSize = rootView.findViewById(R.id.tvSize);
        this.tvSizeDesc = rootView.findViewById(R.id.tvSizeDesc);
        this.ivSize = rootView.findViewById(R.id.ivSize);
        this.ivMinusSize = rootView.findViewById(R.id.ivMinusSize);
        this.seekSize = rootView.findViewById(R.id.seekSize);
        this.ivPlusSize = rootView.findViewById(R.id.ivPlusSize);
        this.tvWidth = rootView.findViewById(R.id.tvWidth);
        this.tvWidthDesc = rootView.findViewById(R.id.tvWidthDesc);
        this.ivWidth = rootView.findViewById(R.id.ivWidth);
        this.ivMinusWidth = rootView.findViewById(R.id.ivMinusWidth);
        this.seekWidth = rootView.findViewById(R.id.seekWidth);
        this.ivPlusWidth = rootView.findViewById(R.id.ivPlusWidth);
        this.tvHeight = rootView.findViewById(R.id.tvHeight);
        this.tvHeightDesc = rootView.findViewById(R.id.tvHeightDesc);
        this.ivHeight = rootView.findViewById(R.id.ivHeight);
        this.ivMinusHeight = rootView.findViewById(R.id.ivMinusHeight);
        this.seekHeight = rootView.findViewById(R.id.seekHeight);
        this.ivPlusHeight = rootView.findViewById(R.id.ivPlusHeight);
        this.ivMinusOffset = rootView.findViewById(R.id.ivMinusOffset);
        this.seekOffset = rootView.findViewById(R.id.seekOffset);
        this.ivPlusOffset = rootView.findViewById(R.id.ivPlusOffset);
        this.tvBackground = rootView.findViewById(R.id.tvBackground);
        this.tvBGTransparency = rootView.findViewById(R.id.tvBGTransparency);
        this.ivBackground = rootView.findViewById(R.id.ivBackground);
        this.tvBGValue = rootView.findViewById(R.id.tvBGValue);
        this.cbBackground = rootView.findViewById(R.id.cbBackground);
        this.ivMinusBG = rootView.findViewById(R.id.ivMinusBG);
        this.seekBG = rootView.findViewById(R.id.seekBG);
        this.ivPlusBG = rootView.findViewById(R.id.ivPlusBG);
        this.tvOutline = rootView.findViewById(R.id.tvOutline);
        this.tvOutlineTransparency = rootView.findViewById(R.id.tvOutlineTransparency);
        this.ivOutline = rootView.findViewById(R.id.ivOutline);
        this.tvOutlineValue = rootView.findViewById(R.id.tvOutlineValue);
        this.cbOutline = rootView.findViewById(R.id.cbOutline);
        this.ivMinusOutline = rootView.findViewById(R.id.ivMinusOutline);
        this.seekOutline = rootView.findViewById(R.id.seekOutline);
        this.ivPlusOutline = rootView.findViewById(R.id.ivPlusOutline);
    }

    /**
     * Returns the ScrollView root that bind() received.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root gets no LayoutParams from a container
     * until one adds it later.
     */
    public static FragmentDialButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate() is always called with attachToRoot false, so parent only supplies LayoutParams for
     * the root's layout_* attributes. Attaching is done separately by addView when attachToParent
     * is true, and a true flag with a null parent throws NullPointerException there. For example,
     * inflate(i, frame, true) adds the ScrollView as frame's last child and returns its binding,
     * while inflate(i, frame, false) returns the same kind of binding and adds nothing.
     */
    public static FragmentDialButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dial_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException unless view is a ScrollView. No child is checked before the
     * constructor runs.
     */
    public static FragmentDialButtonBinding bind(View view) {
        return new FragmentDialButtonBinding((ScrollView) view);
    }
}
