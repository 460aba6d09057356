package com.zy.locker.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the four-day forecast server of the calendar's weather strip (background.WeatherLoader):
 * /telematics/v3/weather?location=CITY&output=json answers
 * {"error":0,"status":"success","date":..,"results":[{"currentCity":..,"weather_data":[{"date",
 * "weather","wind","temperature"} x4]}]}, built from that city's record in the data file
 * api.map.baidu.com/weather.json and dated from today (day 0 "周四 01月15日 (实时：3℃)", the others
 * "周五"). An unknown or missing city gets {"error":-3,"status":"No result available"}.
 */
public class BaiduWeatherHandler implements HttpHandler {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String city = queryParam(exchange.getRequestURI().getRawQuery(), "location");
		File dataFile = new File(StubServer.dataDir(), "api.map.baidu.com/weather.json");
		JsonObject record = null;
		if (city != null && dataFile.isFile()) {
			JsonObject cities = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			record = cities.has(city.trim()) ? cities.getAsJsonObject(city.trim()) : null;
		}
		Calendar day = Calendar.getInstance();
		JsonObject body = new JsonObject();
		body.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
		if (record == null) {
			body.addProperty("error", -3);
			body.addProperty("status", "No result available");
		} else {
			JsonArray days = new JsonArray();
			for (JsonElement e : record.getAsJsonArray("days")) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				String week = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
				d.addProperty("date", days.size() == 0 ? week + " "
						+ new SimpleDateFormat("MM月dd日", Locale.US).format(day.getTime())
						+ " (实时：" + record.get("realtime").getAsString() + ")" : week);
				days.add(d);
				day.add(Calendar.DATE, 1);
			}
			JsonObject result = new JsonObject();
			result.addProperty("currentCity", city.trim());
			result.add("weather_data", days);
			JsonArray results = new JsonArray();
			results.add(result);
			body.addProperty("error", 0);
			body.addProperty("status", "success");
			body.add("results", results);
		}
		StubServer.reply(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8),
				"application/json; charset=utf-8");
	}

	private static String queryParam(String query, String name) throws IOException {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}
}
