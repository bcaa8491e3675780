package app.listeners

/** Marks the holders the ringtone dialog keeps in RingtoneAdapter.callback (FragmentRefHolder). */
interface DismissListener
