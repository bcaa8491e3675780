package app.wallpaper.remote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.WallpapersLoading
import app.state.WallpapersState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.CategoriesLoading
import state.CategoriesState
import state.TrendingLoading
import state.TrendingState

/** View model of the wallpaper screens (Hilt view model, ProviderFactory id 3). */
class WallpaperStateHolder(val dataSource: WallpaperRemoteDataSource) : ViewModel() {

    /** Default dialer themes (DefaultThemesFragment). */
    val stateFlow = MutableStateFlow<WallpapersState>(WallpapersLoading)

    /** Call wallpapers of customize contacts (FragmentCallWallpapers). */
    val wallpapersState = MutableStateFlow<WallpapersState>(WallpapersLoading)

    /** Fetches the default themes (first page of wallpaper type 1) into [stateFlow]. */
    fun prepareThemes() {
        viewModelScope.launch {
            stateFlow.value = WallpapersLoading
            stateFlow.value = dataSource.wallpapers(THEMES_TYPE, 1, TOKEN)
        }
    }

    /** Fetches the call wallpapers into [wallpapersState]. */
    fun start() {
        viewModelScope.launch {
            wallpapersState.value = WallpapersLoading
            wallpapersState.value = dataSource.wallpapers(THEMES_TYPE, 1, TOKEN)
        }
    }

    /** Dial-pad wallpapers screen: categories, its wallpapers (type 2) and the trending ones. */
    val categoriesFlow = MutableStateFlow<CategoriesState>(CategoriesLoading)
    val wallpapersFlow = MutableStateFlow<WallpapersState>(WallpapersLoading)
    val trendingFlow = MutableStateFlow<TrendingState>(TrendingLoading)

    /** Fetches the three lists of the dial-pad wallpapers screen, each into its flow. */
    fun fetchDialPadWallpapers() {
        viewModelScope.launch { categoriesFlow.value = CategoriesLoading; categoriesFlow.value = dataSource.categories(TOKEN) }
        viewModelScope.launch { wallpapersFlow.value = WallpapersLoading; wallpapersFlow.value = dataSource.wallpapers(DIAL_PAD_TYPE, 1, TOKEN) }
        viewModelScope.launch { trendingFlow.value = TrendingLoading; trendingFlow.value = dataSource.popular(1, TOKEN) }
    }

    companion object {
        const val THEMES_TYPE = 1
        const val DIAL_PAD_TYPE = 2
        /** Authorization header value of the wallpaper service (none is known to the app's code). */
        const val TOKEN = ""
    }
}
