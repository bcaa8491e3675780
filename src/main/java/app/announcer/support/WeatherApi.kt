package app.announcer.support

import sytanex.callernameannouncer.announcer.speaker.models.dto.WeatherResponse
import ll.q0_2
import nl.f_2
import nl.t_2

/**
 * API interface for weather forecast data.
 */
interface WeatherApi {

    /**
     * Fetches the weather forecast for [location].
     */
    @f_2("data/2.5/forecast")
    suspend fun fetchForecast(
        @t_2("q") location: String,
        @t_2("cnt") numberOfDays: Int,
        @t_2("appid") apiKey: String,
        @t_2("units") units: String
    ): q0_2<WeatherResponse>
}
