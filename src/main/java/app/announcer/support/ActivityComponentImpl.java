/*
 * Supplies Hilt with the view models this component can create: each of four view-model classes is
 * paired, by class name, with one ProviderFactory built in the constructor from the application
 * component and this component. getHiltViewModelMap and viewModelKeys share one map builder, so
 * the key set and the provider map list the same four names in the same order. The key set is
 * built without an instance and has null values. No view model here takes assisted arguments, so
 * the assisted map is empty.
 */
package app.announcer.support;

import androidx.lifecycle.ViewModel;

import app.wallpaper.remote.WallpaperStateHolder;
import contacts.ContactsCustomAnnounceViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import viewmodel.AnnounceViewModel;
import viewmodels.DontAnnounceViewModel;

/** The view-model component: one provider per Hilt view model, keyed by the view model's class name. */
public final class ActivityComponentImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
  /**
   * Kept so the providers and callers can reach application-wide bindings; the retained component
   * passed to the constructor is not stored.
   */
  public final ApplicationComponentImpl applicationComponentImpl;

  public ProviderFactory firstProvider;

  public ProviderFactory secondProvider;

  public ProviderFactory thirdProvider;

  public ProviderFactory fourthProvider;

  public ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.applicationComponentImpl = applicationComponentImpl;
    // Four providers with ids 0 to 3, all taking 1 as their last argument. Ids beyond 3 would need
    // matching cases in ProviderFactory.
    firstProvider = new ProviderFactory(applicationComponentImpl, this, 0, 1);
    secondProvider = new ProviderFactory(applicationComponentImpl, this, 1, 1);
    thirdProvider = new ProviderFactory(applicationComponentImpl, this, 2, 1);
    fourthProvider = new ProviderFactory(applicationComponentImpl, this, 3, 1);
  }

  /** Class names of the view models above, in provider-id order. */
  public static Set<String> viewModelKeys() {
    // Passing null builds the map with null values; only its keys are used, so this static call
    // needs no component instance.
    return viewModelMap(null).keySet();
  }

  /**
   * A LinkedHashMap keeps insertion order, so keys come out in provider-id order,
   * AnnounceViewModel first and WallpaperStateHolder last. With c null every value is null;
   * otherwise each name maps to the matching provider field as read at call time.
   */
  private static Map<String, Provider<ViewModel>> viewModelMap(ActivityComponentImpl c) {
    Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
    map.put(AnnounceViewModel.class.getName(), c == null ? null : (Provider) c.firstProvider);
    map.put(DontAnnounceViewModel.class.getName(), c == null ? null : (Provider) c.secondProvider);
    map.put(ContactsCustomAnnounceViewModel.class.getName(), c == null ? null : (Provider) c.thirdProvider);
    map.put(WallpaperStateHolder.class.getName(), c == null ? null : (Provider) c.fourthProvider);
    return map;
  }

  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Builds a new map on each call, so a provider field reassigned after construction changes
    // what later calls return.
    return viewModelMap(this);
  }

  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    // Empty because none of the four view models is created with assisted arguments.
    return Collections.emptyMap();
  }
}
