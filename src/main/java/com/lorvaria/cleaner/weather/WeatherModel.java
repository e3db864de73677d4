/*
 * Fetches real-time weather for a city code and coordinates from the data server, turns the
 * reply's data into a GeneralWeatherBean, and keeps it as the last weather before passing it to
 * the caller's callback. There is one lazily built instance on the Application, so CommonApp.init
 * must have run first.
 */
package com.lorvaria.cleaner.weather;

import android.content.Context;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.net.ICommonRequestCallback;
import com.lorvaria.cleaner.weather.bean.GeneralWeatherBean;
import com.lorvaria.cleaner.weather.bean.RealTimeBean;
import com.quavafen.base.network.BaseNetModel;
import com.quavafen.base.network.CommonServerError;
import com.quavafen.base.network.NetworkResultHelper;

import org.json.JSONObject;

/**
 * The weather service, on the app's data server. The last weather fetched is kept.
 */
public class WeatherModel extends BaseNetModel {

    private static WeatherModel sInstance;

    private GeneralWeatherBean lastWeather;

    private WeatherModel(Context context) {
        super(context);
    }

    /**
     * synchronized so that two first calls on different threads cannot build two instances.
     */
    public static synchronized WeatherModel getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherModel(CommonApp.get().getApplication());
        }
        return sInstance;
    }

    public GeneralWeatherBean getLastWeather() {
        return lastWeather;
    }

    public void getRealWeather(String cityCode, double latitude, double longitude, ICommonRequestCallback<GeneralWeatherBean> callback) {
        // For cityCode "100", lat 30.5 and lon 120.25 the path is
        // weather/realtime?cityCode=100&lat=30.5&lon=120.25; BaseNetModel prefixes the server
        // address.
        String path = "weather/realtime?cityCode=" + cityCode + "&lat=" + latitude + "&lon=" + longitude;
        addRequestSimple(path, METHOD_GET, null, new NetworkResultHelper<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                GeneralWeatherBean weather = new GeneralWeatherBean();
                JSONObject realTime = data.optJSONObject("realTimeWeather");
                // Without a realTimeWeather object, the bean is still stored and returned with a
                // null realTimeWeather, which NewNotificationManager checks for.
                if (realTime != null) {
                    weather.realTimeWeather = new RealTimeBean();
                    weather.realTimeWeather.skyconType = realTime.optString("skyconType");
                    // optInt gives 0 for a missing temperature, and optString gives "" for missing
                    // texts.
                    weather.realTimeWeather.temperature = realTime.optInt("temperature");
                    weather.realTimeWeather.skycon = realTime.optString("skycon");
                }
                // Stored before the callback runs, so code run from the callback already sees the
                // new weather.
                lastWeather = weather;
                callback.success(weather);
            }

            @Override
            public void onFail(CommonServerError error) {
                // On failure lastWeather keeps its earlier value.
                callback.error(error.getMessage());
            }
        });
    }
}
