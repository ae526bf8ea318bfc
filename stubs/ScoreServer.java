/*
 * Stand-in for Acme Games' score server (http://www.acmegames.example/backend/), a game's
 * server that can't be had here. Run it with `java stubs/ScoreServer.java <port>` and start the
 * game with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>: the game's requests then come
 * here with the whole URL in their request line. It keeps the scores sent to it while it runs
 * (the best of each name and email) and answers from them.
 *
 *   /backend/submitscore.asp?game=CentralPark&name=..&email=..&country=..&score=N
 *       keeps the score and answers with the player's rank
 *   /backend/globalhighscore1.asp?game=CentralPark&name=..&email=..
 *       the rankings as GameCanvas.fetchRankings reads them: records separated by "~~",
 *       first "your rank is N" when that player has a score here, then the top ten as
 *       "name-score", each name padded to twelve characters
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
	private static final int TOP = 10;

	record Entry(String name, String email, String country, int score) {
	}

	// the best score of each player, by name and email
	private static final Map<String, Entry> scores = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/backend/submitscore.asp", ScoreServer::submit);
		server.createContext("/backend/globalhighscore1.asp", ScoreServer::rankings);
		server.start();
		System.out.println("Score server stand-in on port " + port);
	}

	private static synchronized void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String name = query.getOrDefault("name", "").trim();
		String email = query.getOrDefault("email", "").trim();
		if (!"CentralPark".equals(query.get("game")) || name.isEmpty() || email.isEmpty() || !query.getOrDefault("score", "").matches("\\d{1,9}")) {
			answer(exchange, 400, "Missing or wrong game, name, email or score");
			return;
		}
		Entry entry = new Entry(name, email, query.getOrDefault("country", ""), Integer.parseInt(query.get("score")));
		Entry kept = scores.get(key(name, email));
		if (kept == null || entry.score() > kept.score()) {
			scores.put(key(name, email), entry);
		}
		answer(exchange, 200, "Thank you, " + name + "! Your score " + entry.score() + " is received. Your best is rank "
				+ rank(name, email) + " of " + scores.size() + ".");
	}

	private static synchronized void rankings(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		if (!"CentralPark".equals(query.get("game"))) {
			answer(exchange, 400, "Unknown game");
			return;
		}
		List<String> records = new ArrayList<>();
		int rank = rank(query.getOrDefault("name", ""), query.getOrDefault("email", ""));
		if (rank > 0) {
			records.add("your rank is " + rank);
		}
		List<Entry> ranked = ranked();
		for (int i = 0; i < Math.min(TOP, ranked.size()); i++) {
			// '-' and '~' are the reader's separators
			String name = ranked.get(i).name().replace('-', ' ').replace('~', ' ');
			records.add(String.format("%-12s-%d", (i + 1) + ". " + name, ranked.get(i).score()));
		}
		answer(exchange, 200, String.join("~~", records));
	}

	private static String key(String name, String email) {
		return name + "\n" + email;
	}

	// best first; the same scores by name
	private static List<Entry> ranked() {
		List<Entry> ranked = new ArrayList<>(scores.values());
		ranked.sort((a, b) -> a.score() != b.score() ? Integer.compare(b.score(), a.score()) : a.name().compareTo(b.name()));
		return ranked;
	}

	// 1 for the best, 0 when the player has no score here
	private static int rank(String name, String email) {
		Entry entry = scores.get(key(name, email));
		return entry == null ? 0 : ranked().indexOf(entry) + 1;
	}

	// the query parameters, percent-decoded as GameCanvas.encodeQueryValue encodes them (one byte a character)
	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new LinkedHashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
				}
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
