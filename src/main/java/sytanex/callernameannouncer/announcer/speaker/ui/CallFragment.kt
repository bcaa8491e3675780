/*
 * Call screen that adds nothing of its own to BaseCallFragment.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import n2.BaseCallFragment

class CallFragment : BaseCallFragment()
