package sytanex.callernameannouncer.announcer.speaker

import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import android.telecom.TelecomManager
import com.android.internal.telecom.IInCallAdapter
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import java.lang.reflect.Proxy
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.announcer.support.ActivityComponent
import app.model.CustomAnnounceData
import app.paywall.PremiumDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import v3.ContactRepository
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ContactItemTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun settle(done: () -> Boolean) {
        repeat(60) { if (done()) return; TestApp.idle(500); Thread.sleep(50) }
    }

    private fun stored(): List<String> =
        app.openOrCreateDatabase("contacts_database", 0, null).rawQuery("SELECT name, customName, selectedCustomName FROM customAnnounce", null)
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getInt(1)} ${c.getString(2)}" else null }.toList() }

    @Test
    fun aCustomNameSavedOnTheContactScreenIsStoredAndSpokenForThatContactsCall() {
        resetBillingAndAds()
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val a = TestApp.startAtMain()
        // A contact already on the custom-announce list, as the picker stores it.
        val repo = (a.generatedComponent() as ActivityComponent).appComponent.contactsDaoProvider.get() as ContactRepository
        thread { repo.update(CustomAnnounceData("Alice", "555 0100", false, false, "", false, "", "", "", "")) }.join()
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
        a.findViewById<View>(R.id.ivCustomizeContacts).performClick()
        TestApp.idle()
        val tab = a.supportFragmentManager.fragments.filterIsInstance<CustomAnnounceFragment>().single()
        settle { tab.contacts.size == 1 }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvCustomAnnounce)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.editIV).performClick()
        TestApp.idle()
        val item = TestApp.current(a) as ContactItemFragment
        item.binding.swCall.performClick()
        item.binding.etTextBefore.setText("Boss Alice")
        item.binding.ivSaveChanges.performClick()
        TestApp.idle()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        settle { stored().firstOrNull()?.endsWith("Boss Alice") == true }
        assertEquals(listOf("Alice 1 Boss Alice"), stored())
        assertEquals(R.id.customizeContactsFragment, TestApp.navController(a).currentDestination?.id)
        // A ringing call from that number (as in CallAnnouncerTest): the in-call screen speaks the custom name.
        TestApp.prefs().edit().putBoolean("announceCall", true).putString("callNameBefore", "").putString("callNameAfter", " calling").commit()
        val telecom = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ -> if (m.name == "hashCode") 0 else null } as IInCallAdapter
        val phone = ReflectionHelpers.callConstructor(Phone::class.java, from(InCallAdapter::class.java, InCallAdapter(telecom)),
            from(String::class.java, app.packageName), from(Int::class.javaPrimitiveType, 35))
        val service = Robolectric.setupService(CallServiceNew::class.java)
        phone.addListener(object : Phone.Listener() { override fun onCallAdded(phone: Phone, call: Call) = service.onCallAdded(call) })
        val call = ParcelableCall.ParcelableCallBuilder().setId("1").setState(Call.STATE_RINGING).setHandle(Uri.fromParts("tel", "5550100", null))
            .setExtras(Bundle()).setIntentExtras(Bundle()).setCannedSmsResponses(emptyList()).setChildCallIds(emptyList())
            .setConferenceableCallIds(emptyList()).createParcelableCall()
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalAddCall", from(ParcelableCall::class.java, call))
        TestApp.idle()
        Robolectric.buildActivity(CallTestActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == CallTestActivity::class.java.name }).setup()
        repeat(50) { if (CallTestActivity.tts == null) { Thread.sleep(100); TestApp.idle() } }
        val tts = Shadow.extract<ShadowTextToSpeech>(CallTestActivity.tts)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle(5000)
        assertEquals("Boss Alice calling", tts.spokenTextList.first())
    }
}
