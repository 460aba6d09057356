package com.zy.locker.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the product list (/recommend/ourworks.txt) and update (/locker/update.txt)
 * endpoints. It answers the data file stubs/data/PATH, whose download and icon links name the
 * outside servers, with each link's scheme, host and port replaced by the address the request came
 * to (its Host header), so the app fetches the APKs and icons from this server too.
 */
public class ServerLinkHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(StubServer.dataDir(), path);
		if (path.contains("..") || !file.isFile()) {
			StubServer.reply(exchange, 404, new byte[0], "text/plain");
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.replaceAll("https?://[^/\"\\s]+", "http://" + host);
		StubServer.reply(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
	}
}
