package announcer.tts

import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import e5.FlowHelper
import i4.AnnouncerHolder

suspend fun startFlash(weatherWorker: WeatherWorker) {
    // The flash sequence runs through FlowHelper.runOn on AnnouncerHolder.dispatcher.
    FlowHelper.runOn(AnnouncerHolder.dispatcher) {
        flashSequence(weatherWorker)
    }
}
