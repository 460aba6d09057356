package com.zy.locker.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the outside web servers the app talks to (weather, product list, update check, the
 * APK files and feedback), which cannot be reached here. It listens on 127.0.0.1 only. A request is answered
 * by the handler registered for the longest matching path prefix, else from the data file
 * stubs/data/PATH (the folder can be moved with the system property locker.stubdata). The app is
 * pointed at it through the system property locker.server (see AppConfig.serverUrl).
 */
public class StubServer {

	private final HttpServer server;

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Map<String, HttpHandler> handlers = new LinkedHashMap<String, HttpHandler>();
		// Areas register their per-request handlers here: handlers.put("/path", new Handler());
		handlers.put("/data/cityinfo/", new CityWeatherHandler());
		handlers.put("/data/sk/", new CityWeatherHandler());
		handlers.put("/telematics/v3/weather", new BaiduWeatherHandler());
		handlers.put("/recommend/ourworks.txt", new ServerLinkHandler());
		handlers.put("/locker/update.txt", new ServerLinkHandler());
		handlers.put("/feedback", new FeedbackHandler());
		for (Map.Entry<String, HttpHandler> e : handlers.entrySet()) {
			server.createContext(e.getKey(), e.getValue());
		}
		server.createContext("/", new FileHandler());
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	static File dataDir() {
		return new File(System.getProperty("locker.stubdata", "stubs/data"));
	}

	static void reply(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static class FileHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			File file = new File(dataDir(), exchange.getRequestURI().getPath());
			if (exchange.getRequestURI().getPath().contains("..") || !file.isFile()) {
				reply(exchange, 404, new byte[0], "text/plain");
				return;
			}
			String name = file.getName();
			String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
					: name.endsWith(".json") || name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
			reply(exchange, 200, Files.readAllBytes(file.toPath()), type);
		}
	}
}
