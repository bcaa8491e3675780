/*
 * Binds the dial-pad screen, whose root is a LinearLayout, by finding each child under it by id in
 * the private constructor. Both inflate overloads and bind() take the same path. They inflate
 * detached, optionally add the root to the parent, then cast the root and look the children up. No
 * lookup is checked, so an id absent from the layout leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_dial_pad. */
public final class FragmentDialPadBinding {
    private final LinearLayout rootView;
    /**
     * dialpadInput is an EditText, simsView is a TextView and dialpadCallButton is a
     * MaterialCardView, so the call control is a card rather than a Button.
     */
    public final EditText dialpadInput;
    public final TextView simsView;
    public final MaterialCardView dialpadCallButton;
    public final RecyclerView contactsRecyclerView;
    public final TextView tv;
    public final ImageView dialpadClearChar;
    public final ImageView add;
    public final ImageView ivSettings;
    /**
     * iv11 is the only ImageView in the iv0 to iv19 run; the other nineteen are TextViews. A loop
     * that cast every one of them to TextView would fail at iv11.
     */
    public final ImageView iv11;
    public final TextView iv0;
    public final TextView iv1;
    public final TextView iv2;
    public final TextView iv3;
    public final TextView iv4;
    public final TextView iv5;
    public final TextView iv6;
    public final TextView iv7;
    public final TextView iv8;
    public final TextView iv9;
    public final TextView iv10;
    public final TextView iv12;
    public final TextView iv13;
    public final TextView iv14;
    public final TextView iv15;
    public final TextView iv16;
    public final TextView iv17;
    public final TextView iv18;
    public final TextView iv19;
    /**
     * ivEsteric, ivHash, iv1Esteric and iv1Hash are four more TextViews beside the numbered ones.
     */
    public final TextView ivEsteric;
    public final TextView ivHash;
    public final TextView iv1Esteric;
    public final TextView iv1Hash;
    /**
     * There are twelve FrameLayout holders: dialpad0Holder to dialpad9Holder, plus
     * dialpadEstericHolder and dialpadHashHolder.
     */
    public final FrameLayout dialpad0Holder;
    public final FrameLayout dialpad1Holder;
    public final FrameLayout dialpad2Holder;
    public final FrameLayout dialpad3Holder;
    public final FrameLayout dialpad4Holder;
    public final FrameLayout dialpad5Holder;
    public final FrameLayout dialpad6Holder;
    public final FrameLayout dialpad7Holder;
    public final FrameLayout dialpad8Holder;
    public final FrameLayout dialpad9Holder;
    public final FrameLayout dialpadEstericHolder;
    public final FrameLayout dialpadHashHolder;
    /**
     * The seven fields lineView to lineView6 and the ten fields view0 to view9 are bound only as
     * View, so any subclass behaviour needs a cast.
     */
    public final View lineView;
    public final View lineView1;
    public final View lineView2;
    public final View lineView3;
    public final View lineView4;
    public final View lineView5;
    public final View lineView6;
    public final View view0;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;
    public final View view7;
    public final View view8;
    public final View view9;

