package databinding

/** WAAnnouncerFragment's name for the WhatsApp announcer screen's binding. */
typealias FragmentWaAnnouncerBinding = app.ui.binding.WAAnnouncerBinding
