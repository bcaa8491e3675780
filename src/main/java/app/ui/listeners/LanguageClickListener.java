/*
 * Click handler for the onboarding language screen, in two kinds. Kind 0 checks the button in the
 * language radio group whose hint equals the saved language, ticks the rbSelected marker and logs
 * a click event. Any other kind stores the chosen button's hint as the language, clears the
 * onboarding flag and restarts MainActivity. If no button is chosen, it clears the flag and goes
 * straight to the main screen instead. Both paths then log a done event.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.announcer.AnnouncerPreferences;
import app.ui.binding.FragmentLanguageObBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.LanguageObFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

public final class LanguageClickListener
        implements View.OnClickListener {
    public final LanguageObFragment fragment;
    /**
     * 0 restores the saved selection; any other value commits the choice.
     */
    public final int kind;

    public LanguageClickListener(
            LanguageObFragment languageObFragment, int kind) {
        this.kind = kind;
        this.fragment = languageObFragment;
    }

    @Override
    public final void onClick(View view) {
        LanguageObFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View groupView = fragment.requireView().findViewById(R.id.rgLanguageGroup);
                Intrinsics.checkNotNullExpressionValue(groupView, "findViewById(...)");
                ViewGroup group = (RadioGroup) groupView;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = group.getChildAt(i);
                    RadioButton button;
                    if (child instanceof RadioButton) {
                        button = (RadioButton) child;
                    } else {
                        button = null;
                    }
                    // Languages are matched by each button's hint against the stored language, and
                    // children that are not radio buttons are skipped.
                    if (button != null && Intrinsics.areEqual(button.getHint(), fragment.getPreferences().getLanguage())) {
                        button.setChecked(true);
                    }
                }
                FragmentLanguageObBinding binding = fragment.binding;
                // A null binding throws here rather than letting the click continue.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.rbSelected.setChecked(true);
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("languages_selected_clk");
                }
                return;
            }
        }
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        RadioGroup group = (RadioGroup) fragment.requireView().findViewById(R.id.rgLanguageGroup);
        TextView checkedButton = (RadioButton) fragment.requireView().findViewById(group.getCheckedRadioButtonId());
        // -1 means no button is checked. In that case checkedButton is never read, and the user
        // goes to the main screen with the saved language left unchanged.
        if (group.getCheckedRadioButtonId() == -1) {
            fragment.getPreferences().sharedPreferences.edit().putBoolean("isOnBoarding", false).apply();
            NavHostFragment.findNavController(fragment).navigate(R.id.action_languageObFragment_to_mainFragment, null);
        } else {
            AnnouncerPreferences preferences = fragment.getPreferences();
            // The hint text, not the visible label, is what gets stored as the language.
            String language = checkedButton.getHint().toString();
            preferences.sharedPreferences.edit().putString("language", language).apply();
            fragment.getPreferences().sharedPreferences.edit().putBoolean("isOnBoarding", false).apply();
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isOnBoarding", true);
                // The static restartedFromLanguage flag is set before the new MainActivity starts,
                // and the current activity is finished afterwards.
                MainActivity.restartedFromLanguage = true;
                fragment.startActivity(intent);
                activity.finish();
            }
        }
        // Runs after either path. An open time of 0 selects the first-open event fo_Lang_Done; any
        // other value selects lang_Done.
        FragmentActivity host = fragment.getActivity();
        if (host != null && host instanceof MainActivity) {
            if (fragment.getPreferences().getOpenTime() == 0) {
                ((MainActivity) host).logEvent("fo_Lang_Done");
            } else {
                ((MainActivity) host).logEvent("lang_Done");
            }
        }
    }
}
