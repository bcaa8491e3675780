package app.announcer.support

import sytanex.callernameannouncer.announcer.speaker.models.dto.WeatherResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API interface for weather forecast data.
 */
interface WeatherApi {

    /**
     * Fetches the weather forecast for [location].
     */
    @GET("data/2.5/forecast")
    suspend fun fetchForecast(
        @Query("q") location: String,
        @Query("cnt") cnt: Int,
        @Query("appid") apiKey: String = "",
        @Query("units") units: String = "metric"
    ): Response<WeatherResponse>
}
