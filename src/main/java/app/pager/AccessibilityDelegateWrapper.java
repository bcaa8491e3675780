/*
 * Accessibility delegate that adapts what it reports to one of several widgets, picked by kind,
 * with target holding that widget. Kind 0 describes a ViewPager, scrollable only with more than
 * one page and offering forward and backward actions that move one page. Kind 2 marks a dialog
 * dismissable and handles dismissal, kind 3 reports a button's place in a toggle group, kind 4
 * reports a checkable image button's state, and node info for other kinds reads a navigation menu
 * item's checkable flag. target must have the type its kind expects or the casts throw.
 */
package app.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import app.accessibility.CollectionInfo;
import app.accessibility.NodeInfo;

import delegates.AccessibilityDelegateBase;

import dialogs.DismissibleDialog;

public final class AccessibilityDelegateWrapper extends AccessibilityDelegateBase {

    public final int kind;
    public final Object target;

    /**
     * kind and target are fixed for the delegate's life; every method switches on kind and casts
     * target to match.
     */
    public AccessibilityDelegateWrapper(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        Object item = target;
        switch (kind) {
            case 0: {
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(ViewPager.class.getName());
                // Scrollable needs an adapter with at least two pages: no adapter, or a count of 0
                // or 1, reports false.
                PagerAdapter adapter = ((ViewPager) item).f;
                boolean scrollable;
                if (adapter != null) {
                    int count = adapter.getCount();
                    scrollable = true;
                    if (count <= 1) {
                        scrollable = false;
                    }
                } else {
                    scrollable = false;
                }
                event.setScrollable(scrollable);
                // 4096 is TYPE_VIEW_SCROLLED
                if (event.getEventType() == 4096) {
                    ViewPager pager = (ViewPager) item;
                    PagerAdapter pagerAdapter = pager.f;
                    if (pagerAdapter != null) {
                        event.setItemCount(pagerAdapter.getCount());
                        // From and to index are both g, the field the scroll actions step from, so
                        // the event names a single position; nothing is set when there is no
                        // adapter.
                        event.setFromIndex(pager.g);
                        event.setToIndex(pager.g);
                    }
                }
                return;
            }
            case 4:
                super.onInitializeAccessibilityEvent(view, event);
                // Keeps the event's checked flag in line with the button's current state.
                event.setChecked(((CheckableImageButton) item).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, event);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfo accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo nodeInfo = accessibilityNodeInfoCompat.info;
        int index = -1;
        Object item = target;
        // Node info goes straight to the base class's originalDelegate instead of through super.
        View.AccessibilityDelegate delegate = originalDelegate;
        switch (kind) {
            case 0: {
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                accessibilityNodeInfoCompat.setClassName(ViewPager.class.getName());
                PagerAdapter adapter = ((ViewPager) item).f;
                // Same rule as for the event: true only with an adapter of more than one page.
                accessibilityNodeInfoCompat.setScrollable(adapter != null && adapter.getCount() > 1);
                ViewPager pager = (ViewPager) item;
                // 4096 and 8192 are the scroll forward and backward actions
                if (pager.canScrollHorizontally(1)) {
                    // Each action is offered only when the pager can move that way, so the first
                    // page lacks the backward action and the last lacks the forward one.
                    accessibilityNodeInfoCompat.addAction(4096);
                }
                if (pager.canScrollHorizontally(-1)) {
                    accessibilityNodeInfoCompat.addAction(8192);
                }
                return;
            }
            case 2:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                if (((DismissibleDialog) item).dismissible) {
                    // 1048576 is the dismiss action
                    accessibilityNodeInfoCompat.addAction(1048576);
                    nodeInfo.setDismissable(true);
                } else {
                    nodeInfo.setDismissable(false);
                }
                return;
            case 3: {
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) item;
                int toggleGroupStyle = MaterialButtonToggleGroup.l;
                if (view instanceof MaterialButton) {
                    // index stays -1 when view is not a MaterialButton or is not among the group's
                    // children.
                    int counted = 0;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) == view) {
                            index = counted;
                            break;
                        }
                        // Only earlier MaterialButtons for which d holds are counted: if view
                        // follows two such buttons and one other child, index is 2.
                        if (group.getChildAt(i) instanceof MaterialButton && group.d(i)) {
                            counted++;
                        }
                    }
                }
                // Reports the computed index, or -1, as the item's collection position; view is
                // cast to MaterialButton here for its checked state.
                accessibilityNodeInfoCompat.setCollectionItemInfo(CollectionInfo.obtain(0, 1, index, 1, ((MaterialButton) view).isChecked()));
                return;
            }
            case 4: {
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                CheckableImageButton button = (CheckableImageButton) item;
                // Checkable is taken from the button's f field and checked from isChecked, so both
                // are refreshed on every call.
                nodeInfo.setCheckable(button.f);
                nodeInfo.setChecked(button.isChecked());
                return;
            }
            default:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                // Reached for kind 1 and any kind other than 0, 2, 3 and 4, so target must then be
                // a NavigationMenuItemView.
                nodeInfo.setCheckable(((NavigationMenuItemView) item).y);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        Object item = target;
        boolean handled = true;
        switch (kind) {
            case 0:
                // The base handler gets the first try; scroll actions are handled here only when
                // it declines.
                if (!super.performAccessibilityAction(view, action, bundle)) {
                    if (action != 4096) {
                        if (action == 8192) {
                            ViewPager pager = (ViewPager) item;
                            if (pager.canScrollHorizontally(-1)) {
                                // With g at 2 among pages 0 to 4, backward selects 1 and forward
                                // selects 3; at either end canScrollHorizontally is false and the
                                // method returns false.
                                pager.setCurrentItem(pager.g - 1);
                                return handled;
                            }
                        }
                    } else {
                        ViewPager pager = (ViewPager) item;
                        if (pager.canScrollHorizontally(1)) {
                            pager.setCurrentItem(pager.g + 1);
                            return handled;
                        }
                    }
                    // Reached for any other action, or when the pager cannot move in the requested
                    // direction.
                    handled = false;
                }
                return handled;
            case 2:
                // Dismiss is handled here only for a dismissible dialog; otherwise the base
                // handler decides.
                if (action == 1048576) {
                    DismissibleDialog dialog = (DismissibleDialog) item;
                    if (dialog.dismissible) {
                        dialog.cancel();
                        return handled;
                    }
                }
                handled = super.performAccessibilityAction(view, action, bundle);
                return handled;
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
