import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Ersatz für den PC am Schank (der Server): a small working replacement for the bar's PC, which
 * can't be had here, so that the window's Connect, Send and Close Connection can be used.
 *
 * Start: java stubs/SchankServer.java [port] (port 5001 when none is given).
 *
 * Each CRLF-ended line gets exactly one reply line: "ping " gives "pong", "dddebit W A T C K"
 * books Count of article A onto table T for customer K and keeps a running total per table while
 * it runs, anything else gives an error line. Nothing is stored on disk.
 */
public class SchankServer {

	/** Gebuchte Menge je Tisch (TableNr -> Count) */
	static Map<Integer, Integer> tables = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5001;
		try (ServerSocket server = new ServerSocket(port)) {
			System.out.println("SchankServer listens on port " + port);
			while (true) {
				Socket sc = server.accept();
				// every waiter's terminal gets its own thread, so one open connection blocks no other
				new Thread(new Runnable() {
					public void run() {
						serve(sc);
					}
				}).start();
			}
		}
	}

	/**
	 * Liest Zeile für Zeile bis der Client schließt
	 * */
	static void serve(Socket sc) {
		try (sc) {
			BufferedReader br = new BufferedReader(new InputStreamReader(sc.getInputStream()));
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(sc.getOutputStream()));
			String line;
			while ((line = br.readLine()) != null) {
				bw.write(answer(line) + "\r\n");
				bw.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Antwort auf eine Zeile
	 * */
	static synchronized String answer(String line) {
		// the client sends "ping " with a space before CRLF
		if ("ping".equals(line.trim())) {
			return "pong";
		}
		String[] f = line.split(" ");
		if (f.length == 6 && "dddebit".equals(f[0])) {
			try {
				int waiterNr = Integer.parseInt(f[1]);
				int artNr = Integer.parseInt(f[2]);
				int tableNr = Integer.parseInt(f[3]);
				int count = Integer.parseInt(f[4]);
				int customerNr = Integer.parseInt(f[5]);
				int total = tables.merge(tableNr, count, Integer::sum);
				// the reply is kept short enough for the window's label
				String booked = "booked " + count + " x " + artNr + ", table " + tableNr + " now " + total;
				System.out.println("waiter " + waiterNr + ", customer " + customerNr + ": " + booked);
				return booked;
			} catch (NumberFormatException e) {
				// falls through to the error line
			}
		}
		return "error: unknown line \"" + line + "\"";
	}
}
