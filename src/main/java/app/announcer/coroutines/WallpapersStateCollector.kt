/*
 * Applies each wallpaper state to the fragment. On success it pairs wallpaper entries with
 * thumbnails by index and checks the app's Downloads/DefaultThemes folder for each theme's file.
 * It then rebuilds the fragment's themes list, attaches a fresh adapter, and shows either the list
 * or a not-found message. Loading shows only the progress bar, and failure shows only the
 * not-found message.
 */
package app.announcer.coroutines

import android.os.Environment
import android.view.View
import app.listeners.MultiTypeAdapter
import app.model.ThemeModel
import app.state.WallpapersFailure
import app.state.WallpapersLoading
import app.state.WallpapersState
import app.state.WallpapersSuccess
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCallWallpapers
import java.io.File

class WallpapersStateCollector(
    private val fragment: FragmentCallWallpapers
) : suspend (WallpapersState) -> Unit {

    override suspend fun invoke(state: WallpapersState) {
        if (state is WallpapersSuccess) {
            // Each wallpaper becomes a pair of its path and a name made of title followed by id;
            // for example, title "Sky" with id 3 gives "Sky3". Null data leaves both lists null.
            fragment.wallpapers = state.response.data?.map {
                Pair(it.wallpaper_path.toString(), "${it.title}${it.id}")
            }
            fragment.thumbnails = state.response.data?.map { it.thumbnail_path.toString() }
            val defaultThemes = ArrayList<ThemeModel>()
            // If either list is null or empty, no default themes are built, so themes ends empty
            // and the not-found view is shown.
            if (!fragment.wallpapers.isNullOrEmpty() && !fragment.thumbnails.isNullOrEmpty()) {
                // With 5 wallpapers and 3 thumbnails, the loop stops at index 3, so only 3 themes
                // are made.
                var index = 0
                // Pair each wallpaper with its thumbnail until either list runs out
                while (index < fragment.wallpapers!!.size && index < fragment.thumbnails!!.size) {
                    val wallpaperPath = fragment.wallpapers!![index].first
                    val name = fragment.wallpapers!![index].second
                    val thumbnailPath = fragment.thumbnails!![index]
                    // The wallpaper path goes into the first ThemeModel slot, the combined name
                    // into the second, and the thumbnail into the fourth, with an empty local path
                    // and false.
                    defaultThemes.add(ThemeModel(wallpaperPath, name, "", thumbnailPath, false))
                    index++
                }
            }
            val themes = fragment.themes
            themes.clear()
            // Themes already downloaded get their local file path
            for (theme in defaultThemes) {
                val name = theme.fileName!!
                // The expected local file is the external Downloads directory, then DefaultThemes,
                // then the theme's combined name.
                val path = "${fragment.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}" +
                    "${File.separator}DefaultThemes${File.separator}$name"
                // An existing file gives a model with its absolute path and true; otherwise the
                // local path stays empty and the flag false.
                val themeModel = if (File(path).exists()) {
                    val downloadedName = theme.fileName!!
                    val downloadedPath = "${fragment.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}" +
                        "${File.separator}DefaultThemes${File.separator}$downloadedName"
                    val absolutePath = File(downloadedPath).absolutePath
                    ThemeModel(theme.iD, downloadedName, absolutePath, theme.thumbnailAddress, true)
                } else {
                    ThemeModel(theme.iD, theme.fileName, "", theme.thumbnailAddress, false)
                }
                // Appends to the fragment's list, which is cleared above for each Success.
                themes.add(themeModel)
            }
            // The cast requires the host activity to be MainActivity.
            val activity = fragment.activity as MainActivity
            // Each success makes a new adapter over the same themes list instance, and the
            // fragment becomes its listener after it is attached.
            fragment.adapter = MultiTypeAdapter(activity as androidx.fragment.app.FragmentActivity, themes)
            fragment.binding.rvDefaultThemes.adapter = fragment.adapter
            fragment.adapter?.listener = fragment
            // Emptiness is judged on the whole list built from this state.
            if (themes.isEmpty()) {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.rvDefaultThemes.visibility = View.INVISIBLE
                fragment.binding.tvNoFound.visibility = View.VISIBLE
            } else {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.binding.rvDefaultThemes.visibility = View.VISIBLE
                fragment.binding.tvNoFound.visibility = View.GONE
            }
        } else if (state is WallpapersFailure) {
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.rvDefaultThemes.visibility = View.INVISIBLE
            fragment.binding.tvNoFound.visibility = View.VISIBLE
        } else if (state is WallpapersLoading) {
            fragment.binding.progressBar.visibility = View.VISIBLE
            fragment.binding.rvDefaultThemes.visibility = View.INVISIBLE
            fragment.binding.tvNoFound.visibility = View.GONE
        }
    }
}
