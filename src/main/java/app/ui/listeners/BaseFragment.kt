package app.ui.listeners

/** The fragment type FragmentRefHolder names: any screen fragment. */
typealias BaseFragment = androidx.fragment.app.Fragment
