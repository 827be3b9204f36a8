// Stand-in for the app store's web page, which can't be reached from here: an HTTPS server on 127.0.0.1:443
// that serves /store/apps/details?id=<app id> with the version that its caller puts in versions for that id,
// and 404 for an id that it doesn't know. Its certificate for play.google.com is the self-signed keystore
// stubs/store.p12 (password stubpass); stubs/hosts, given to the JVM as jdk.net.hosts.file, points the name here.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StoreServer {
	public final Map<String, String> versions = new ConcurrentHashMap<>();
	private final HttpsServer server;

	public StoreServer() throws Exception {
		char[] password = "stubpass".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/store.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/store/apps/details", this::details);
		server.start();
	}

	private void details(HttpExchange exchange) throws IOException {
		String version = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("id=")) {
				version = versions.get(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8));
			}
		}
		byte[] body = (version == null ? "No such app"
				: "<html><body><div itemprop=\"softwareVersion\">" + version + "</div></body></html>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
