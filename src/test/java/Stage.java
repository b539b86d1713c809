import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: a fresh copy of stubs/drive in the working folder (target/test-drive), a copy of
 * stubs/server under target/served that tests may change, served on a loopback port, and the
 * program started against them as user player.
 */
class Stage {
	static final Path ROOT = Paths.get(System.getProperty("basedir"));
	static final Path SERVED = ROOT.resolve("target/served");
	static final Path CHILD_LOG = ROOT.resolve("target/child.log");
	static final String DOCS = "C:/Users/player/Documents/My Games/";
	static final String ULG = "C:/Users/player/AppData/Local/ULG/";
	static final String STEAM = "C:/Program Files (x86)/Steam/steamapps/common/";
	/** GamePaths.cfg as the program writes it with the default paths. */
	static final String DEFAULT_PATHS = STEAM + "skyrim/\n" + STEAM + "fallout 3 goty/\n" + STEAM + "fallout new vegas/\n";
	static HttpServer server;

	static void lay() throws IOException {
		copy(ROOT.resolve("stubs/drive/C:"), Paths.get("C:"));
		copy(ROOT.resolve("stubs/server"), SERVED);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Path file = SERVED.resolve(exchange.getRequestURI().getPath().substring(1));
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	static String[] args(String... extra) {
		String[] own = { "/s", "127.0.0.1:" + server.getAddress().getPort(), "/u", "player" };
		return Stream.concat(Stream.of(own), Stream.of(extra)).toArray(String[]::new);
	}

	static void start(String... extra) throws IOException {
		Main.main(args(extra));
	}

	/**
	 * Runs this class's main in a child JVM in the working folder, waits for it to end and returns
	 * its exit code; its output goes to target/child.log.
	 */
	static int child(String mainClass, String... args) throws IOException, InterruptedException {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		String[] command = { java, "-Dbasedir=" + ROOT, "-cp", System.getProperty("java.class.path"), mainClass };
		Process process = new ProcessBuilder(Stream.concat(Stream.of(command), Stream.of(args)).toArray(String[]::new))
				.redirectErrorStream(true).redirectOutput(CHILD_LOG.toFile()).start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			fail("child did not end: " + Files.readString(CHILD_LOG));
		}
		return process.exitValue();
	}

	/** Clicks the buttons or menu items in turn on the event thread, as a user would. */
	static void press(AbstractButton... buttons) throws Exception {
		for (AbstractButton button : buttons) {
			SwingUtilities.invokeAndWait(button::doClick);
		}
	}

	/** Clicks the File menu item with this text. */
	static void click(String text) throws Exception {
		for (int i = 0; i < MenuBar.jmFile.getItemCount(); i++) {
			JMenuItem item = MenuBar.jmFile.getItem(i);
			if (item != null && item.getText().equals(text)) {
				press(item);
				return;
			}
		}
		fail("no menu item " + text);
	}

	/** Waits, for ten seconds at most, until the event thread sees {@code done}. */
	static void await(BooleanSupplier done) throws Exception {
		boolean[] seen = { false };
		for (int i = 0; i < 200 && !seen[0]; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> seen[0] = done.getAsBoolean());
		}
		assertTrue(seen[0], "timed out");
	}

	/** The files of one game folder under My Games, by name, with their text; backups left out. */
	static Map<String, String> snapshot(String folder) throws IOException {
		Map<String, String> files = new TreeMap<>();
		try (DirectoryStream<Path> all = Files.newDirectoryStream(Paths.get(DOCS + folder))) {
			for (Path path : all) {
				if (!path.toString().contains("_ULG_backup")) {
					files.put(path.getFileName().toString(), Files.readString(path));
				}
			}
		}
		return files;
	}

	static String read(String path) throws IOException {
		return Files.readString(Paths.get(path));
	}

	static void write(String path, String text) throws IOException {
		Files.writeString(Paths.get(path), text);
	}

	static boolean exists(String path) {
		return Files.exists(Paths.get(path));
	}

	/** Replaces the folder {@code to} with a copy of {@code from}. */
	static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to)) {
			try (Stream<Path> old = Files.walk(to)) {
				for (Path path : (Iterable<Path>) old.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(path);
				}
			}
		}
		try (Stream<Path> all = Files.walk(from)) {
			for (Path path : (Iterable<Path>) all::iterator) {
				Files.copy(path, to.resolve(from.relativize(path).toString()));
			}
		}
	}
}