    /**
     * Lookups run in field order. The first view whose class does not match its field's type
     * throws ClassCastException and stops the constructor, so no binding is returned.
     */
    private FragmentDialPadBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.dialpadInput = rootView.findViewById(R.id.dialpadInput);
        this.simsView = rootView.findViewById(R.id.simsView);
        this.dialpadCallButton = rootView.findViewById(R.id.dialpadCallButton);
        this.contactsRecyclerView = rootView.findViewById(R.id.contactsRecyclerView);
        this.tv = rootView.findViewById(R.id.tv);
        this.dialpadClearChar = rootView.findViewById(R.id.dialpadClearChar);
        this.add = rootView.findViewById(R.id.add);
        this.ivSettings = rootView.findViewById(R.id.ivSettings);
        this.iv11 = rootView.findViewById(R.id.iv11);
        this.iv0 = rootView.findViewById(R.id.iv0);
        this.iv1 = rootView.findViewById(R.id.iv1);
        this.iv2 = rootView.findViewById(R.id.iv2);
        this.iv3 = rootView.findViewById(R.id.iv3);
        this.iv4 = rootView.findViewById(R.id.iv4);
        this.iv5 = rootView.findViewById(R.id.iv5);
        this.iv6 = rootView.findViewById(R.id.iv6);
        this.iv7 = rootView.findViewById(R.id.iv7);
        this.iv8 = rootView.findViewById(R.id.iv8);
        this.iv9 = rootView.findViewById(R.id.iv9);
        this.iv10 = rootView.findViewById(R.id.iv10);
        this.iv12 = rootView.findViewById(R.id.iv12);
        this.iv13 = rootView.findViewById(R.id.iv13);
        this.iv14 = rootView.findViewById(R.id.iv14);
        this.iv15 = rootView.findViewById(R.id.iv15);
        this.iv16 = rootView.findViewById(R.id.iv16);
        this.iv17 = rootView.findViewById(R.id.iv17);
        this.iv18 = rootView.findViewById(R.id.iv18);
        this.iv19 = rootView.findViewById(R.id.iv19);
        this.ivEsteric = rootView.findViewById(R.id.ivEsteric);
        this.ivHash = rootView.findViewById(R.id.ivHash);
        this.iv1Esteric = rootView.findViewById(R.id.iv1Esteric);
        this.iv1Hash = rootView.findViewById(R.id.iv1Hash);
        this.dialpad0Holder = rootView.findViewById(R.id.dialpad0Holder);
        this.dialpad1Holder = rootView.findViewById(R.id.dialpad1Holder);
        this.dialpad2Holder = rootView.findViewById(R.id.dialpad2Holder);
        this.dialpad3Holder = rootView.findViewById(R.id.dialpad3Holder);
        this.dialpad4Holder = rootView.findViewById(R.id.dialpad4Holder);
        this.dialpad5Holder = rootView.findViewById(R.id.dialpad5Holder);
        this.dialpad6Holder = rootView.findViewById(R.id.dialpad6Holder);
        this.dialpad7Holder = rootView.findViewById(R.id.dialpad7Holder);
        this.dialpad8Holder = rootView.findViewById(R.id.dialpad8Holder);
        this.dialpad9Holder = rootView.findViewById(R.id.dialpad9Holder);
        this.dialpadEstericHolder = rootView.findViewById(R.id.dialpadEstericHolder);
        this.dialpadHashHolder = rootView.findViewById(R.id.dialpadHashHolder);
        this.lineView = rootView.findViewById(R.id.lineView);
        this.lineView1 = rootView.findViewById(R.id.lineView1);
        this.lineView2 = rootView.findViewById(R.id.lineView2);
        this.lineView3 = rootView.findViewById(R.id.lineView3);
        this.lineView4 = rootView.findViewById(R.id.lineView4);
        this.lineView5 = rootView.findViewById(R.id.lineView5);
        this.lineView6 = rootView.findViewById(R.id.lineView6);
        this.view0 = rootView.findViewById(R.id.view0);
        this.view1 = rootView.findViewById(R.id.view1);
        this.view2 = rootView.findViewById(R.id.view2);
        this.view3 = rootView.findViewById(R.id.view3);
        this.view4 = rootView.findViewById(R.id.view4);
        this.view5 = rootView.findViewById(R.id.view5);
        this.view6 = rootView.findViewById(R.id.view6);
        this.view7 = rootView.findViewById(R.id.view7);
        this.view8 = rootView.findViewById(R.id.view8);
        this.view9 = rootView.findViewById(R.id.view9);
    }

    /**
     * Returns the LinearLayout root that bind() received.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A detached inflate with no parent, so the root gets no container LayoutParams until it is
     * added somewhere.
     */
    public static FragmentDialPadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to inflate() only to build LayoutParams, because attachToRoot is always
     * false. Attachment happens through addView when attachToParent is true, and with a null
     * parent that call throws NullPointerException. For example, inflate(i, container, true)
     * appends the LinearLayout to container and returns its binding.
     */
    public static FragmentDialPadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dial_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException unless view is a LinearLayout. No children are checked before the
     * constructor runs.
     */
    public static FragmentDialPadBinding bind(View view) {
        return new FragmentDialPadBinding((LinearLayout) view);
    }
}
