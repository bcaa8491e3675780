/*
 * Two-method contract for reacting to reset and confirm actions, neither taking arguments.
 */
package app.ui.listeners2;

public interface SettingsCallback {
    void onReset();

    void onConfirm();
}
