/*
 * Stand-in for the game server (api.game.example:49567, not reachable here): a plain HTTP server on
 * 127.0.0.1:49567. Every page of /mmd/v1/ answers in the header-and-data form the client reads,
 * sig=<page>&code=0&scy=..&sign=..&isArray=..&data=<URL-encoded JSON> (isArray: 1 one object, 0 empty,
 * 2 an array). A page echoes the data it was sent; topscore.jsp answers rank rows from topscore.txt.
 * The hosts-file setting points api.game.example at it. start() starts it, stop() stops it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	public static final int PORT = 49567;
	private static final String ROOT = "/mmd/v1/";
	private static final List<String> PAGES = Arrays.asList("register", "login", "logout", "update_info",
			"topscore", "client_config", "client_source", "package", "get_payinfo", "get_orderid",
			"charge_result", "prop", "select_feededuction");
	/** each request as "page?query data" */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = serve(PORT, ROOT, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	/** a plain HTTP server on 127.0.0.1:port answering path with handler, started */
	static HttpServer serve(int port, String path, HttpHandler handler) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(path, handler);
		http.start();
		return http;
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String page = exchange.getRequestURI().getPath().substring(ROOT.length()).replace(".jsp", "");
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(page + "?" + query + " " + body);
		if (!PAGES.contains(page)) {
			send(exchange, 404, "");
			return;
		}
		Map<String, String> params = parse(query);
		String data = body.startsWith("data=") ? body.substring(5) : body;
		if (page.equals("topscore"))
			data = rank(parse(data));
		String isArray = data.isEmpty() || data.equals("[]") ? "0" : data.startsWith("[") ? "2" : "1";
		send(exchange, 200, "sig=" + page + "&code=0&scy=" + params.get("scy") + "&sign=" + params.get("sign")
				+ "&isArray=" + isArray + "&data=" + URLEncoder.encode(data, "UTF-8"));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (form == null ? "" : form).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return params;
	}

	// rows "usd<TAB>name<TAB>score" of topscore.txt, size rows from start; names URL-encoded
	private static String rank(Map<String, String> params) throws IOException {
		int start = Integer.parseInt(params.get("start"));
		int size = Integer.parseInt(params.get("size"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				GameServer.class.getResourceAsStream("topscore.txt"), StandardCharsets.UTF_8));
		List<String> rows = new ArrayList<String>();
		String line;
		for (int i = 0; (line = reader.readLine()) != null; i++) {
			String[] f = line.split("\t");
			if (i >= start && rows.size() < size)
				rows.add("{\"usd\":\"" + f[0] + "\",\"name\":\"" + URLEncoder.encode(f[1], "UTF-8") + "\",\"score\":" + f[2] + "}");
		}
		reader.close();
		return "[" + String.join(",", rows) + "]";
	}

	static void send(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
