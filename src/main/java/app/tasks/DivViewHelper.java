/*
 * A multi-purpose holder made of five untyped slots (target, owner, cache, items, holder) and a
 * kind tag, both filled by whichever constructor is used. Each constructor stores a different set
 * of collaborators, and each instance method casts the slots back to the types it expects, so a
 * method only works on an instance built by the matching constructor: bindActions and dispose need
 * kind 11, applyBackground and applyTypeface need kind 13, cancel needs kind 1, and getSettings
 * and getStorage need kind 15. The static helpers bind label, span, alignment and view lookups
 * without instance state, except that bindLabelFor reads an ErrorCollector from the holder slot of
 * the helper it is given.
 */
package app.tasks;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i_2;
import androidx.fragment.app.k_2;
import androidx.fragment.app.l1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

import divview.ActionObserver;
import divview.ActionSubscription;
import divview.EnumDescriptor;
import divview.MainActivityComponent;
import divview.NativeAds;
import divview.RingtoneAdapter;
import divview.ViewContext;
import divview.ViewRegistry;

import divdata.DivAction;
import divdata.DivBackground;
import divdata.DivBase;
import divdata.DivSize;
import divdata.FontWeight;
import divdata.HorizontalAlignment;
import divdata.LocationViewHolder;
import divdata.VerticalAlignment;

import com.google.android.gms.internal.measurement.w5_2;
import com.google.android.material.card.MaterialCardView;

import lang.DefaultQualifierDelegate;
import lang.UnitValue;

import types.TypeScope;

import divbinding.ApplicationComponent;
import divbinding.BackgroundDrawer;
import divbinding.LabelLayoutListener;
import divbinding.SwitchMaps;

import navgraph.EnumHolder;
import navgraph.HomeFragmentInjector;
import navgraph.NavActionRef;
import navgraph.NavDestination;

import views.WordViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import divwidgets.LabelView;

import reports.Meta;
import reports.Result;
import reports.Signal;
import reports.Source;

import checks.NullChecks;
import text.WindowUtils;
import collections.CollectionUtils2;
import collections.EmptySet;
import collections.NodeQueue;
import resolve.ComponentContainer;
import resolve.TypeParameterResolver;
import annotations.AnnotationResolver;
import expressions.Expression;
import expressions.ExpressionResolver;
import validation.LabelCheck;
import validation.LabelHolder;
import validators.Validator;
import errors.ErrorCollector;
import errors.ErrorHandler;
import loading.DataLoader;
import loading.LoadListener;
import inject.Provider;
import divstate.DataProvider;
import divstate.ViewCallbacks;
import scheduling.Scheduler;
import variables.VariableStore;
import auth.AccountConfig;
import sets.Scope;
import signin.NativeAdCallback;
import layouts.SizeLayoutParams;
import storage.Storage;
import divextensions.Mode;
import lifecycle.Cancelable;
import resources.ResourceNames;
import functions.Producer;
import divutils.DivViewUtils;

public final class DivViewHelper implements Cancelable {

    /**
     * Fixed by the constructor; only toString branches on it, and 0 selects the bracketed chain
     * form.
     */
    public final int kind;
    /**
     * What each slot holds depends on the constructor: target is a BackgroundDrawer for kinds 12
     * to 14, a View for kind 1, a Context for kind 2 and a ComponentContainer for kind 15.
     */
    public Object target;
    public Object owner;
    public Object cache;
    public Object items;
    public Object holder;

    /**
     * Only kind 7 gets a preset, holder as NativeAdCallback.DEFAULT; every other slot stays null
     * until it is set through the public fields.
     */
    public DivViewHelper(int kind) {
        this.kind = kind;
        if (kind != 7) {
            return;
        }
        this.holder = NativeAdCallback.DEFAULT;
    }

