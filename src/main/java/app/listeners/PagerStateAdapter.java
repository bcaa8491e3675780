package app.listeners;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.f_2;

public final class PagerStateAdapter extends f_2 {

    public final int kind;

    public PagerStateAdapter(FragmentActivity fragmentActivity, int kind) {
        super(fragmentActivity);
        this.kind = kind;
    }

    /**
     * There are always two pages, whatever kind is set.
     */
    @Override
    public final int getItemCount() {
        return 2;
    }
}
