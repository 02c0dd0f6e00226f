/*
 * Stand-in for the app's penalty server, which can't be had here. It answers
 * GET /index.php/android/viewRespose/<id> with a penalty drawn at random from line <id> (1-6)
 * of stubs/penalties.txt, and any other id with 404. Run from the project folder:
 * java stubs/PenaltyServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class PenaltyServer {

	public static void main(String[] args) throws Exception {
		List<String> categories = Files.readAllLines(Path.of("stubs", "penalties.txt"));
		String path = "/index.php/android/viewRespose/";
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext(path, exchange -> {
			String id = exchange.getRequestURI().getPath().substring(path.length());
			byte[] body = new byte[0];
			int status = 404;
			if(id.matches("[1-6]")) {
				String[] penalties = categories.get(Integer.parseInt(id) - 1).split("\\|");
				body = penalties[ThreadLocalRandom.current().nextInt(penalties.length)]
						.getBytes(StandardCharsets.UTF_8);
				status = 200;
			}
			exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
