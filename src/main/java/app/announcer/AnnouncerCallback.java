/*
 * Receives confirm, dismiss and option-selection events; onSelected carries the chosen option's
 * text.
 */
package app.announcer;

public interface AnnouncerCallback {
    void onConfirm();

    void onDismiss();

    void onSelected(String selectedOption);
}
