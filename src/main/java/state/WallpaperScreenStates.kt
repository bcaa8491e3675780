package state

import sytanex.callernameannouncer.announcer.speaker.models.category.CategoriesResponse
import sytanex.callernameannouncer.announcer.speaker.models.popular.PopularWallpaperResponse

/** State of the categories request of the dial-pad wallpapers screen (CategoriesCollector). */
sealed class CategoriesState

object CategoriesLoading : CategoriesState()

class CategoriesSuccess(@JvmField val response: CategoriesResponse) : CategoriesState()

class CategoriesFailure(val message: String?) : CategoriesState()

/** State of the popular-wallpapers request of the dial-pad wallpapers screen (TrendingCollector). */
sealed class TrendingState

object TrendingLoading : TrendingState()

class TrendingSuccess(@JvmField val response: PopularWallpaperResponse) : TrendingState()

class TrendingFailure(val message: String?) : TrendingState()
