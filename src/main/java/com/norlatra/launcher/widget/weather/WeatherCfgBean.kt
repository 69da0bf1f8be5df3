package com.norlatra.launcher.widget.weather

/**
 * One style of the weather/date widget in the remote catalog: its name (also the folder its pack
 * unpacks to under "weather_cfg"), pack url, preview and version. Stored as JSON per widget.
 */
class WeatherCfgBean {
    var name: String = ""
    var zip_url: String = ""
    var preview_url: String? = null
    var preview_name: String? = null
    var version: Int = 0
}
