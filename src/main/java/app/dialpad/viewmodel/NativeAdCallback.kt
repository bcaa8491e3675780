/*
 * Works on one snapshot of the settings: it deletes every stored word row through the DAO, then
 * writes back the entries of the four lists in order.
 */
package app.dialpad.viewmodel

import a4.AnnouncerBinding
import app.model.WordEntity
import app.model.WordsModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** saveSettings' background job: replaces the stored voice words with the four edited lists. */
class NativeAdCallback(
    private val viewModel: DialPadViewModel,
    private val binding: AnnouncerBinding,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once at the start, so edits made while this job runs are not saved.
        val data = viewModel.settingsState.value
        val dao = binding.wordsDao
        // Deleting everything first makes the save a full replace: a word that stays in a list is
        // inserted again rather than matched to its old row.
        dao.getAll().forEach { dao.delete(it.wordText, it.wordCategory) }
        // Entries that are not WordsModel are skipped, and a null text or category is stored as an
        // empty string.
        listOf(data.acceptWordsList, data.declineWordsList, data.autoReplyWordsList, data.blockWordsList)
            .flatten()
            .filterIsInstance<WordsModel>()
            .forEach { dao.insert(WordEntity(it.wordText ?: "", it.wordCategory ?: "", 0L)) }
    }
}
