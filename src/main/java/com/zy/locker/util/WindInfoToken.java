/*
 * Carries the WindInfo generic type to Gson in WeatherIconUtils.
 */
package com.zy.locker.util;

import com.google.gson.reflect.TypeToken;
import com.zy.locker.domain.WindInfo;

class WindInfoToken extends TypeToken<WindInfo> {
}
