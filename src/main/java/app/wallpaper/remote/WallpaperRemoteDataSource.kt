package app.wallpaper.remote

import app.announcer.support.WallpaperApi
import app.state.WallpapersFailure
import app.state.WallpapersState
import app.state.WallpapersSuccess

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
}
