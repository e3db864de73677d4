/*
 * Posts the app's weather notification from the last weather WeatherModel fetched and the city
 * stored in preferences. It uses a fixed id, so each post replaces the one before.
 */
package com.lorvaria.cleaner.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.PreferenceUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.weather.WeatherModel;
import com.lorvaria.cleaner.weather.WeatherUtil;
import com.lorvaria.cleaner.weather.bean.GeneralWeatherBean;
import com.lorvaria.cleaner.weather.bean.RealTimeBean;

/**
 * The app's notification: the city and its weather now.
 */
public class NewNotificationManager {

    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "weather";

    private static final NewNotificationManager INSTANCE = new NewNotificationManager();

    public static NewNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the notification, or leaves it as it is while no weather is known.
     */
    public void notificationNotify() {
        GeneralWeatherBean weather = WeatherModel.getInstance().getLastWeather();
        // Covers two cases: no fetch has succeeded yet, or the reply had no realTimeWeather
        // object. Nothing is posted then, so any earlier notification stays as it was.
        if (weather == null || weather.realTimeWeather == null) {
            return;
        }
        RealTimeBean realTime = weather.realTimeWeather;
        Context context = CommonApp.get().getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not make a second one, so calling this on
        // every post is allowed; NotificationChannel needs API 26.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        // With city "X", skycon "Cloudy" and temperature 18, the title is "X Cloudy" and the text
        // "18°". With no city stored, the title starts with a space.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(WeatherUtil.getWeatherIconResIdByType(realTime.skyconType))
                .setContentTitle(PreferenceUtils.getCity(context) + " " + realTime.skycon)
                .setContentText(realTime.temperature + "°")
                .build());
    }
}
