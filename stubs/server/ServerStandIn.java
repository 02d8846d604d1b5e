package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Stand-in for the game's two servers, which can't be had here: a plain peer on loopback, not a
 * rebuild of them, keeping no game rules. The HTTP side stands in for the account server
 * (Constants.adminUrl + action): it answers each action with the JSON the reply file gives for it.
 * The socket side stands in for the game server: it reads frames (2-byte length, 6-byte header of
 * type, command, flag and 2 extra bytes, then the body) and answers each command with the frames the
 * reply file gives for it, and can push a frame unasked some time after a request. A request with no
 * reply in the file gets none. It can also drop a session: close the socket some time after a
 * request. Every request, and each socket it closes, is logged to the log file and stdout.
 *
 * Reply file, one entry a line ('#' starts a comment; ${httpPort} and ${socketPort} are replaced):
 *   http ACTION JSON
 *   reply CMD [body=HEX] -> CMD FIELD...
 *   push-after CMD [body=HEX] [MS] -> CMD FIELD...
 *   close-after CMD MS      (closes the socket MS after the first request CMD; the program's next
 *                            session is kept)
 * FIELD is byte:N, short:N, int:N, long:N, double:N, string:TEXT or string:"TEXT", hex:BYTES
 * (strings with a 2-byte length and UTF-8 bytes, as DataBuffer reads them). A line with body=HEX
 * answers only requests of CMD whose body starts with those bytes; a request that no such line
 * matches gets CMD's lines without body=.
 */
public class ServerStandIn implements Closeable {

	private static final Pattern TOKEN = Pattern.compile("\\S+:\"(?:[^\"\\\\]|\\\\.)*\"|\\S+");

