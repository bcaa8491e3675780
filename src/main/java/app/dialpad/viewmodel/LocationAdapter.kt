package app.dialpad.viewmodel

import a4.AnnouncerBinding
import app.announcer.AnnouncerPreferences
import app.model.WordsModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** loadSettings' background job: reads the stored voice words and sorts them into the four lists. */
class LocationAdapter(
    private val binding: AnnouncerBinding,
    private val viewModel: DialPadViewModel,
    private val preferences: AnnouncerPreferences,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val words = binding.wordsDao.getAll().map { WordsModel(it.id.toString(), it.wordText, it.wordCategory) }
        QuickActionsLoader(viewModel, preferences, null).invoke(words, null)
    }
}
