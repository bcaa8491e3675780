/*
 * Holds a list that can be filled from a JSON array, taken from the caller or started empty, and
 * exposes it as a provider lookup by class, as a chain and as a single-item check. Different
 * methods cast the same elements to Entry or Item, so the list must hold elements of the type each
 * caller's method expects.
 */
package app.viewmodel;

import com.android.billingclient.api.n_2;

import chains.Chain;
import chains.MultiChain;
import chains.SingleChain;

import entries.Entry;

import items.Items;

import java.util.ArrayList;
import java.util.List;

import models.Item;

import org.json.JSONArray;
import org.json.JSONObject;

import providers.Provider;

public final class ItemList implements Items {

    public List items;

    public ItemList(JSONArray jSONArray) {
        List arrayList = new ArrayList();
        // A null array gives an empty list; elements that are not JSON objects are skipped.
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(new n_2(optJSONObject));
                }
            }
        }
        this.items = arrayList;
    }

    /**
     * Returns the provider of the first entry whose type is cls or a supertype of it, or null if
     * none matches; with entries for Object then String, asking for String returns Object's
     * provider because Object matches first.
     */
    public synchronized Provider findByClass(Class cls) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            Entry entry = (Entry) this.items.get(i);
            if (entry.type.isAssignableFrom(cls)) {
                return entry.provider;
            }
        }
        return null;
    }

    @Override
    public Chain toChain() {
        List list = this.items;
        // A single chain is chosen whenever the first item is enabled, even if more items follow;
        // an empty list always gets a MultiChain.
        if (!list.isEmpty() && ((Item) list.get(0)).isEnabled()) {
            return new SingleChain(list, 1);
        }
        return new MultiChain(list);
    }

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public boolean isSingle() {
        List list = this.items;
        // True only for exactly one item, and only when that item is enabled.
        return list.size() == 1 && ((Item) list.get(0)).isEnabled();
    }

    public ItemList() {
        this.items = new ArrayList();
    }

    public ItemList(List list, int i) {
        // Both branches store the given list as is, so i makes no difference.
        if (i != 2) {
            this.items = list;
            return;
        }
        this.items = list;
    }

    public ItemList(int i) {
        // Every mode except 3 starts with an empty list; mode 3 leaves items null until something
        // sets it.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    this.items = new ArrayList();
                    return;
                }
                this.items = new ArrayList();
                return;
            }
            // Mode 3 leaves the list unset.
            return;
        }
        this.items = new ArrayList();
    }
}
