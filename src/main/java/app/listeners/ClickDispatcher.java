package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import java.io.File;
import java.util.List;

import app.ui.listeners2.TimerPopupState;
import app.ui.themes.LayoutItem;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Row clicks of the small adapters in this package. Kind 1: timer popup entry picked; 2: custom
 * theme image opened in the theme view; 6: feedback screenshot removed; the (position, adapter)
 * form: call-action layout chosen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ClickDispatcher(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    public ClickDispatcher(int position, MultiTypeAdapter2 adapter) {
        this(adapter, position, 0);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Exactly one call-action layout is checked; its index is the stored motionLayout.
                MultiTypeAdapter2 callActions = (MultiTypeAdapter2) adapter;
                for (Object item : callActions.items) {
                    ((LayoutItem) item).isChecked = false;
                }
                ((LayoutItem) callActions.items.get(position)).isChecked = true;
                callActions.notifyDataSetChanged();
                if (callActions.host instanceof MainActivity) {
                    ((MainActivity) callActions.host).preferences.setMotionLayout(position);
                }
                return;
            }
            case 1: {
                MultiTypeAdapter2 timerList = (MultiTypeAdapter2) adapter;
                TimerPopupState state = (TimerPopupState) timerList.host;
                if (state == null) return;
                state.fragment.getBinding().spinnerTime1.setText((CharSequence) state.items.get(position));
                // The last entry is the custom time.
                state.fragment.setCustomMode(position == state.items.size() - 1);
                // The preset rows are 60, 30, 15, 10 and 5 minutes (applyTimerState's mapping);
                // the pick is a pending change until Save. The custom row asks for the time first.
                if (position < state.items.size() - 1) {
                    state.fragment.setAnnouncementTime(new long[]{60, 30, 15, 10, 5}[position] * 60000L);
                    state.fragment.setAnnouncerEnabled(true);
                    state.fragment.setSaveButtonEnabled(true);
                }
                state.popup.dismiss();
                if (position == state.items.size() - 1) app.ui.listeners2.TimerCustomTimeDialog.show(state.fragment, state.items);
                return;
            }
            case 2: {
                String path = (String) ((DialerImagesAdapter) adapter).images.get(position);
                Bundle args = new Bundle();
                args.putString("filePath", path);
                args.putString("fileName", new File(path).getName());
                args.putBoolean("isDownloaded", true);
                Navigation.findNavController(view).navigate(R.id.themeViewFragment, args);
                return;
            }
            default: {
                MultiTypeAdapter2 screenshots = (MultiTypeAdapter2) adapter;
                List items = screenshots.items;
                if (position < items.size()) {
                    items.remove(position);
                    screenshots.notifyItemRemoved(position);
                    screenshots.notifyItemRangeChanged(position, items.size() - position);
                }
            }
        }
    }
}
