package app.announcer.support

import sytanex.callernameannouncer.announcer.speaker.models.api.WallpaperResponse
import sytanex.callernameannouncer.announcer.speaker.models.category.CategoriesResponse
import sytanex.callernameannouncer.announcer.speaker.models.popular.PopularWallpaperResponse
import ll.q0_2
import nl.f_2
import nl.i_2
import nl.t_2

/**
 * Each call takes the Authorization header value as a parameter, and nothing here adds it for the
 * caller.
 */
interface WallpaperApi {

    @f_2("wallpapers")
    suspend fun fetchWallpapers(
        @t_2("wtype") wallpaperType: Int,
        @t_2("pagination") pagination: Int,
        @i_2("Authorization") token: String
    ): q0_2<WallpaperResponse>

    /**
     * Here the token comes before pagination, the reverse of fetchWallpapers.
     */
    @f_2("wallpapers/popular")
    suspend fun fetchPopularWallpapers(
        @i_2("Authorization") token: String,
        @t_2("pagination") pagination: Int,
    ): q0_2<PopularWallpaperResponse>

    @f_2("categories")
    suspend fun fetchCategories(
        @i_2("Authorization") token: String,
    ): q0_2<CategoriesResponse>

}
