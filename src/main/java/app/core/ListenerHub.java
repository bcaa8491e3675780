/*
 * Builds a hub holding a default loader, a pool created with 27 and an empty listener list, then
 * registers a NativeAdCallback bound to this hub on the host, which must be an r_2 or the cast
 * throws.
 */
package app.core;

import hosting.Host;

import java.util.ArrayList;

import loading.DefaultLoader;
import loading.Loader;

import ma.r_2;

import pooling.Pool;

import shared.DefaultPool;

public final class ListenerHub {

  public volatile Loader loader;
  public final ArrayList listeners;
  public volatile Pool pool;

  public ListenerHub(Host host) {
    DefaultLoader loader_ = new DefaultLoader();
    DefaultPool pool_ = new DefaultPool(27);

    this.loader = loader_;
    this.listeners = new ArrayList<>();
    this.pool = pool_;

    NativeAdCallback callback = new NativeAdCallback(this);

    r_2 component = (r_2) host;

    component.a(callback);

  }
}
