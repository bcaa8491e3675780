/*
 * Base for page adapters: subclasses supply the page count, create and remove page objects, match
 * views to them and save and restore state, while the optional hooks do nothing by default.
 * observer is replaced under the instance lock, and observable holds the registered data set
 * observers.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.h2_2;

public abstract class PagerAdapter {

    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    public void onDataSetChanged() {
    }

    public int getItemPosition() {
        // -1 is returned for every item unless a subclass overrides this.
        return -1;
    }

    public void onPrimaryItemChanged(Object object) {
    }

    public final void setObserver(h2_2 observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public void onStartUpdate(ViewGroup viewGroup) {
    }

    public abstract void removeItem(ViewGroup viewGroup, int i, Object object);

    public abstract int getCount();

    public abstract Object createItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void restoreState(Parcelable parcelable);

    public abstract Parcelable saveState();
}
