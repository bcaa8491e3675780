package app.wallpaper.remote

import app.announcer.support.WallpaperApi
import app.state.WallpapersFailure
import app.state.WallpapersState
import app.state.WallpapersSuccess
import state.CategoriesFailure
import state.CategoriesState
import state.CategoriesSuccess
import state.TrendingFailure
import state.TrendingState
import state.TrendingSuccess

/** Remote source of the dial-pad wallpapers and categories, over the Retrofit [WallpaperApi]. */
class WallpaperRemoteDataSource(val api: WallpaperApi) {

    /** One page of wallpapers of [type]; a failed call or an error answer gives [WallpapersFailure]. */
    suspend fun wallpapers(type: Int, page: Int, token: String): WallpapersState = try {
        val response = api.fetchWallpapers(type, page, token)
        val body = response.body()
        if (response.isSuccessful && body != null) WallpapersSuccess(body) else WallpapersFailure(response.message())
    } catch (e: Exception) {
        WallpapersFailure(e.message)
    }

    /** The wallpaper categories; a failed call or an error answer gives [CategoriesFailure]. */
    suspend fun categories(token: String): CategoriesState = try {
        val response = api.fetchCategories(token)
        val body = response.body()
        if (response.isSuccessful && body != null) CategoriesSuccess(body) else CategoriesFailure(response.message())
    } catch (e: Exception) {
        CategoriesFailure(e.message)
    }

    /** One page of the most downloaded wallpapers; a failed call or an error answer gives [TrendingFailure]. */
    suspend fun popular(page: Int, token: String): TrendingState = try {
        val response = api.fetchPopularWallpapers(token, page)
        val body = response.body()
        if (response.isSuccessful && body != null) TrendingSuccess(body) else TrendingFailure(response.message())
    } catch (e: Exception) {
        TrendingFailure(e.message)
    }
}
