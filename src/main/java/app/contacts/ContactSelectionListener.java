package app.contacts;

/**
 * What CustomizeContactsFragment (its settings icon, select-all box and tab changes) asks of the
 * list shown in each of its two tabs.
 */
public interface ContactSelectionListener {
    /** Selection mode with nothing selected. */
    void setUncheckedView();

    /** Selection mode with every item selected. */
    void setToNewStateChecked();

    /** Rebuilds the list out of selection mode. */
    void setToDefaultState();

    /** Shows the add button again instead of delete. */
    void resetDeleteMode();
}
