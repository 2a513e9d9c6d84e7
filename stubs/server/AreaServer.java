/*
 * Stand-in for the MM billing area server (areacheck.example, not reachable here): a plain HTTP server on
 * 127.0.0.1 port 80. /app_area_limit.php answers the form POST id=<app id> with a JSON array of one object
 * keyed by province name, 1 where MM billing is open for that app, 0 where not, from area.txt; names go as
 * JSON unicode escapes. The hosts-file setting points areacheck.example at it. start() starts it, stop() stops it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AreaServer {
	public static final int PORT = 80;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = GameServer.serve(PORT, "/app_area_limit.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String id = "";
		for (String pair : form.split("&")) {
			if (pair.startsWith("id="))
				id = URLDecoder.decode(pair.substring(3), "UTF-8");
		}
		// rows "app id<TAB>province<TAB>1|0"
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				AreaServer.class.getResourceAsStream("area.txt"), StandardCharsets.UTF_8));
		List<String> areas = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null) {
			String[] f = line.split("\t");
			if (f[0].equals(id))
				areas.add("\"" + escape(f[1]) + "\":" + f[2]);
		}
		reader.close();
		GameServer.send(exchange, 200, areas.isEmpty() ? "[]" : "[{" + String.join(",", areas) + "}]");
	}

	private static String escape(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray())
			sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return sb.toString();
	}
}
