/*
 * Runs one of three actions for the custom-announce screen: building its view binding, moving to
 * the contact picker, or confirming deletion of the selected contacts. invoke does the binding
 * work itself and sends the other kinds to onAction, returning Unit for them. The binding path
 * inflates the layout, checks each required child by id in a fixed order and fails on the first
 * one that is missing. The delete path reads the fragment's contacts list and gives the confirm
 * button a ClickDispatcher that holds both the dialog and the fragment.
 */
package app.announcer.coroutines

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CustomAnnounceBinding
import app.announcer.support.ClickDispatcher
import app.announcer.support.DismissClickListener
import display.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import navigation.NavigationHelper

// kind 0 inflates the binding, kind 1 opens the contacts screen, any other kind asks to delete the selection.
class CustomAnnounceActionLambda(
    val fragment: CustomAnnounceFragment,
    val kind: Int
) : () -> Any {

    /**
     * Any kind other than 1 takes the delete branch here, including 0 if onAction is called
     * directly.
     */
    fun onAction() {
        when (kind) {
            1 -> {
                val destination = NavigationHelper.findNavController(fragment).currentDestination
                // Navigates only while the current destination is the customize-contacts screen. A
                // repeated tap after the picker is already shown, or a call from any other
                // destination, therefore does nothing.
                if (destination != null && destination.id == R.id.customizeContactsFragment) {
                    NavigationHelper.findNavController(fragment).navigate(R.id.contactsCustomAnnounceFragment, null)
                }
            }
            else -> {
                // none is also true for an empty list, so with no contacts at all the user gets
                // the same please-select toast instead of a dialog.
                if (fragment.contacts.none { it.isSelected }) {
                    val activity = fragment.activity
                    // activity is null once the fragment is detached, and then nothing is shown.
                    if (activity != null) {
                        Toast.makeText(
                            activity,
                            fragment.getString(R.string.please_select_a_contact_to_delete),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        // The view is inflated with a null parent, so the root's layout params
                        // from XML are not applied; the dialog then uses this view as its content.
                        val view = LayoutInflater.from(activity).inflate(R.layout.delete_dont_announce_dialog, null)
                        val dialog = AlertDialog.Builder(activity).setView(view).create()
                        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
                        // The window?. calls skip the animation and background styling if the
                        // dialog has no window.
                        dialog.window?.let { WindowUtils.applyBackground(0, it) }
                        dialog.show()
                        // The text and listeners are set after show() on the view the dialog
                        // already holds, so they apply to the visible dialog.
                        view.findViewById<TextView>(R.id.tvD1).text =
                            fragment.getString(R.string.are_you_sure_you_want_to_delete_the_selected_contacts_from_custom_announce)
                        // Both buttons get listeners built around the same dialog. Only tvSE's
                        // dispatcher also receives the fragment, which is where the selected
                        // contacts are kept.
                        view.findViewById<TextView>(R.id.tvD2).setOnClickListener(DismissClickListener(dialog, 11))
                        view.findViewById<TextView>(R.id.tvSE).setOnClickListener(ClickDispatcher(dialog, fragment, 8))
                    }
                }
            }
        }
    }

    /**
     * Returns Any because kind 0 yields a CustomAnnounceBinding while the other kinds yield Unit,
     * so a caller must know which kind it built to use the result.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The layout is inflated without a parent and without attaching it; its root is
                // cast to ConstraintLayout further down.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_custom_announce, null, false)
                // id always holds the id being checked at that moment, so the exception below
                // names the exact view whose lookup failed.
                var id = R.id.bottomView
                // bottomView, ivImageContacts and the three text views are only checked for
                // presence and are not passed to the binding. The other children are kept in
                // locals for the constructor call.
                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.bottomView) as ConstraintLayout?) != null) {
                    // For example, if bottomView exists but ivDeleteChanges does not, id is now
                    // R.id.ivDeleteChanges, the chain falls through and the message names
                    // ivDeleteChanges.
                    id = R.id.ivDeleteChanges
                    val deleteLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivDeleteChanges) as ConstraintLayout?
                    if (deleteLayout != null) {
                        id = R.id.ivImageContacts
                        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.ivImageContacts) as ImageView?) != null) {
                            id = R.id.ivSaveChanges
                            val saveLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivSaveChanges) as ConstraintLayout?
                            if (saveLayout != null) {
                                id = R.id.noContactIV
                                val noContactLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.noContactIV) as ConstraintLayout?
                                if (noContactLayout != null) {
                                    id = R.id.progressBarAnnounce
                                    val progressIndicator =
                                        ViewBindings.findChildViewById<android.view.View>(view, R.id.progressBarAnnounce) as CircularProgressIndicator?
                                    if (progressIndicator != null) {
                                        id = R.id.rvCustomAnnounce
                                        val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.rvCustomAnnounce) as RecyclerView?
                                        if (recyclerView != null) {
                                            id = R.id.tvCustomizeContacts
                                            if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvCustomizeContacts) as TextView?) != null) {
                                                id = R.id.tvDeleteChanges
                                                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvDeleteChanges) as TextView?) != null) {
                                                    id = R.id.tvSaveChanges
                                                    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tvSaveChanges) as TextView?) != null) {
                                                        // Reached only when all ten lookups succeed. The
                                                        // root cast, like each nullable cast above, throws
                                                        // ClassCastException if the view has a different
                                                        // type.
                                                        return CustomAnnounceBinding(
                                                            view as ConstraintLayout,
                                                            deleteLayout,
                                                            saveLayout,
                                                            noContactLayout,
                                                            progressIndicator,
                                                            recyclerView
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the id into its package:type/name form for the message. It
                // would itself throw if the id were not a known resource.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                // The navigation and delete kinds return Unit so invoke still fits the () -> Any
                // type.
                onAction()
                return Unit
            }
            else -> {
                onAction()
                return Unit
            }
        }
    }
}
