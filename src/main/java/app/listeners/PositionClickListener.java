package app.listeners;

import android.view.View;

import java.util.List;

import app.ui.themes.LayoutItem;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions;

/**
 * Row clicks of MultiTypeAdapter lists keyed by position. Kind 0 (view type 4): a call-action frame
 * is chosen, exactly one frame is checked and the screen remembers its index; kind 4 (view type 8,
 * trending categories): the category tap of the wallpapers screen.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int position;
    public final int kind;

    public PositionClickListener(MultiTypeAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        List items = adapter.items;
        if (kind == 0) {
            for (Object item : items) {
                ((LayoutItem) item).isChecked = false;
            }
            ((LayoutItem) items.get(position)).isChecked = true;
            adapter.notifyDataSetChanged();
            if (adapter.listener instanceof FragmentCustomCallActions) {
                ((FragmentCustomCallActions) adapter.listener).setSelectedTheme(String.valueOf(position));
            }
        } else {
            new app.announcer.support.ClickDispatcher(adapter, 1, items.get(position)).onClick(view);
        }
    }
}
