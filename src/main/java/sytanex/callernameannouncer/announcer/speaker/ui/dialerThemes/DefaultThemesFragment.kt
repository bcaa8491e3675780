/*
 * Lists a fixed set of downloadable themes and marks the ones already saved on the device.
 * populateThemes rebuilds themes, the list the adapter holds, by checking for each entry whether a
 * file of that name exists in the DefaultThemes folder under the app's external Downloads
 * directory. ThemeDownloadReceiver reacts to a broadcast by looking up the download stored in
 * downloadId through downloadManager. It turns the download's status into a message and hands
 * that, one second later, to a DownloadCompleteRunnable together with this fragment. The native ad
 * is requested in onActivityCreated, using the binding inflated in onCreateView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.dialerThemes

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ads.NativeAdLoader
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import databinding.DefaultThemesBinding
import models.ThemeItem
import placements.AdPlacements
import settings.AdSettings
import themes.BaseDefaultThemesFragment
import themes.DefaultThemeAdapter
import themes.DownloadCompleteRunnable
import java.io.File

class DefaultThemesFragment : BaseDefaultThemesFragment() {

    // View Binding
    lateinit var binding: DefaultThemesBinding

    // RecyclerView Adapter and data
    lateinit var adapter: DefaultThemeAdapter
    /**
     * populateThemes clears and refills this list in place rather than replacing it, so the
     * adapter keeps reading the current entries.
     */
    var themes: ArrayList<ThemeItem> = ArrayList()

    // Download data
    var downloadId: Long? = null
    /**
     * Neither value is assigned in this class. While downloadId is null the receiver returns at
     * once, and while downloadManager is null the query yields no cursor and the message is null.
     */
    var downloadManager: DownloadManager? = null

    companion object {
        var instance: DefaultThemesFragment? = null
    }

    /**
     * An inner class, so it reads the fragment's current downloadId and downloadManager at the
     * moment a broadcast arrives.
     */
    inner class ThemeDownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast arriving with no stored id posts nothing.
            val downloadIdValue = downloadId ?: return

            val query = DownloadManager.Query().setFilterById(downloadIdValue)
            val cursor = downloadManager?.query(query)

            // moveToFirst is false when no download matches the id, which also gives a null
            // message.
            val statusMessage = if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val status = cursor.getInt(columnIndex)

                // Only success and failure map to a message; pending, running or paused downloads
                // give null.
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> getString(R.string.download_completed)
                    DownloadManager.STATUS_FAILED -> getString(R.string.try_again)
                    else -> null
                }
            } else {
                null
            }
            // The cursor is closed only after the status has been read from it.
            cursor?.close()

            // Posting through a Handler on the main looper runs the runnable on the main thread
            // after 1000 ms; the message passed in may be null.
            Handler(Looper.getMainLooper()).postDelayed(
                DownloadCompleteRunnable(statusMessage, context, this@DefaultThemesFragment),
                1000
            )
        }
    }

    /**
     * One receiver per fragment. Registering it with a context is not done in this class.
     */
    val downloadReceiver = ThemeDownloadReceiver()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Load native ad
        val adUnitId = resources.getString(R.string.ad_mob_Small_Native_id)
        val adCl: ConstraintLayout = binding.nativeContainer.nativeContainer
        val adFrame: FrameLayout = binding.nativeContainer.admobNativeContainer

        // When ads are disabled the container is hidden and no loader is created.
        if (!AdSettings.adsDisabled) {
            activity?.let { activity ->
                NativeAdLoader(activity).showAd(
                    adCl,
                    adFrame,
                    90,
                    AdPlacements.NATIVE,
                    adUnitId,
                    {}
                )
            }
        } else {
            // Hiding the container removes the ad slot from the layout.
            adCl.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DefaultThemesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view creation replaces the shared reference with this fragment.
        instance = this

        // Initialize RecyclerView
        themes.clear()
        // The adapter must be assigned before populateThemes runs, because that method calls
        // notifyItemInserted on it for every row.
        adapter = DefaultThemeAdapter(themes)
        binding.recyclerView.adapter = adapter

        // Populate themes list
        populateThemes()

        MainActivity().logScreenEvent("default_theme_frag")
    }

    /**
     * Builds the default themes list, marking the ones already downloaded.
     */
    fun populateThemes() {
        // Clearing first keeps entries from being listed twice if the list is rebuilt.
        themes.clear()

        // Fifty templates, each with a file id and a file name, an empty path and a false flag;
        // the real path and flag are decided below.
        val themeItems = listOf(
            ThemeItem("15qb9Zn54xSlXsqyoxx2v3AGwc3gjVbzB", "theme1.png","", false),
            ThemeItem("1SxO9TpBCMkfioEQFZO17h-R9z_00nudk", "theme2.png","", false),
            ThemeItem("1gNBqGJjECccvYFKEABbYeVX8PRLzs8bu", "theme3.png","", false),
            ThemeItem("1zM3zLP8p4SMHOOwha4QveASvH17oUHBt", "theme4.png","", false),
            ThemeItem("1sG1CxjTNSucuVsqx_NpGWsCKcDMs3Flj", "theme5.png","", false),
            ThemeItem("1hWWzuJCyRfOwxcvDltCDtTxIgZg_clW_", "theme6.png","", false),
            ThemeItem("1iLZli9f6VABohwoRm3-T6RetLRRqI_oi", "theme7.png","", false),
            ThemeItem("1lzP0l1AtUbggXFyfoxKJrIWVaLWVzf-1", "theme8.png","", false),
            ThemeItem("1rHvWIZznWsn0oGXb0ZAVB1AAAugqgavI", "theme9.png","", false),
            ThemeItem("1edumgBVtuJyPGBQmKcg94IEZ90b1IJeq", "theme10.png","", false),
            ThemeItem("1IYgNwguaHurw-jUYaguZj9gFUTjf1Xvv", "theme11.png","", false),
            ThemeItem("1oc3wGvHCmoI3_iwoPeHSV8FziMqOmN2x", "theme12.png","", false),
            ThemeItem("1Y5O8n5xxB4irqvGbcITCT1D7hUxgb6sE", "theme13.png","", false),
            ThemeItem("1hDW6M-wvJRBjEHcczD-v2PDBqQFaOFx2", "theme14.png","", false),
            ThemeItem("1QG-FsyNvkpJEd3Cvm7rYjp87ka-HMH0L", "theme15.png","", false),
            ThemeItem("1Gm3_0p4o7fVI9KpI477Y3TFueWG7RkTY", "theme16.png","", false),
            ThemeItem("1pJvgiMYFUMdvQfpMtrcYdQKONIPJo_Vs", "theme17.png","", false),
            ThemeItem("1KjbH2DUK0bpclRUYZibq1PAz-tS5NhDB", "theme18.png","", false),
            ThemeItem("1M3wSyvLJI2EoTrQgGtj8nyDwaqwN5HqU", "theme19.png","", false),
            ThemeItem("1hm0iEsmak-4omrgnWFcvWr1dpGU-Q5Gb", "theme20.png","", false),
            ThemeItem("15zV5X1B_uiNcQbf95O2YcogpcsH6gAop", "theme21.png","", false),
            ThemeItem("1dg1BWjTB9o1qsAdoSG0WCrr18b9srqyo", "theme22.png","", false),
            ThemeItem("1GEsAU_02Sw-7Ex2_pgnDpOXQXSle6hIs", "theme23.png","", false),
            ThemeItem("1-CmYTVMuD6WZoonG5HNwODok-MDRPv-A", "theme24.png","", false),
            ThemeItem("1fJVKUFDkCKgDJ5JNWkRzYPLUHkA_eWm9", "theme25.png","", false),
            ThemeItem("1QwvHL2eF4CVvMGBYwzajdFQ1FNhjxa8a", "theme26.png","", false),
            ThemeItem("1jPOI52H3LEl5lwzUxGsdINhkcpFCbBaX", "theme27.png","", false),
            ThemeItem("1vPd-we5uLPPDmW28l5frhqijdLGntuJP", "theme28.png","", false),
            ThemeItem("1BEwav7PZpgID2V29jD9yroK1ha66ttC1", "theme29.png","", false),
            ThemeItem("1FBlVBnIP2Q71xbRYQBDuGrseldpKgI9i", "theme30.png","", false),
            ThemeItem("1cKdM5JxI2OO_h-i26Dbr6WCpHT0yYfBJ", "theme31.png","", false),
            ThemeItem("1OP_7UBEt-901Y5KeC0La8w7SVkJWq6M_", "theme32.png","", false),
            ThemeItem("1up0-0ovoaL34Imfpl3oQpA9wzNUPIhZD", "theme33.png","", false),
            ThemeItem("1qSDrvuAAkH19LX79qcDCnUjAGI-7ejZ1", "theme34.png","", false),
            ThemeItem("14Enk5-h7BPipY5vuk1Ox6ljN5CQw89NA", "theme35.png","", false),
            ThemeItem("1J5dRKHMOH_wJfAaZ2_7TfqQg6wGPVQli", "theme36.png","", false),
            ThemeItem("1FEADyDZJyhT4lC9npJHDzC7jyxGfjBe4", "theme37.png","", false),
            ThemeItem("1Pb4oZPH5cEem_PtqC_cNF5HH2tbdwdLb", "theme38.png","", false),
            ThemeItem("1WvwPfvpGqyDU7xacQivp-a8QW-_UHU5A", "theme39.png","", false),
            ThemeItem("1o3wuUCWVh1UDcD_Lp4hyWXaAPpCDZKJF", "theme40.png","", false),
            ThemeItem("10E6kFVZKam79qp5u_ZwXeBLSRziw4nC2", "theme41.png","", false),
            ThemeItem("10TzyJMERF31tb6bic5td1Cv7BWMzOWFn", "theme42.png","", false),
            ThemeItem("1kNwZAyk1mPRjqVmg9TgYKpM7K5NBV58E", "theme43.png","", false),
            ThemeItem("1l_Iwj5FD_i5sMPXgra50KsBdGiDxunyM", "theme44.png","", false),
            ThemeItem("1ud4cr001KV38sBvJD7XuyOG_Pt5uqf9y", "theme45.png","", false),
            ThemeItem("1u6i4zG2sHebVqKap31zDwdZawnG1gdgQ", "theme46.png","", false),
            ThemeItem("1iGG7MO678R35wJg65P4MRuvmG0FbIpR3", "theme47.png","", false),
            ThemeItem("16ETI5IN7jmIusIWpLKH6Xtfv0Qnir8J2", "theme48.png","", false),
            ThemeItem("1Io_CbDSSc5UjsakXLixIlw3U_WYz8sGp", "theme49.png","", false),
            ThemeItem("1qqlFIBjBl5inK0mTnmDUd7cwm4_cjE6l", "theme50.png","", false),

        )
        // fileName is required: a null name would throw at the !! before anything is added for
        // that entry.
        themeItems.forEachIndexed { index, themeItem ->
            val fileName = themeItem.fileName!!
            // For example, if theme3.png exists in DefaultThemes, the item at index 2 becomes (id,
            // theme3.png, its absolute path, true). Otherwise it stays with an empty path and
            // false.
            themes.add(
                if (File("${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}DefaultThemes${File.separator}$fileName").exists()) {
                    // Builds the same path that was just checked, to store it as an absolute path
                    // in the new item.
                    val directory =
                        File("${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}DefaultThemes${File.separator}${themeItem.fileName!!}")
                    ThemeItem(themeItem.fileId, themeItem.fileName, directory.absolutePath, true)
                } else {
                    ThemeItem(themeItem.fileId, themeItem.fileName, "", false)
                }
            )
            // Because the list was cleared and items are appended in order, index is the position
            // just inserted.
            adapter.notifyItemInserted(index)
        }
    }

}
