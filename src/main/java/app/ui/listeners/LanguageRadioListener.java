/*
 * Keeps the rbSelected marker on the onboarding language screen in step with the radio group.
 * Whenever the checked button changes, the marker is checked only if that button's hint equals the
 * saved language.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.binding.FragmentLanguageObBinding;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.LanguageObFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final LanguageObFragment fragment;

    public LanguageRadioListener(LanguageObFragment languageObFragment) {
        this.fragment = languageObFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        LanguageObFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.requireView();
        FragmentLanguageObBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The checked id is read again from the bound group instead of using checkedId. When no
        // button is found, such as after the group is cleared, the marker is left as it was.
        TextView checkedButton = (RadioButton) view.findViewById(binding.rgLanguageGroup.getCheckedRadioButtonId());
        if (checkedButton != null) {
            FragmentLanguageObBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Picking another language unchecks the marker, and picking the saved one checks it
            // again.
            boolean isCurrentLanguage = Intrinsics.areEqual(checkedButton.getHint(), fragment.getPreferences().getLanguage());
            binding2.rbSelected.setChecked(isCurrentLanguage);
        }
    }
}
