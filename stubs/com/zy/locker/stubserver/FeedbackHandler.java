package com.zy.locker.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback service's server (/feedback?device=ID). A POST stores its body as the
 * device's next message; GET and POST answer the device's stored conversation as a JSON array of
 * {"from", "text"}: "user" for what the device sent, "dev" for a developer's reply.
 */
public class FeedbackHandler implements HttpHandler {

	private final Map<String, List<Map<String, String>>> conversations = new HashMap<String, List<Map<String, String>>>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		if (query == null || !query.startsWith("device=")) {
			StubServer.reply(exchange, 400, new byte[0], "text/plain");
			return;
		}
		String device = query.substring("device=".length());
		if ("POST".equals(exchange.getRequestMethod())) {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			add(device, "user", new String(body.toByteArray(), StandardCharsets.UTF_8));
		}
		String json;
		synchronized (conversations) {
			json = new Gson().toJson(conversation(device));
		}
		StubServer.reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private void add(String device, String from, String text) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("from", from);
		message.put("text", text);
		synchronized (conversations) {
			conversation(device).add(message);
		}
	}

	private List<Map<String, String>> conversation(String device) {
		List<Map<String, String>> c = conversations.get(device);
		if (c == null) {
			c = new ArrayList<Map<String, String>>();
			conversations.put(device, c);
		}
		return c;
	}
}
