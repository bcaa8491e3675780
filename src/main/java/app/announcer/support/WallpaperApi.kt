/*
 * Declares Retrofit suspend endpoints for wallpapers, popular wallpapers and categories. Every
 * call takes its Authorization header value from the caller, and the paged calls also take a
 * pagination number.
 */
package app.announcer.support

import sytanex.callernameannouncer.announcer.speaker.models.api.WallpaperResponse
import sytanex.callernameannouncer.announcer.speaker.models.category.CategoriesResponse
import sytanex.callernameannouncer.announcer.speaker.models.popular.PopularWallpaperResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface WallpaperApi {

    /**
     * Returns Response rather than the bare body, so HTTP error codes reach the caller to check
     * instead of being thrown.
     */
    @GET("wallpapers")
    suspend fun fetchWallpapers(
        @Query("wtype") wallpaperType: Int,
        @Query("pagination") pagination: Int,
        @Header("Authorization") token: String
    ): Response<WallpaperResponse>

    @GET("wallpapers/popular")
    suspend fun fetchPopularWallpapers(
        @Header("Authorization") token: String,
        @Query("pagination") pagination: Int,
    ): Response<PopularWallpaperResponse>

    @GET("categories")
    suspend fun fetchCategories(
        @Header("Authorization") token: String,
    ): Response<CategoriesResponse>

}
