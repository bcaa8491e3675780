package app.wallpaper.remote

import app.announcer.support.WallpaperApi
import app.state.WallpapersFailure
import app.state.WallpapersState
import app.state.WallpapersSuccess
import retrofit2.Response
import state.CategoriesFailure
import state.CategoriesState
import state.CategoriesSuccess
import state.TrendingFailure
import state.TrendingState
import state.TrendingSuccess

/** Remote source of the dial-pad wallpapers and categories, over the Retrofit [WallpaperApi]. */
class WallpaperRemoteDataSource(val api: WallpaperApi) {

    /** One page of wallpapers of [type]. */
    suspend fun wallpapers(type: Int, page: Int, token: String): WallpapersState =
        state({ api.fetchWallpapers(type, page, token) }, ::WallpapersSuccess, ::WallpapersFailure)

    /** The wallpaper categories. */
    suspend fun categories(token: String): CategoriesState =
        state({ api.fetchCategories(token) }, ::CategoriesSuccess, ::CategoriesFailure)

    /** One page of the most downloaded wallpapers. */
    suspend fun popular(page: Int, token: String): TrendingState =
        state({ api.fetchPopularWallpapers(token, page) }, ::TrendingSuccess, ::TrendingFailure)

    /** The answer's body as [success]; a failed call or an error answer gives [failure] with its message. */
    private suspend fun <T, S> state(call: suspend () -> Response<T>, success: (T) -> S, failure: (String?) -> S): S = try {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body != null) success(body) else failure(response.message())
    } catch (e: Exception) {
        failure(e.message)
    }
}
