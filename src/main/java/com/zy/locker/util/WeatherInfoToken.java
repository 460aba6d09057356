/*
 * Carries the Weatherinfo generic type to Gson in WeatherIconUtils.
 */
package com.zy.locker.util;

import com.google.gson.reflect.TypeToken;
import com.zy.locker.domain.Weatherinfo;

class WeatherInfoToken extends TypeToken<Weatherinfo> {
}
