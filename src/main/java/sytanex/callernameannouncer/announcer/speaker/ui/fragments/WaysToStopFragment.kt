package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.R

/**
 * The waysToStopFragment destination of Announcer settings: lists the ways an announcement can be
 * stopped. It takes no arguments and hands nothing back.
 */
class WaysToStopFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ways_to_stop, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (findNavController().currentDestination?.id == R.id.waysToStopFragment) {
                findNavController().popBackStack()
            }
        }
    }
}
