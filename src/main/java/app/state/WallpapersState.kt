/*
 * Models a wallpapers request as one of three states: loading, a success carrying the response, or
 * a failure with a message that may be null.
 */
package app.state

import sytanex.callernameannouncer.announcer.speaker.models.api.WallpaperResponse

/** State of a wallpapers request of [app.wallpaper.remote.WallpaperStateHolder]. */
sealed class WallpapersState

object WallpapersLoading : WallpapersState()

class WallpapersSuccess(val response: WallpaperResponse) : WallpapersState()

class WallpapersFailure(val message: String?) : WallpapersState()