	private final Map<String, String> http = new HashMap<>();
	/** Per command: { body prefix in hex ("" for none), frame } and { body prefix, delay, frame }. */
	private final Map<Integer, List<Object[]>> replies = new HashMap<>();
	private final Map<Integer, List<Object[]>> pushes = new HashMap<>();
	private final Map<Integer, Long> closes = new ConcurrentHashMap<>();
	private final HttpServer httpServer;
	private final ServerSocket socketServer;
	private final PrintStream log;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "stand-in push");
		t.setDaemon(true);
		return t;
	});

	public ServerStandIn(Path replyFile, int httpPort, int socketPort, Path logFile) throws IOException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		Files.createDirectories(logFile.toAbsolutePath().getParent());
		log = new PrintStream(new FileOutputStream(logFile.toFile(), true), true, "UTF-8");
		socketServer = new ServerSocket(socketPort, 50, loopback);
		httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		for (String line : Files.readAllLines(replyFile, StandardCharsets.UTF_8)) {
			line = line.trim().replace("${httpPort}", "" + httpPort()).replace("${socketPort}", "" + socketPort());
			if (!line.isEmpty() && !line.startsWith("#")) {
				parse(line);
			}
		}
		httpServer.createContext("/", this::answerHttp);
		httpServer.start();
		Thread accept = new Thread(this::acceptLoop, "stand-in accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int httpPort() {
		return httpServer.getAddress().getPort();
	}

	public int socketPort() {
		return socketServer.getLocalPort();
	}

	private void parse(String line) throws IOException {
		String[] words = line.split("\\s+", 3);
		if (words[0].equals("http")) {
			http.put(words[1], words[2]);
			return;
		}
		if (words[0].equals("close-after")) {
			String[] w = line.split("\\s+");
			if (w.length != 3) {
				throw new IOException("bad close-after line: " + line);
			}
			closes.put(Integer.decode(w[1]), Long.parseLong(w[2]));
			return;
		}
		List<String> tokens = new ArrayList<>();
		Matcher m = TOKEN.matcher(line);
		while (m.find()) {
			tokens.add(m.group());
		}
		String body = tokens.size() > 2 && tokens.get(2).startsWith("body=") ? tokens.remove(2).substring(5).toLowerCase() : "";
		int arrow = tokens.indexOf("->");
		if (arrow < 2 || arrow + 1 >= tokens.size() || !(words[0].equals("reply") || words[0].equals("push-after"))) {
			throw new IOException("bad reply line: " + line);
		}
		int cmd = Integer.decode(tokens.get(1));
		byte[] frame = frame(Integer.decode(tokens.get(arrow + 1)), tokens.subList(arrow + 2, tokens.size()));
		if (words[0].equals("reply")) {
			replies.computeIfAbsent(cmd, k -> new ArrayList<>()).add(new Object[] { body, frame });
		} else {
			long delay = arrow > 2 ? Long.parseLong(tokens.get(2)) : 0;
			pushes.computeIfAbsent(cmd, k -> new ArrayList<>()).add(new Object[] { body, delay, frame });
		}
	}

	/** Length (header + body), header (type 1, command, flag 1, two zero bytes), body. */
	private static byte[] frame(int cmd, List<String> fields) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(bytes);
		for (String field : fields) {
			int colon = field.indexOf(':');
			String type = field.substring(0, colon), value = field.substring(colon + 1);
			switch (type) {
			case "byte": body.writeByte(Integer.decode(value)); break;
			case "short": body.writeShort(Integer.decode(value)); break;
			case "int": body.writeInt((int) (long) Long.decode(value)); break;
			case "long": body.writeLong(Long.decode(value)); break;
			case "double": body.writeDouble(Double.parseDouble(value)); break;
			case "string":
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1).replaceAll("\\\\(.)", "$1");
				}
				byte[] text = value.getBytes(StandardCharsets.UTF_8);
				body.writeShort(text.length);
				body.write(text);
				break;
			case "hex":
				for (int i = 0; i + 1 < value.length(); i += 2) {
					body.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
				}
				break;
			default: throw new IOException("bad field: " + field);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream frame = new DataOutputStream(out);
		frame.writeShort(6 + bytes.size());
		frame.write(new byte[] { 1, (byte) (cmd >> 8), (byte) cmd, 1, 0, 0 });
		frame.write(bytes.toByteArray());
		return out.toByteArray();
	}

	private void answerHttp(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		StringBuilder fields = new StringBuilder();
		for (String pair : ((query == null ? "" : query + "&") + form).split("&")) {
			if (!pair.isEmpty()) {
				fields.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
			}
		}
		String json = http.get(action);
		log("http " + action + fields + (json == null ? " -> no reply in file" : " -> " + json));
		byte[] answer = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(json == null ? 404 : 200, json == null ? -1 : answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private void acceptLoop() {
		while (!socketServer.isClosed()) {
			try {
				Socket socket = socketServer.accept();
				Thread t = new Thread(() -> serve(socket), "stand-in socket");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setTcpNoDelay(true); // each reply frame goes out as it is written, as a game server's would
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				byte[] data = new byte[in.readUnsignedShort()];
				in.readFully(data);
				int cmd = data.length < 3 ? -1 : (data[1] & 0xff) << 8 | data[2] & 0xff;
				StringBuilder hex = new StringBuilder();
				for (int i = 6; i < data.length; i++) {
					hex.append(String.format("%02x", data[i]));
				}
				String body = hex.toString();
				List<Object[]> frames = pick(replies, cmd, body, true);
				List<Object[]> later = pick(pushes, cmd, body, true);
				if (frames.isEmpty() && later.isEmpty()) {
					frames = pick(replies, cmd, body, false);
					later = pick(pushes, cmd, body, false);
				}
				log(String.format("socket 0x%04x body=%s -> %s", cmd, hex,
						frames.isEmpty() && later.isEmpty() ? "no reply in file"
								: frames.size() + " reply frame(s), " + later.size() + " push(es)"));
				for (Object[] reply : frames) {
					send(out, (byte[]) reply[1]);
				}
				for (Object[] push : later) {
					timer.schedule(() -> send(out, (byte[]) push[2]), (Long) push[1], TimeUnit.MILLISECONDS);
				}
				Long closeMs = closes.remove(cmd);
				if (closeMs != null) {
					timer.schedule(() -> {
						log(String.format("stand-in closes the socket (%d ms after 0x%04x)", closeMs, cmd));
						try {
							s.close();
						} catch (IOException e) {
							// already closed
						}
					}, closeMs, TimeUnit.MILLISECONDS);
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/** CMD's lines with body= that the request's body starts with (matched), or else those without body=. */
	private static List<Object[]> pick(Map<Integer, List<Object[]>> lines, int cmd, String body, boolean matched) {
		List<Object[]> picked = new ArrayList<>();
		for (Object[] line : lines.getOrDefault(cmd, List.of())) {
			String prefix = (String) line[0];
			if (matched ? !prefix.isEmpty() && body.startsWith(prefix) : prefix.isEmpty()) {
				picked.add(line);
			}
		}
		return picked;
	}

	private static void send(DataOutputStream out, byte[] frame) {
		synchronized (out) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				// the client went away
			}
		}
	}

	private synchronized void log(String line) {
		log.println(line);
		System.out.println(line);
	}

	@Override
	public void close() throws IOException {
		httpServer.stop(0);
		socketServer.close();
		timer.shutdownNow();
		log.close();
	}

	/** Args: reply file, http port, socket port, log file (ports 0 = any free port). */
	public static void main(String[] args) throws IOException {
		ServerStandIn standIn = new ServerStandIn(Paths.get(args[0]), Integer.parseInt(args[1]),
				Integer.parseInt(args[2]), Paths.get(args[3]));
		System.out.println("stand-in: http port " + standIn.httpPort() + ", socket port " + standIn.socketPort());
	}
}
