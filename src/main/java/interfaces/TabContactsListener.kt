package interfaces

/** What the two customize-contacts tabs ask of their host's select-all checkbox. */
interface TabContactsListener {
    fun showSettingsHideSelectAll()
    fun showSelectAllChecked()
    fun showSelectAllUnchecked()
}
