/*
 * Turns the given contacts into entities, gathers their lower-cased names and numbers, submits a
 * BackgroundTask of kind 1 on the Room executor, then continues on the main dispatcher through
 * CustomAnnounceDeleteContinuation.
 */
package app.announcer.coroutines

import app.contacts.db.BackgroundTask
import app.database.RoomExecutor
import app.model.CustomAnnounceData
import app.model.CustomAnnounceEntity
import app.navigation.NavigationHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal suspend fun CoroutineScope.loadContactNames(
    fragment: CustomAnnounceFragment, assistContactList: List<CustomAnnounceData>
) {
    val repository = fragment.repository
    // Here actualName takes the source's customName and customName takes its name, so those two
    // fields are swapped relative to the source.
    val entities = assistContactList.map {
        CustomAnnounceEntity(
            name = it.name,
            phoneNumber = it.phoneNumber,
            actualName = it.customName,
            customName = it.name,
            customRingtone = it.customRingtone,
            selectedRingtone = it.selectedRingtone,
            selectedWallpaper = it.selectedWallpaper,
            selectedCallTheme = it.selectedCallTheme,
            selectedAnimatedCallTheme = it.selectedAnimatedCallTheme,
        )
    }
    // Both lists keep entity order, so index i in each belongs to one contact; "Ann" becomes "ann"
    // while digits stay unchanged. An empty input still submits the task with two empty lists.
    val safeNames = entities.map { it.name.lowercase() }
    val safeNumbers = entities.map { it.phoneNumber.lowercase() }
    val dao = repository.dao
    RoomExecutor.execute(dao.database, BackgroundTask(dao, safeNames, safeNumbers, 1))
    NavigationHelper.switchContext(
        Dispatchers.Main, CustomAnnounceDeleteContinuation(fragment, null)
    )
}
