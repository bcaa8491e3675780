package app.startup

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Start-up step run with runBlocking by the Application: subscribes this install to the push topic
 * named after the package.
 */
class TopicSubscriptionStep(private val context: Context, private val topic: String, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }
}
