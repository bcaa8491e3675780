package common

/** The native ad card's binding is LayoutNativeMediumMediaNewBinding; the announcer screens name it so too. */
typealias NativeContainerBinding = LayoutNativeMediumMediaNewBinding
