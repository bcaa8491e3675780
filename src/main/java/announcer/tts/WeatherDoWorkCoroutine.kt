/*
 * Fetches weather from a configurable forecast service through Retrofit and Gson, turns it into
 * one English sentence, and speaks it and/or fires the camera flash depending on user settings and
 * do-not-disturb state. The announcer holder is reset and initialized and the preferences are
 * loaded before anything else, because every later step reads those settings. The "currentWeather"
 * flag asks for a single entry; otherwise the "todayForecast" flag asks for up to ten entries.
 * Those entries are sorted into morning, afternoon, evening and night groups, and the text is
 * assembled group by group. Two nested try blocks decide the result: only the outer one returns
 * failure.
 */
package announcer.tts

import android.util.Log
import app.announcer.AnnouncerPreferences
import app.announcer.support.WeatherApi
import announcer.AnnouncerHolder
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import androidx.work.ListenableWorker.Result
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Runs one weather announcement. Always builds the client, then reads either one current entry or
 * up to ten forecast entries, speaks and/or flashes as settings allow, and returns. Only an
 * exception during holder or client setup returns Result.failure(). Every other path, including failures,
 * returns Result.success().
 */
suspend fun WeatherWorker.doWorkCoroutine(weatherWorker: WeatherWorker): Result {
    // The outer try covers holder setup, preference loading and client building; an exception from
    // any of these is logged and turned into Result.failure() at the bottom.
    try {
        Log.i("WEATHER_ANNOUNCER_TAG", "start: ")
        // Runs on every execution: the holder is reset and then re-initialized with the
        // application context before any preference is read.
        AnnouncerHolder.reset()
        AnnouncerHolder.initialize(applicationContext)
        // Every later check is written as "settings?.x() == true" or "== false", so a null
        // settings value makes each check false and no speech or flash happens.
        weatherWorker.settings = AnnouncerPreferences(applicationContext)

        // The base URL and the Gson-based converter are put on the builder before retrofit2.build(),
        // so the single api instance below uses both for every request.
        // The base URL is a setting ("weatherBaseUrl"); unset, it is the forecast service below.
        val retrofit2 = Retrofit.Builder()
        retrofit2.baseUrl(weatherWorker.settings?.prefs?.getString("weatherBaseUrl", null) ?: "https://api.openweathermap.org/")
        val gson = Gson()
        val gsonConverterFactory = GsonConverterFactory.create(gson)
        retrofit2.addConverterFactory(gsonConverterFactory)
        val retrofit = retrofit2.build()
        // One api instance is created per run and shared by both branches below; nothing is cached
        // between runs.
        val api: WeatherApi = retrofit.create(WeatherApi::class.java)
        // The service's key is a setting too ("weatherApiKey"); without one the service refuses.
        val apiKey = weatherWorker.settings?.prefs?.getString("weatherApiKey", null) ?: ""
        // The inner try covers the network call, parsing, speech and flash; an exception here is
        // only logged, and control falls through to the final Result.success().
        try {
            // "currentWeather" is checked first, so when both it and "todayForecast" are on, only
            // the current-weather sentence is produced.
            if (settings?.prefs?.getBoolean("currentWeather", false) == true) {
                // cnt = 1 requests a single forecast entry; an unset location is sent as an empty
                // string rather than skipping the request.
                val response = api.fetchForecast(settings?.getLocationValue() ?: "", cnt = 1, apiKey = apiKey)
                val weatherResponse = response.body()
                // These defaults are overwritten on the success path, and that path is the only
                // one that uses them.
                var weatherMain:String?=null
                var weatherDes:String?=null
                var temp ="0"
                var humidity:Int?=0
                var windSpeed:Double?=0.0
                if (response.isSuccessful && weatherResponse!=null) {
                    weatherResponse.list
                    // first() throws on an empty list, and the inner catch turns that into a
                    // logged success; a null list instead gives a null weatherData, and every
                    // field below becomes null.
                    val weatherData = weatherResponse.list?.first()
                    // Calling toString() on a nullable Kotlin value yields the text "null", so a
                    // missing temperature is spoken as "null°C" rather than the "0" default.
                    temp = weatherData?.main?.temp.toString()
                    val feelsLike = weatherData?.main?.feels_like
                     humidity = weatherData?.main?.humidity
                     weatherMain = weatherData?.weather?.first()?.main
                     weatherDes = weatherData?.weather?.first()?.description
                     windSpeed = weatherData?.wind?.speed
                    // The direction is computed only when deg is present and is passed as a Float;
                    // without deg, windDir is null and the sentence ends with "from the null".
                    val windDir = weatherData?.wind?.deg?.let {
                        WeatherWorker.getWindDirection(applicationContext,
                            it.toFloat()
                        )
                    }
                    Log.i("WEATHER_TAG", "doWork: $temp and $weatherMain")
                    // Example: weatherMain "Clouds", temp 21.5, feelsLike 20.9, humidity 60, speed
                    // 3.1 gives "...is Clouds with a temperature of 21.5°C, which feels like
                    // 20.9°C. The humidity is 60%, and the wind speed is 3.1m/s from the ...".
                    val newString =
                        "The current weather in ${settings?.getLocationValue()} is $weatherMain with a temperature of $temp°C, which feels like $feelsLike°C. The humidity is $humidity%, and the wind speed is ${windSpeed}m/s from the $windDir"
                    // Speech needs the announce setting. Outside do-not-disturb it always speaks;
                    // during do-not-disturb it speaks only when "weatherDuringDND" is set.
                    if (settings?.isAnnounceWeather() == true) {
                        if (settings?.isDoNotDisturb1() == false) {
                            speakMessage(newString, applicationContext)
                        } else {
                            if (settings?.prefs?.getBoolean("weatherDuringDND", false) == true) {
                                speakMessage(newString, applicationContext)
                            }
                        }
                        // Flash sits inside the announce check, so it never fires when weather
                        // announcements are off. It needs both the global flash setting and
                        // "flashOnWeather", and it follows the same do-not-disturb rule using
                        // isFlashDuringDnd.
                        if (settings?.isFlashAlerts() == true
                                && settings?.prefs?.getBoolean("flashOnWeather", false) == true
                        ) {
                            if (settings?.isDoNotDisturb1() == false) {
                                initCamera(this, applicationContext)
                            } else {
                                if (settings?.isFlashDuringDnd() == true) {
                                    initCamera(this, applicationContext)
                                }
                            }
                        }
                    }
                    // Success is returned whether or not anything was spoken or flashed.
                    return Result.success()
                }  else {
                    // A non-2xx response or an empty body is only logged; returning success means
                    // the work is not retried.
                    Log.i("WEATHER_ANNOUNCER_TAG", "getWeatherData: ${response.message()}")
                    return Result.success()
                }
            }else if (settings?.prefs?.getBoolean("todayForecast", false) == true) {
                var newString =""
                // cnt = 10 asks for up to ten entries, which are then narrowed to today's entries
                // below.
                val response = api.fetchForecast(settings?.getLocationValue() ?: "", cnt = 10, apiKey = apiKey)
                val weatherResponse = response.body()
                if (response.isSuccessful && weatherResponse!=null) {
                    // Entries without dt are dropped first, because the cutoff below compares dt.
                    var datalist = weatherResponse.list?.filter {
                        it.dt != null
                    }
                    Log.i("WEATHER_ANNOUNCER_TAG", "getWeatherData: Success $datalist")
                    // With no dated entries the run ends as a success and nothing is spoken.
                    if (datalist.isNullOrEmpty()) {
                        return Result.success()
                    }
                    // Keeps only entries whose dt is before the start of the next day, as returned
                    // by getNextDayStartTimestamp; both values must use the same time unit for
                    // this cut to work.
                    val filteredList = datalist?.filter { it.dt?:0 < WeatherWorker.getNextDayStartTimestamp() }
                    // Each group keeps the response order, and only its first entry is ever read.
                    // An entry with a null dt_txt, or one whose getTimeOfDay label is none of the
                    // four names, lands in no group.
                    val morningList = filteredList?.filter { it.dt_txt?.let { dtTxt -> WeatherWorker.getTimeOfDay(dtTxt) } == "morning" }
                    val afternoonList = filteredList?.filter { it.dt_txt?.let { dtTxt -> WeatherWorker.getTimeOfDay(dtTxt) } == "afternoon" }
                    val eveningList = filteredList?.filter { it.dt_txt?.let { dtTxt -> WeatherWorker.getTimeOfDay(dtTxt) } == "evening" }
                    val nightList = filteredList?.filter { it.dt_txt?.let { dtTxt -> WeatherWorker.getTimeOfDay(dtTxt) } == "night" }
                    // The first non-empty group, in morning, afternoon, evening, night order,
                    // opens the text with "Today's weather in ..." and reports temp_max and
                    // feels_like. Later groups add shorter follow-on phrases.
                    if (!morningList.isNullOrEmpty())
                    {
                        newString += "Today's weather in ${settings?.getLocationValue()} at morning will start with ${morningList.first().weather?.first()?.description} at ${morningList.first().dt_txt?.let { WeatherWorker.formatHour(WeatherWorker.getHour(it)) }} reaching a temperature of ${morningList.first().main?.temp_max}°C, feeling like ${morningList.first().main?.feels_like}°C "
                    }
                    // The afternoon opens the text only when there is no morning entry; otherwise
                    // it adds a follow-on phrase with temp_min.
                    if (!afternoonList.isNullOrEmpty()) {
                        if (morningList.isNullOrEmpty()) {
                            newString += "Today's weather in ${settings?.getLocationValue()} at afternoon will start with ${afternoonList.first().weather?.first()?.description} at ${
                                afternoonList.first().dt_txt?.let {
                                    WeatherWorker.formatHour(
                                        WeatherWorker.getHour(
                                            it
                                        )
                                    )
                                }
                            } reaching a temperature of ${afternoonList.first().main?.temp_max}°C, feeling like ${afternoonList.first().main?.feels_like}°C "
                        } else {
                            // The exact description "few clouds" takes the plural verb. Example:
                            // "few clouds are expected by ..." versus "light rain is expected by
                            // ...".
                            if (afternoonList.first().weather?.first()?.description == "few clouds") {
                                newString += "${afternoonList.first().weather?.first()?.description} are expected by ${
                                    afternoonList.first().dt_txt?.let {
                                        WeatherWorker.formatHour(
                                            WeatherWorker.getHour(it)
                                        )
                                    }
                                }, with temperature dropping to ${afternoonList.first().main?.temp_min}°C."
                            } else {
                                newString += "${afternoonList.first().weather?.first()?.description} is expected by ${
                                    afternoonList.first().dt_txt?.let {
                                        WeatherWorker.formatHour(
                                            WeatherWorker.getHour(it)
                                        )
                                    }
                                }, with temperature dropping to ${afternoonList.first().main?.temp_min}°C "
                            }
                        }
                    }
                    // The evening phrase depends on which earlier groups exist. With neither
                    // morning nor afternoon it opens the text; with exactly one of them it adds
                    // the "expected by" phrase; with both it adds "will bring more".
                    if (!eveningList.isNullOrEmpty()) {
                        if (morningList.isNullOrEmpty()) {
                            if (afternoonList.isNullOrEmpty()) {
                                newString += "Today's weather in ${settings?.getLocationValue()} at evening will start with ${eveningList.first().weather?.first()?.description} at ${
                                    eveningList.first().dt_txt?.let {
                                        WeatherWorker.formatHour(
                                            WeatherWorker.getHour(
                                                it
                                            )
                                        )
                                    }
                                } reaching a temperature of ${eveningList.first().main?.temp_max}°C, feeling like ${eveningList.first().main?.feels_like}°C "
                            } else {
                                // This is the no-morning, afternoon-present case: the afternoon
                                // opened the text, so the evening follows on with temp_min.
                                if (eveningList.first().weather?.first()?.description == "few clouds") {
                                    newString += "${eveningList.first().weather?.first()?.description} are expected by ${
                                        eveningList.first().dt_txt?.let {
                                            WeatherWorker.formatHour(
                                                WeatherWorker.getHour(it)
                                            )
                                        }
                                    }, with temperature dropping to ${eveningList.first().main?.temp_min}°C "
                                } else {
                                    newString += "${eveningList.first().weather?.first()?.description} is expected by ${
                                        eveningList.first().dt_txt?.let {
                                            WeatherWorker.formatHour(
                                                WeatherWorker.getHour(it)
                                            )
                                        }
                                    }, with temperature dropping to ${eveningList.first().main?.temp_min}°C "
                                }
                            }
                        } else {
                            // This is the morning-present, afternoon-absent case: the evening
                            // follows the morning phrase directly.
                            if (afternoonList.isNullOrEmpty()) {
                                if (eveningList.first().weather?.first()?.description == "few clouds") {
                                    newString += "${eveningList.first().weather?.first()?.description} are expected by ${
                                        eveningList.first().dt_txt?.let {
                                            WeatherWorker.formatHour(
                                                WeatherWorker.getHour(it)
                                            )
                                        }
                                    }, with temperature dropping to ${eveningList.first().main?.temp_min}°C "
                                } else {
                                    newString += "${eveningList.first().weather?.first()?.description} is expected by ${
                                        eveningList.first().dt_txt?.let {
                                            WeatherWorker.formatHour(
                                                WeatherWorker.getHour(it)
                                            )
                                        }
                                    }, with temperature dropping to ${eveningList.first().main?.temp_min}°C "
                                }
                            } else {
                                // Reached only when both morning and afternoon were described;
                                // this phrase uses the plain temp rather than temp_min or
                                // temp_max.
                                newString += "The evening will bring more ${eveningList.first().weather?.first()?.description}, with temperature arround ${eveningList.first().main?.temp}°C "
                            }
                        }
                    }
                    // The night opens the text only when all three earlier groups are empty. With
                    // a morning entry it always adds the "expected by" phrase. Without a morning
                    // entry it uses "will bring more" only when both afternoon and evening exist.
                    if (!nightList.isNullOrEmpty()) {
                        if (morningList.isNullOrEmpty()) {
                            if (afternoonList.isNullOrEmpty()) {
                                if (eveningList.isNullOrEmpty()) {
                                    newString += "Today's weather in ${settings?.getLocationValue()} at night will start with ${nightList.first().weather?.first()?.description} at ${
                                        nightList.first().dt_txt?.let {
                                            WeatherWorker.formatHour(
                                                WeatherWorker.getHour(it)
                                            )
                                        }
                                    } reaching a temperature of ${nightList.first().main?.temp_max}°C, feeling like ${nightList.first().main?.feels_like}°C "
                                } else {
                                    // This is the no-morning, no-afternoon, evening-present case:
                                    // the evening opened the text.
                                    if (nightList.first().weather?.first()?.description == "few clouds") {
                                        newString += "${nightList.first().weather?.first()?.description} are expected by ${
                                            nightList.first().dt_txt?.let {
                                                WeatherWorker.formatHour(
                                                    WeatherWorker.getHour(it)
                                                )
                                            }
                                        }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                                    } else {
                                        newString += "${nightList.first().weather?.first()?.description} is expected by ${
                                            nightList.first().dt_txt?.let {
                                                WeatherWorker.formatHour(
                                                    WeatherWorker.getHour(it)
                                                )
                                            }
                                        }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                                    }
                                }
                            } else {
                                if (eveningList.isNullOrEmpty()) {
                                    // This branch has an afternoon entry but no evening entry. It
                                    // picks between the same singular and plural forms as the
                                    // other branches, but as an expression assigned to nightText.
                                    val nightText = if (nightList.first().weather?.first()?.description == "few clouds") {
                                        "${nightList.first().weather?.first()?.description} are expected by ${
                                            nightList.first().dt_txt?.let {
                                                WeatherWorker.formatHour(
                                                    WeatherWorker.getHour(it)
                                                )
                                            }
                                        }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                                    } else {
                                        "${nightList.first().weather?.first()?.description} is expected by ${
                                            nightList.first().dt_txt?.let {
                                                WeatherWorker.formatHour(
                                                    WeatherWorker.getHour(it)
                                                )
                                            }
                                        }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                                    }
                                    // the text chosen above is appended
                                    newString += nightText
                                } else {
                                    // This branch has afternoon and evening entries but no morning
                                    // entry.
                                    newString += "The night will bring more ${nightList.first().weather?.first()?.description}, with temperature arround ${nightList.first().main?.temp}°C "
                                }
                            }
                        } else {
                            // With a morning entry, the night phrase ignores whether the afternoon
                            // or evening groups are present.
                            if (nightList.first().weather?.first()?.description == "few clouds") {
                                newString += "${nightList.first().weather?.first()?.description} are expected by ${
                                    nightList.first().dt_txt?.let {
                                        WeatherWorker.formatHour(
                                            WeatherWorker.getHour(it)
                                        )
                                    }
                                }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                            } else {
                                newString += "${nightList.first().weather?.first()?.description} is expected by ${
                                    nightList.first().dt_txt?.let {
                                        WeatherWorker.formatHour(
                                            WeatherWorker.getHour(it)
                                        )
                                    }
                                }, with temperature dropping to ${nightList.first().main?.temp_min}°C "
                            }
                        }
                    }
                    // newString can still be empty here when every remaining entry fell outside
                    // the four groups; it is then passed to speech as is.
                    Log.i("WEATHER_ANNOUNCER_TAG", "newString: $newString")
                    // Same speech and flash gating as the current-weather branch, applied to the
                    // assembled forecast text.
                    if (settings?.isAnnounceWeather() == true) {
                        if (settings?.isDoNotDisturb1() == false) {
                            speakMessage(newString, applicationContext)
                        } else {
                            if (settings?.prefs?.getBoolean("weatherDuringDND", false) == true) {
                                speakMessage(newString, applicationContext)
                            }
                        }
                        if (settings?.isFlashAlerts() == true
                            && settings?.prefs?.getBoolean("flashOnWeather", false) == true
                        ) {
                            if (settings?.isDoNotDisturb1() == false) {
                                initCamera(this, applicationContext)
                            } else {
                                if (settings?.isFlashDuringDnd() == true) {
                                    initCamera(this, applicationContext)
                                }
                            }
                        }
                    }
                    return Result.success()
                }  else {
                    // A failed forecast response is logged and treated as success, the same as in
                    // the current-weather branch.
                    Log.i("WEATHER_ANNOUNCER_TAG", "getWeatherData1: ${response.message()}")
                    return Result.success()
                }
            }
            // Reached when neither "currentWeather" nor "todayForecast" is set: the client was
            // built, but no request is made and nothing is announced.
            return Result.success()
        } catch (e: Exception) {
            // After this log, execution leaves both try blocks and reaches the final
            // Result.success().
            Log.i("WEATHER_ANNOUNCER_TAG", "getWeatherData12: ${e.message}")
        }
    } catch (e: Exception) {
        // Reached only for exceptions raised outside the inner try, that is, during holder,
        // preference or client setup.
        Log.i("WEATHER_ANNOUNCER_TAG", "doWork: ${e.message}")
        return Result.failure()
    }
    // Reached only after the inner catch has handled an exception, since every other path has
    // already returned.
    return Result.success()
}