    /**
     * Validates the text, stores the result in the label's result variable as the string "true" or
     * "false", then finds the view whose id is labelId and links it to this label view for
     * accessibility. When the label view is not laid out yet, the lookup is handed to a
     * LabelLayoutListener with the same inputs. Errors go to the collector taken from
     * divViewHelper.holder, so that helper must hold an ErrorCollector.
     */
    public static final void bindLabelFor(DivViewHelper divViewHelper, LabelHolder labelHolder, String text, LabelView labelView, NativeAds divView, ExpressionResolver expressionResolver) {
        boolean valid = true;
        // Type 0 runs a no-argument Producer that must return a Boolean; any other type runs a
        // Validator on the text. With allowEmpty set, an empty text counts as valid without
        // running the condition at all.
        switch (((LabelCheck) labelHolder.check).type) {
            case 0:
                if ((!((LabelCheck) labelHolder.check).allowEmpty || text.length() != 0) && !(Boolean) ((Producer) ((LabelCheck) labelHolder.check).condition).invoke()) {
                    valid = false;
                }
                break;
            default:
                if ((!((LabelCheck) labelHolder.check).allowEmpty || text.length() != 0) && !((Validator) ((LabelCheck) labelHolder.check).condition).isValid(text)) {
                    valid = false;
                }
                break;
        }
        NullChecks.applyValue(divView, labelHolder.resultVariable, String.valueOf(valid), expressionResolver);
        String labelId = labelHolder.labelId;
        // Built once and shared by every not-found path, including the deferred listener, so each
        // reports the same message.
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringBuilders.build(new StringBuilder("Can't find label with id '"), labelId, '\''));
        ErrorHandler errorCollector = ((ErrorCollector) divViewHelper.holder).errorsFor(divView.getDataTag(), divView.getDivData());
        MainActivityComponent divIdFinderById = divView.getViewComponent$div_release().idFinder();
        WeakHashMap weakHashMap = WordViewHolder.viewMap;
        // A lookup now is only reliable for a view that is laid out with no pending layout
        // request; otherwise it waits for the next layout change.
        if ((!labelView.isLaidOut() || labelView.isLayoutRequested()) ? false : true) {
            int intValue = divIdFinderById.idOf(labelId);
            // -1 means the id finder knows no view for this label id; that case and a view missing
            // from the hierarchy both report the same error.
            if (intValue != -1) {
                View findViewById = labelView.getRootView().findViewById(intValue);
                if (findViewById != null) {
                    // An invalid text makes the found view the accessibility label for this view;
                    // a valid one clears the link with -1 (View.NO_ID).
                    findViewById.setLabelFor(valid ? -1 : labelView.getId());
                    return;
                } else {
                    errorCollector.report(illegalArgumentException);
                    return;
                }
            }
            errorCollector.report(illegalArgumentException);
            return;
        }
        labelView.addOnLayoutChangeListener(new LabelLayoutListener(divIdFinderById, labelHolder, labelView, valid, errorCollector, illegalArgumentException));
    }

    /**
     * Copies column and row spans from the div into the view's SizeLayoutParams and requests a
     * layout only when a span changes. Views with other layout params are skipped, and a missing
     * span expression counts as 1.
     */
    public static void applyLayoutSizes(View view, ExpressionResolver expressionResolver, DivSize div) {
        Expression columnSpan = div.columnSpan();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        SizeLayoutParams sizeLayoutParams = null;
        SizeLayoutParams sizeLayoutParams2 = layoutParams instanceof SizeLayoutParams ? (SizeLayoutParams) layoutParams : null;
        if (sizeLayoutParams2 != null) {
            int span = 1;
            if (columnSpan != null) {
                long longValue = ((Number) columnSpan.evaluate(expressionResolver)).longValue();
                // Clamps the long value to the int range.
                long high = longValue >> 31;
                // The shift gives 0 or -1 exactly when the value fits in a signed 32-bit int: 3 >>
                // 31 is 0, so span is 3, while 2^31 >> 31 is 1, so span becomes Integer.MAX_VALUE.
                if (high != 0L && high != -1L) {
                    span = longValue > 0L ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                } else {
                    span = (int) longValue;
                }
            }
            // Only a changed span is written, so rebinding the same value causes no extra layout
            // pass.
            if (sizeLayoutParams2.getColumnSpan() != span) {
                Number number = span;
                w5_2 state = sizeLayoutParams2.columnSpanState;
                // Non-positive spans fall back to the default value.
                state.c = number.doubleValue() <= 0.0 ? (Number) state.d : number;
                view.requestLayout();
            }
        }
        // Rows follow the same steps as columns; the layout params are read again rather than
        // reused from the column step.
        Expression rowSpan = div.rowSpan();
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        if (layoutParams2 instanceof SizeLayoutParams) {
            sizeLayoutParams = (SizeLayoutParams) layoutParams2;
        }
        if (sizeLayoutParams != null) {
            int span = 1;
            if (rowSpan != null) {
                long longValue = ((Number) rowSpan.evaluate(expressionResolver)).longValue();
                long high = longValue >> 31;
                if (high != 0L && high != -1L) {
                    span = longValue > 0L ? Integer.MAX_VALUE : Integer.MIN_VALUE;
                } else {
                    span = (int) longValue;
                }
            }
            if (sizeLayoutParams.getRowSpan() != span) {
                Number number = span;
                w5_2 state = sizeLayoutParams.rowSpanState;
                state.c = number.doubleValue() <= 0.0 ? (Number) state.d : number;
                view.requestLayout();
            }
        }
    }

    /**
     * Gravity comes from both alignments. Text alignment maps the horizontal switch index as
     * follows: 1 gives 5 (TEXT_ALIGNMENT_VIEW_START), 2 gives 4 (CENTER), 3 and 5 give 6
     * (VIEW_END), and 4, null (-1) or any other index give 5.
     */
    public static void applyTextAlignment(LabelView labelView, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        labelView.setGravity(DivViewUtils.gravityOf(horizontalAlignment, verticalAlignment));
        int alignment = horizontalAlignment == null ? -1 : SwitchMaps.$SwitchMap$divdata$HorizontalAlignment[horizontalAlignment.ordinal()];
        labelView.setTextAlignment(alignment != 1 ? alignment != 2 ? (alignment == 3 || alignment != 4 && alignment == 5) ? 6 : 5 : 4 : 5);
    }

    /**
     * Looks up three child views by id in order. i always holds the id being looked up, so when
     * any lookup returns null the exception names that id. The root must be a MaterialCardView; it
     * is stored as both target and holder in a kind 3 instance.
     */
    public static DivViewHelper bindViews(View rootView) {
        int i = R.id.admob_native_container;
        FrameLayout admobNativeContainer = (FrameLayout) com.bumptech.glide.d_2.w(rootView, R.id.admob_native_container);
        if (admobNativeContainer != null) {
            i = R.id.loading_ad;
            TextView loadingAd = (TextView) com.bumptech.glide.d_2.w(rootView, R.id.loading_ad);
            if (loadingAd != null) {
                i = R.id.native_container;
                ConstraintLayout nativeContainer = (ConstraintLayout) com.bumptech.glide.d_2.w(rootView, R.id.native_container);
                if (nativeContainer != null) {
                    MaterialCardView rootView2 = (MaterialCardView) rootView;
                    return new DivViewHelper(rootView2, admobNativeContainer, loadingAd, nativeContainer, rootView2, 3);
                }
            }
        }
        // If the resource name is empty, the message falls back to the bare prefix.
        String valueOf = String.valueOf(rootView.getResources().getResourceName(i));
        throw new NullPointerException(valueOf.length() != 0 ? "Missing required view with ID: ".concat(valueOf) : new String("Missing required view with ID: "));
    }

    /**
     * Uses the kind 13 slots, with target as the BackgroundDrawer. A non-zero background color
     * tints the label's native background and passes it on to the drawer; with no color, color 0
     * or no native background, null is passed instead. Borders are bound after the background,
     * using the same mode.
     */
    public final void applyBackground(LabelView label, ViewContext context, DivBase div, DivBase divBase) {
        Drawable drawable = null;
        ExpressionResolver expressionResolver = context.expressionResolver;
        DivBackground divBackground = div.background;
        int intValue = (divBackground == null || divBackground.color == null) ? 0 : ((Number) divBackground.color.evaluate(expressionResolver)).intValue();
        if (intValue != 0) {
            Drawable background = label.getNativeBackground$div_release();
            if (background != null) {
                background.setTint(intValue);
                drawable = background;
            }
        }
        BackgroundDrawer backgroundDrawer = (BackgroundDrawer) this.target;
        Mode mode = DivViewUtils.modeOf(label);
        backgroundDrawer.bindBackground(drawable, label, context, mode, div, divBase);
        BackgroundDrawer.bindBorders(label, div, divBase, context.expressionResolver, mode);
    }

    /**
     * owner must hold the typeface EnumDescriptor, as in kind 13. Font family and numeric weight
     * are optional and become null when absent, but fontWeight is evaluated without a null check,
     * so it must be present.
     */
    public final void applyTypeface(LabelView label, DivBase div, ExpressionResolver expressionResolver) {
        EnumDescriptor handler = (EnumDescriptor) this.owner;
        Expression fontFamily = div.fontFamily;
        String family = fontFamily != null ? (String) fontFamily.evaluate(expressionResolver) : null;
        FontWeight weight = (FontWeight) div.fontWeight.evaluate(expressionResolver);
        Expression size = div.fontWeightValue;
        label.setTypeface(handler.resolveTypeface(family, weight, size != null ? (Long) size.evaluate(expressionResolver) : null));
    }

    /**
     * Builds an AccountConfig from all five slots in order; each cast fails unless the slots hold
     * an Account, a Scope, two Strings and a NativeAdCallback, or null.
     */
    public final AccountConfig createConfig() {
        Account account = (Account) this.target;
        Scope scope = (Scope) this.owner;
        String clientId = (String) this.cache;
        String redirectUrl = (String) this.items;
        NativeAdCallback nativeAdCallback = (NativeAdCallback) this.holder;
        return new AccountConfig(account, scope, clientId, redirectUrl, nativeAdCallback);
    }

    /**
     * Needs the kind 1 slots: it stops the view's animation, ends its pending transition in the
     * parent ViewGroup, then calls the object in cache. The operation in items is logged only when
     * FragmentManager verbose logging is on.
     */
    @Override
    public final void cancel() {
        View view = (View) this.target;
        view.clearAnimation();
        ((ViewGroup) this.owner).endViewTransition((View) this.target);
        ((i_2) this.cache).c();
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Animation from operation " + (l1_2) this.items + " has been cancelled.");
        }
    }

    /**
     * Returns a Result only when both signal (items) and binaries (holder) are set; target, owner
     * and cache may be null. Otherwise the message names each missing one, " signal" before "
     * binaries".
     */
    public final Result buildSignal() {
        Signal signal = (Signal) this.items;
        if (signal != null) {
            List binaries = (List) this.holder;
            if (binaries != null) {
                return new Result((List) this.target, (Meta) this.owner, (Source) this.cache, signal, binaries);
            }
        }
        StringBuilder builder = new StringBuilder();
        if (((Signal) this.items) == null) {
            builder.append(" signal");
        }
        if (((List) this.holder) == null) {
            builder.append(" binaries");
        }
        throw new IllegalStateException(WindowUtils.concat("Missing required properties:", builder));
    }

    /**
     * Uses the kind 11 maps, where items maps each action to its subscription and cache maps each
     * view to its action set. The action's subscription is removed and closed, then the action is
     * dropped from its view's set if that view is still reachable. Unknown actions do nothing, and
     * any throwable is rethrown unchanged.
     */
    public final void dispose(DivAction divAction) {
        try {
            ActionSubscription actionSubscription = (ActionSubscription) ((HashMap) this.items).remove(divAction);
            if (actionSubscription != null) {
                actionSubscription.subscription.close();
                View view = (View) actionSubscription.viewRef.get();
                if (view == null) {
                    return;
                }
                Set set = (Set) ((WeakHashMap) this.cache).get(view);
                if (set != null) {
                    set.remove(divAction);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Breadth-first search starting from the graph in cache, which must not be null. Each node is
     * matched by id, and nested graphs enqueue their children, so the first match in level order
     * is returned, or null when none matches.
     */
    public final NavDestination findDestination(int destinationId) {
        NodeQueue queue = new NodeQueue();
        HomeFragmentInjector linkFragmentImplHelperImpl = (HomeFragmentInjector) this.cache;
        NullChecks.checkNotNull(linkFragmentImplHelperImpl);
        queue.addLast(linkFragmentImplHelperImpl);
        while (!queue.isEmpty()) {
            NavDestination destination = (NavDestination) queue.removeFirst();
            if (destination.id == destinationId) {
                return destination;
            }
            if (destination instanceof HomeFragmentInjector) {
                EnumHolder it2 = new EnumHolder((HomeFragmentInjector) destination);
                while (it2.hasNext()) {
                    queue.addLast((NavDestination) it2.next());
                }
            }
        }
        return null;
    }

    /**
     * Reads the ComponentContainer in target, so only kind 15 instances support this and
     * getStorage.
     */
    public final TypeScope getSettings() {
        return ((ComponentContainer) this.target).typeScope;
    }

    public final Storage getStorage() {
        return ((ComponentContainer) this.target).storage;
    }

    /**
     * Brings one view's action subscriptions in line with the given list: actions no longer listed
     * are closed, new ones subscribe to their isEnabled expression, and actions already bound are
     * left as they are. Requires the kind 11 maps.
     */
    public final void bindActions(View view, NativeAds div2View, ExpressionResolver resolver, LocationViewHolder div, List actions) {
        try {
            NullChecks.checkParameter(view, "view");
            NullChecks.checkParameter(div2View, "div2View");
            NullChecks.checkParameter(resolver, "resolver");
            NullChecks.checkParameter(div, "div");
            NullChecks.checkParameter(actions, "actions");
            // Each Mode view registers one RingtoneAdapter, and holder records that view so later
            // binds do not register a second one.
            if (!((WeakHashMap) this.holder).containsKey(view) && (view instanceof Mode)) {
                ((Mode) view).register(new RingtoneAdapter(this, 0, view));
                ((WeakHashMap) this.holder).put(view, UnitValue.INSTANCE);
            }
            WeakHashMap weakHashMap = (WeakHashMap) this.cache;
            Set set = (Set) weakHashMap.get(view);
            if (set == null) {
                set = EmptySet.INSTANCE;
            }
            // keysToKeep holds the actions that are both in the new list and already bound. For
            // example, old {a, b} and new [b, c] keep b, close a and subscribe c, leaving {b, c}.
            Set<DivAction> keysToKeep = CollectionUtils2.intersect(actions, set);
            Set updatedKeys = CollectionUtils2.toMutableSet(keysToKeep);
            for (DivAction removedAction : (Set<DivAction>) set) {
                if (!keysToKeep.contains(removedAction)) {
                    ActionSubscription actionSubscription = (ActionSubscription) ((HashMap) this.items).remove(removedAction);
                    if (actionSubscription != null) {
                        actionSubscription.subscription.close();
                    }
                }
            }
            Iterator<DivAction> it2 = actions.iterator();
            while (it2.hasNext()) {
                DivAction action = it2.next();
                if (!keysToKeep.contains(action)) {
                    updatedKeys.add(action);
                    // dispose first clears any existing subscription for the same action, even one
                    // bound to another view, so an action never keeps two live subscriptions.
                    dispose(action);
                    Map map = (HashMap) this.items;
                    ActionObserver actionObserver = new ActionObserver(this, div2View, resolver, view, div, action);
                    map.put(action, new ActionSubscription(action.isEnabled().observe(resolver, actionObserver), view));
                }
            }
            // The new set replaces the old one wholesale, so closed actions disappear from it
            // without being removed one by one.
            weakHashMap.put(view, updatedKeys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every action in items must point to an id that findDestination can reach. The first miss
     * throws, naming the destination through the Context in target and naming the graph in cache.
     */
    public final void checkDestinations() {
        Iterator<?> it2 = ((List) this.items).iterator();
        while (it2.hasNext()) {
            NavActionRef navAction = (NavActionRef) it2.next();
            int destinationId = navAction.destinationId;
            if (findDestination(destinationId) == null) {
                int baseId = NavDestination.BASE_ID;
                String name = ResourceNames.displayName((Context) this.target, destinationId);
                throw new IllegalArgumentException(WindowUtils.startBuilder("Navigation destination ", name,
                        " cannot be found in the navigation graph ").append((HomeFragmentInjector) this.cache).toString());
            }
        }
    }

    @Override
    public final String toString() {
        // Only kind 0 has a custom form, the nodes between holder and items in brackets; all other
        // kinds fall back to Object.toString.
        switch (this.kind) {
            case 0:
                StringBuilder sb2 = new StringBuilder("[");
                ChainNode focalPoint = (ChainNode) this.holder;
                if (focalPoint != ((ChainNode) this.items)) {
                    while (true) {
                        if (focalPoint == null || focalPoint == ((ChainNode) this.items)) {
                            break;
                        }
                        sb2.append(String.valueOf(focalPoint));
                        if (((ChainNode) this.items) == null) {
                            sb2.append("]");
                            break;
                        } else {
                            sb2.append(",");
                            focalPoint = null;
                        }
                    }
                } else {
                    sb2.append("]");
                }
                String result = sb2.toString();
                NullChecks.checkExpression(result, "StringBuilder().apply(builderAction).toString()");
                return result;
            default:
                return super.toString();

        }
    }

    /**
     * Kind 0: holder and items both start at the helper's tail node, so a fresh instance prints
     * "[]".
     */
    public DivViewHelper(LayoutNode layoutNode) {
        this.kind = 0;
        NullChecks.checkParameter(layoutNode, "layoutNode");
        this.target = layoutNode;
        LayoutNodeHelper collector = new LayoutNodeHelper((LayoutNode) this.target);
        this.owner = collector;
        this.cache = collector;
        this.items = collector.tailNode;
        this.holder = collector.tailNode;
    }
    /**
     * Stores the five values in slot order with the given kind; bindViews uses it for kind 3.
     */
    public DivViewHelper(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind        = kind;
        this.target = first;
        this.owner = second;
        this.cache = third;
        this.items = fourth;
        this.holder = fifth;
    }

    /**
     * Kind 15: cache and items both hold the delegate. The AnnotationResolver receives this while
     * holder is still null, so holder is assigned last.
     */
    public DivViewHelper(ComponentContainer components, TypeParameterResolver typeParameterResolver, DefaultQualifierDelegate delegate) {
        this.kind = 15;
        NullChecks.checkParameter(components, "components");
        NullChecks.checkParameter(typeParameterResolver, "typeParameterResolver");
        NullChecks.checkParameter(delegate, "delegateForDefaultTypeQualifiers");
        this.target = components;
        this.owner = typeParameterResolver;
        this.cache = delegate;
        this.items = delegate;
        AnnotationResolver annotationTypeQualifierResolver = new AnnotationResolver(this, typeParameterResolver);
        this.holder = annotationTypeQualifierResolver;
    }

    /**
     * Kind 11, used by bindActions and dispose. cache maps each view to its bound actions and
     * holder marks views that already have a listener; both are weakly keyed, so views that are no
     * longer referenced drop out. items maps actions to subscriptions with strong keys.
     */
    public DivViewHelper(ViewRegistry firstRegistry, ViewRegistry secondRegistry) {
        this.kind = 11;
        this.target = firstRegistry;
        this.owner = secondRegistry;
        WeakHashMap weakHashMap = new WeakHashMap();
        this.cache = weakHashMap;
        HashMap hashMap = new HashMap();
        this.items = hashMap;
        WeakHashMap weakHashMap2 = new WeakHashMap();
        this.holder = weakHashMap2;
    }

    public DivViewHelper(BackgroundDrawer backgroundDrawer, DataLoader dataLoader, LoadListener loadListener, Provider firstProvider, Provider secondProvider) {
        this.kind        = 12;
        this.target = backgroundDrawer;
        this.owner = dataLoader;
        this.cache = loadListener;
        this.items = firstProvider;
        this.holder = secondProvider;
    }

    public DivViewHelper(BackgroundDrawer backgroundDrawer, DataProvider dataProvider, ApplicationComponent component, Scheduler scheduler, ExecutorService executorService) {
        this.kind        = 14;
        this.target = backgroundDrawer;
        this.owner = dataProvider;
        this.cache = component;
        this.items = scheduler;
        this.holder = executorService;
    }

    /**
     * Kind 13, used by applyBackground and applyTypeface; the ErrorCollector in holder is the one
     * bindLabelFor reads.
     */
    public DivViewHelper(BackgroundDrawer backgroundDrawer, EnumDescriptor typefaceProvider, ViewCallbacks viewCallbacks, VariableStore variableStore, ErrorCollector errorCollector) {
        this.kind        = 13;
        this.target = backgroundDrawer;
        this.owner = typefaceProvider;
        this.cache = viewCallbacks;
        this.items = variableStore;
        this.holder = errorCollector;
    }


    /**
     * Kind 1, used by cancel. holder gets the animation info, while items gets the operation that
     * cancel logs.
     */
    public DivViewHelper(View view, ViewGroup viewGroup, i_2 animationEffect, k_2 animationInfo, l1_2 operation) {
        this.kind = 1;
        this.holder = animationInfo;
        this.target = view;
        this.owner = viewGroup;
        this.cache = animationEffect;
        this.items = operation;
    }

    /**
     * Kind 2 builds a launch intent. An Activity targets its own class; any other Context uses the
     * package's launch intent, or an empty Intent if there is none. items starts as an empty list.
     */
    public DivViewHelper(Context context) {
        this.kind = 2;
        this.target = context;
        Intent launchIntent;
        if (context instanceof Activity) {
            launchIntent = new Intent((Context) this.target, ((Context) this.target).getClass());
        } else {
            launchIntent = ((Context) this.target).getPackageManager().getLaunchIntentForPackage(((Context) this.target).getPackageName());
            if (launchIntent == null) {
                launchIntent = new Intent();
            }
        }
        launchIntent.addFlags(268468224);
        this.owner = launchIntent;
        this.items = new ArrayList();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable pass as unchecked. The method never returns,
        // so callers write "throw sneakyThrow(...)" only to satisfy the compiler's flow analysis.
        throw (T) thrown;
    }
}
