// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.yahooweather;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Answers the watch's weather requests.
 */
public class YahooWeatherController extends Controller {

    private static YahooWeatherController instance;

    private final Context context;

    private YahooWeatherController(Context context) {
        super("YahooWeatherController", 1);
        this.context = context.getApplicationContext();
    }

    public static synchronized YahooWeatherController getInstance(Context context) {
        if (instance == null) {
            instance = new YahooWeatherController(context);
        }
        return instance;
    }
}
