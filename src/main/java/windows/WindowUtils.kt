package windows

/** The dialogs' window helpers live in display.WindowUtils. */
typealias WindowUtils = display.WindowUtils
