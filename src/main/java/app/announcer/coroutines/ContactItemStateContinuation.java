/*
 * Applies one CustomAnnounceData value to the contact screen and wires all of its controls, once
 * for each value received. create stores the value in state, and invokeSuspend copies it into the
 * fragment's ringtoneConfig, shows the name and number, and sets the switches and their rows. It
 * also records the loaded switch values in isInitialized and isLoading, the baseline that
 * ContactItemClickListener compares against. It then attaches the click listeners, swaps the name
 * field's text watcher, stores the wallpaper and call theme as drafts for the theme buttons, and
 * finally applies the selected ringtone.
 */
package app.announcer.coroutines;

import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.R;

import kotlin.jvm.internal.Intrinsics;

import app.announcer.DebouncedClickListener;
import app.model.CustomAnnounceData;
import app.ui.listeners2.TextEditorActionListener;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContactItemStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactItemFragment fragment;
    /**
     * The CustomAnnounceData passed to invoke; only create sets it, and invokeSuspend reads it
     * once.
     */
    public Object state;

    public ContactItemStateContinuation(ContactItemFragment contactItemFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = contactItemFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ContactItemStateContinuation contactItemStateContinuation = new ContactItemStateContinuation(this.fragment, continuation);
        contactItemStateContinuation.state = obj;
        return contactItemStateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires the first argument to be a CustomAnnounceData; anything else throws
        // ClassCastException before the fragment changes.
        ContactItemStateContinuation contactItemStateContinuation = (ContactItemStateContinuation) create((CustomAnnounceData) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contactItemStateContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CustomAnnounceData customAnnounceData = (CustomAnnounceData) this.state;
        ContactItemFragment contactItemFragment = this.fragment;
        // Replaced first, so every later step, and every listener attached below, reads the new
        // data.
        contactItemFragment.ringtoneConfig = customAnnounceData;
        // Name and number are shown on two lines; for example, name Ann with number 555 shows Ann
        // on the first line and 555 on the second.
        contactItemFragment.getBinding().textContactInfo.setText(contactItemFragment.ringtoneConfig.name + "\n" + contactItemFragment.ringtoneConfig.phoneNumber);
        Log.i("ANIMATE_BUTTON", "onViewCreated: " + contactItemFragment.ringtoneConfig.customName);
        contactItemFragment.getBinding().switchCustomName.setChecked(contactItemFragment.ringtoneConfig.customName);
        CustomAnnounceData customAnnounceData2 = contactItemFragment.ringtoneConfig;
        // Baselines for the pending-change test: a later switch tap compares against these, so
        // they must come from the same data the switches show.
        contactItemFragment.isInitialized = customAnnounceData2.customName;
        contactItemFragment.isLoading = customAnnounceData2.customRingtone;
        // The watcher of an earlier pass is removed, and the text is set before this pass adds its
        // watcher, so this load does not reach any watcher.
        Object previousWatcher = contactItemFragment.getBinding().editCustomName.getTag(R.id.etTextBefore);
        if (previousWatcher instanceof TextWatcher) {
            contactItemFragment.getBinding().editCustomName.removeTextChangedListener((TextWatcher) previousWatcher);
        }
        contactItemFragment.getBinding().editCustomName.setText(contactItemFragment.ringtoneConfig.selectedCustomName);
        View view = contactItemFragment.getBinding().viewTextBefore;
        Intrinsics.checkNotNullExpressionValue(view, "viewTextBefore");
        // 0 is View.VISIBLE and 8 is View.GONE, so each row shows only while its option is on.
        view.setVisibility(contactItemFragment.ringtoneConfig.customName ? 0 : 8);
        contactItemFragment.getBinding().switchCustomRingtone.setChecked(contactItemFragment.ringtoneConfig.customRingtone);
        View view2 = contactItemFragment.getBinding().viewCustomRingtone;
        Intrinsics.checkNotNullExpressionValue(view2, "viewCustomRingtone");
        view2.setVisibility(contactItemFragment.ringtoneConfig.customRingtone ? 0 : 8);
        View view3 = contactItemFragment.getBinding().ivBack;
        Intrinsics.checkNotNullExpressionValue(view3, "ivBack");
        // Back, the ringtone row and save go through a 600L debounce with ContactItemActions kinds 0, 1
        // and 2. The switches and theme buttons are not debounced.
        view3.setOnClickListener(new DebouncedClickListener(600L, new ContactItemActions(contactItemFragment, 0)));
        // setOnClickListener replaces any earlier listener, so running this again for a new value
        // still leaves one click listener per view.
        contactItemFragment.getBinding().switchCustomName.setOnClickListener(new ContactItemClickListener(contactItemFragment, 0));
        contactItemFragment.getBinding().switchCustomRingtone.setOnClickListener(new ContactItemClickListener(contactItemFragment, 1));
        View view4 = contactItemFragment.getBinding().viewCustomRingtone;
        Intrinsics.checkNotNullExpressionValue(view4, "viewCustomRingtone");
        view4.setOnClickListener(new DebouncedClickListener(600L, new ContactItemActions(contactItemFragment, 1)));
        View view5 = contactItemFragment.getBinding().ivSaveChanges;
        Intrinsics.checkNotNullExpressionValue(view5, "ivSaveChanges");
        view5.setOnClickListener(new DebouncedClickListener(600L, new ContactItemActions(contactItemFragment, 2)));
        contactItemFragment.getBinding().btnCustomTheme.setOnClickListener(new ContactItemClickListener(contactItemFragment, 2));
        contactItemFragment.getBinding().btnWallpapers.setOnClickListener(new ContactItemClickListener(contactItemFragment, 3));
        contactItemFragment.getBinding().btnCallActions.setOnClickListener(new ContactItemClickListener(contactItemFragment, 4));
        contactItemFragment.getBinding().btnRingtoneTheme.setOnClickListener(new ContactItemClickListener(contactItemFragment, 5));
        // A new watcher is made on each pass and stored as a tag under R.id.etTextBefore, so the
        // next pass can find and remove it.
        ContactItemTextWatcher textWatcher = new ContactItemTextWatcher(contactItemFragment);
        contactItemFragment.getBinding().editCustomName.addTextChangedListener(textWatcher);
        contactItemFragment.getBinding().editCustomName.setTag(R.id.etTextBefore, textWatcher);
        // Editor actions on the name field go to TextEditorActionListener with kind 2.
        contactItemFragment.getBinding().editCustomName.setOnEditorActionListener(new TextEditorActionListener(2, contactItemFragment));
        CustomAnnounceData customAnnounceData3 = contactItemFragment.ringtoneConfig;
        // draftName and draftRingtone are read later by the kind-2 and kind-5 click listeners as
        // their filePath argument.
        contactItemFragment.draftName = customAnnounceData3.selectedWallpaper;
        contactItemFragment.draftRingtone = customAnnounceData3.selectedCallTheme;
        // Runs last, after all bindings and drafts are in place.
        ContactItemFragment.applyRingtone(contactItemFragment, customAnnounceData3.selectedRingtone);
        return Unit.INSTANCE;
    }
}
