/*
 * STAND-IN, not the real global score server: a plain local replacement for the game's server, so
 * that the score submission and the global scorecard can be run and tested on this machine. It
 * keeps the scores it is sent in memory only and answers them best first.
 *
 *   java stubs/ScoreServer.java [port]        (JDK alone; port 8080 when none is given)
 *
 * POST /submit  body: the score on the first line, the name on the second; answers a few lines
 * GET  /scores  answers the ten best, one "name<TAB>score" line each, best first
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ScoreServer
{
	/** names and scores received, best first; an equal score goes behind the earlier ones */
	private final List<String> names = new ArrayList<>();
	private final List<Integer> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score server stand-in on http://localhost:" + server.getAddress().getPort());
	}

	/** Starts a server on this machine's localhost; port 0 takes a free one */
	public static HttpServer start(int port) throws IOException
	{
		ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
		server.createContext("/submit", scores::submit);
		server.createContext("/scores", scores::list);
		server.start();
		return server;
	}

	private void submit(HttpExchange exchange) throws IOException
	{
		String[] body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n", -1);
		int score;
		try
		{
			score = Integer.parseInt(body[0].trim());
		}
		catch (NumberFormatException e)
		{
			answer(exchange, 400, "no score\n");
			return;
		}
		String name = body.length > 1 ? body[1].trim() : "";
		int rank;
		synchronized (this)
		{
			rank = 0;
			while (rank < scores.size() && scores.get(rank) >= score)
			{
				rank++;
			}
			names.add(rank, name);
			scores.add(rank, score);
		}
		answer(exchange, 200, "Score sent!\n" + name + " " + score + "\nGlobal rank " + (rank + 1) + "\n");
	}

	private void list(HttpExchange exchange) throws IOException
	{
		StringBuilder text = new StringBuilder();
		synchronized (this)
		{
			for (int i = 0; i < scores.size() && i < 10; i++)
			{
				text.append(names.get(i)).append('\t').append(scores.get(i)).append('\n');
			}
		}
		answer(exchange, 200, text.toString());
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException
	{
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, data.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(data);
		}
	}
}
