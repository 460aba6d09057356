package com.zy.locker.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the city weather server of the lock screen (background.WeatherFetchThread). It
 * answers /data/cityinfo/CITYID.html (forecast: city, weather, temp1, temp2) and
 * /data/sk/CITYID.html (current conditions: temp, WD, WS, SD) as {"weatherinfo":{...}}, built
 * from that city's record in the data file weather.com.cn/cities.json. An unknown city gets 404.
 */
public class CityWeatherHandler implements HttpHandler {
	private static final Pattern PATH = Pattern.compile("/data/(cityinfo|sk)/(\\d+)\\.html");
	private static final String[] CITYINFO_FIELDS = { "city", "temp1", "temp2", "weather" };
	private static final String[] SK_FIELDS = { "city", "temp", "WD", "WS", "SD" };

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
		File dataFile = new File(StubServer.dataDir(), "weather.com.cn/cities.json");
		JsonObject city = null;
		if (m.matches() && dataFile.isFile()) {
			JsonObject cities = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			city = cities.has(m.group(2)) ? cities.getAsJsonObject(m.group(2)) : null;
		}
		if (city == null) {
			StubServer.reply(exchange, 404, new byte[0], "text/plain");
			return;
		}
		JsonObject info = new JsonObject();
		info.addProperty("cityid", m.group(2));
		for (String field : "sk".equals(m.group(1)) ? SK_FIELDS : CITYINFO_FIELDS) {
			if (city.has(field)) {
				info.add(field, city.get(field));
			}
		}
		JsonObject body = new JsonObject();
		body.add("weatherinfo", info);
		StubServer.reply(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8),
				"text/html; charset=utf-8");
	}
}
