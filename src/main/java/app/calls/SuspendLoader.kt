/*
 * Forwards the request to the handler's delegate and returns whatever execute returns.
 */
package app.calls

import app.request.CallRequest
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.suspendLoader(
    handler: CallRequestHandler, request: CallRequest
) = handler.delegate.execute(request)
