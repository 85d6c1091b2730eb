/*
 * Tests the Swing window end to end. Each test builds a fresh window on the event thread and
 * collects its text fields and first label. It may start a loopback server, then types into
 * fields, clicks buttons through invokeAndWait, and checks the status label and the lines the
 * server received. The received queue carries lines from server threads to the test thread.
 * startServer must run before connect, and close disposes the window and closes the server socket.
 */
package zenneZa.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zenneZa.ZenneZa;

/**
 * Drives the window as main builds it against a loopback server on port 5001, the port the
 * window uses. The server serves each connection on its own thread, answers "ping " with the
 * field pong and every other line with "reply to " and the line; it records each line as
 * received, CRLF included, and "closed" at end of stream.
 */
public class ZenneZaGUITest {

	ZenneZaGUI frame;
	List<JTextField> fields = new ArrayList<>();
	JLabel status;
	ServerSocket server;
	BlockingQueue<String> received = new LinkedBlockingQueue<>();
	/**
	 * Volatile because connection threads read it while the test thread changes it, which lets a
	 * test make the handshake answer wrong.
	 */
	volatile String pong = "pong";

	@Before
	public void open() throws Exception {
		// invokeAndWait returns only after frame is assigned, so the loop below sees the built
		// window.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new ZenneZaGUI();
				frame.setVisible(true);
			}
		});
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JTextField) {
				fields.add((JTextField) c);
			} else if (c instanceof JLabel && status == null) {
				status = (JLabel) c;
			}
		}
	}

	@After
	public void close() throws Exception {
		frame.dispose();
		if (server != null) {
			server.close();
		}
	}

	void startServer() throws IOException {
		server = new ServerSocket();
		// Set before bind so the port can be bound again while connections from the previous test
		// linger.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 5001));
		new Thread(new Runnable() {
			public void run() {
				try {
					// The loop ends only when close() closes the server socket, which makes accept
					// throw.
					while (true) {
						Socket sc = server.accept();
						new Thread(new Runnable() {
							public void run() {
								answer(sc);
							}
						}).start();
					}
				} catch (IOException e) {
					// server closed by the test
				}
			}
		}).start();
	}

	void answer(Socket socket) {
		try (Socket sc = socket) {
			InputStream in = sc.getInputStream();
			OutputStream out = sc.getOutputStream();
			StringBuilder line = new StringBuilder();
			int b;
			// Reading byte by byte records each line exactly as sent, CRLF included, so "ping
			// \r\n" is matched whole. A booking line is trimmed for the reply, giving "reply to
			// dddebit 7 12 4 2 99".
			while ((b = in.read()) != -1) {
				line.append((char) b);
				if (b == '\n') {
					received.add(line.toString());
					String reply = line.toString().equals("ping \r\n") ? pong : "reply to " + line.toString().trim();
					out.write((reply + "\r\n").getBytes());
					out.flush();
					line.setLength(0);
				}
			}
			// Added only on a clean end of stream; a reset connection adds nothing.
			received.add("closed");
		} catch (IOException e) {
			// connection reset
		}
	}

	/** The fields in the order the window adds them: WaiterNr, ArtNr, TableNr, Count, CustomNr, IP */
	void type(String... texts) {
		// Passing fewer texts than fields leaves the rest unchanged, so five texts keep the IP
		// field.
		for (int i = 0; i < texts.length; i++) {
			fields.get(i).setText(texts[i]);
		}
	}

	JButton button(String text) {
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(text)) {
				return (JButton) c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	void click(String text) throws Exception {
		// The listener runs on the event thread and finishes before this returns, so the status
		// read next reflects the click.
		SwingUtilities.invokeAndWait(button(text)::doClick);
	}

	String next() throws InterruptedException {
		// Null after one second means the server received nothing.
		return received.poll(1, TimeUnit.SECONDS);
	}

	void connect() throws Exception {
		type("", "", "", "", "", "127.0.0.1");
		click("Connect");
		assertEquals("ping \r\n", next());
	}

	@Test
	public void windowHoldsFieldsAndButtons() throws Exception {
		assertEquals(6, fields.size());
		assertEquals("", status.getText());
		button("Connect");
		button("Send");
		button("Close Connection");
	}

	@Test
	public void connectAnswersForMissingServerEmptyIpAndPong() throws Exception {
		type("", "", "", "", "", "127.0.0.1");
		click("Connect");
		assertEquals("Connection failed.", status.getText());

		pong = "pong?";
		startServer();
		type("", "", "", "", "", "");
		click("Connect");
		assertEquals("Tippen Sie eine IP-Adresse ein.", status.getText());
		// An empty IP must not reach the server at all.
		assertNull(next());
		connect();
		// A wrong pong counts as failure, and the server then sees the socket closed.
		assertEquals("Connection failed.", status.getText());
		assertEquals("closed", next());

		pong = "pong";
		connect();
		assertEquals("Connected with : 127.0.0.1", status.getText());
		click("Connect");
		// A second Connect while connected: the next two lines, in either order, must include the
		// first connection's "closed".
		assertTrue(Arrays.asList(next(), next()).contains("closed"));
	}

	@Test
	public void sendBooksOneLineAndShowsReply() throws Exception {
		type("7", "12", "4", "2", "99");
		click("Send");
		assertEquals("Connection lost.", status.getText());

		startServer();
		connect();
		type("7", "12", "4", "2", "99");
		click("Send");
		assertEquals("dddebit 7 12 4 2 99\r\n", next());
		assertEquals("reply to dddebit 7 12 4 2 99", status.getText());

		type("7", "12", "4", "3a", "99");
		click("Send");
		// A count that isn't a number is rejected before anything is sent.
		assertEquals("Geben Sie Zahlen!! ein.", status.getText());
		assertNull(next());
	}

	@Test
	public void closeEndsConnectionAndLaterSendIsLost() throws Exception {
		startServer();
		connect();
		click("Close Connection");
		assertEquals("", status.getText());
		assertEquals("closed", next());
		type("7", "12", "4", "2", "99");
		click("Send");
		assertEquals("Connection lost.", status.getText());
	}

	@Test
	public void debitBuildsTheBookingLine() {
		ZenneZa schank = new VirtuellSchankimpl();
		assertEquals("dddebit 7 12 4 2 99", schank.debit(7, 12, 4, 2, 99));
	}
}
