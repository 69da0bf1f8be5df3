package com.weather.widget;

/** Result of a {@link WeatherFetchTask}, on the main thread. */
public interface AsyncRequestListener {
    void asyncRequestError(Exception e);

    void asyncRequestSuccess(String responseData, int requestCode);
}
