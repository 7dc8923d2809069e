/*
 * Stand-in for Wordnik's web API, which can't be reached here. An HTTP server on loopback that
 * answers only the two requests Knicker sends (GET /v4/word.xml/{word}/hyphenation and
 * /v4/word.xml/{word}/definitions) with the XML Knicker reads. It does the real work by handing on
 * to served packages: definitions and parts of speech from WordNet 3.1 (extjwnl), syllables from
 * TeX hyphenation patterns (texhyphj with Debian groff-base's hyphen.us). An unknown word gets
 * empty lists. It is built for tests and runs, not into the app: point the JVM settings
 * http.proxyHost / http.proxyPort at it, and Knicker's requests come here.
 */
package wordnik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import net.davidashen.text.Hyphenator;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.dictionary.Dictionary;

public class WordnikServer
{
	public static final String PATTERNS = "/usr/share/groff/current/tmac/hyphen.us";

	private static Dictionary sDictionary;
	private static Hyphenator sHyphenator;

	private HttpServer mServer;

	/**
	 * Starts the server on loopback; port 0 takes a free port.
	 */
	public WordnikServer(int port) throws Exception
	{
		synchronized (WordnikServer.class)
		{
			if (sDictionary == null)
			{
				sDictionary = Dictionary.getDefaultResourceInstance();
				sHyphenator = new Hyphenator();
				try (InputStream patterns = new FileInputStream(PATTERNS))
				{
					sHyphenator.loadTable(patterns);
				}
			}
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public int getPort()
	{
		return mServer.getAddress().getPort();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		// Only the path is read, so query parameters such as api_key and limit are ignored here,
		// unlike Wordnik, which requires a key and honors limit.
		String[] parts = exchange.getRequestURI().getRawPath().split("/");
		int status = 404;
		String xml = "";
		if (parts.length == 5 && parts[1].equals("v4") && parts[2].equals("word.xml"))
		{
			String word = URLDecoder.decode(parts[3], StandardCharsets.UTF_8);
			try
			{
				if (parts[4].equals("hyphenation"))
				{
					xml = syllables(word);
					status = 200;
				}
				else if (parts[4].equals("definitions"))
				{
					xml = definitions(word);
					status = 200;
				}
			}
			catch (Exception e)
			{
				status = 500;
			}
		}
		byte[] body = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String syllables(String word)
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><syllables>");
		if (isKnown(word))
		{
			String[] pieces;
			synchronized (sHyphenator)
			{
				pieces = sHyphenator.hyphenate(word, 2, 2).split(String.valueOf(Hyphenator.SOFT_HYPHEN));
			}
			for (int i = 0; i < pieces.length; i++)
			{
				xml.append("<syllable seq=\"").append(i).append("\"><text>").append(escape(pieces[i]))
						.append("</text></syllable>");
			}
		}
		return xml.append("</syllables>").toString();
	}

	private static String definitions(String word) throws Exception
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions>");
		for (IndexWord indexWord : sDictionary.lookupAllIndexWords(word).getIndexWordArray())
		{
			for (Synset sense : indexWord.getSenses())
			{
				xml.append("<definition><text>").append(escape(sense.getGloss()))
						.append("</text><partOfSpeech>").append(escape(indexWord.getPOS().getLabel()))
						.append("</partOfSpeech></definition>");
			}
		}
		return xml.append("</definitions>").toString();
	}

	private static boolean isKnown(String word)
	{
		try
		{
			return sDictionary.lookupAllIndexWords(word).size() > 0;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Runs the stand-in by hand: java wordnik.WordnikServer [port]
	 */
	public static void main(String[] args) throws Exception
	{
		WordnikServer server = new WordnikServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Wordnik stand-in on 127.0.0.1:" + server.getPort());
	}
}
