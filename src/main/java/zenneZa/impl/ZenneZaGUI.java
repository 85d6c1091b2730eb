/*
 * Desktop window that lets a user connect to a server at a typed address, enter five whole
 * numbers, send them as one debit line and see the server's reply in a status label. All three
 * button listeners share one VirtuellSchankimpl instance, which holds the socket with its reader
 * and writer, so Send and Close Connection act on whatever connection Connect last opened. Without
 * a prior connection, send returns "Connection lost." instead of a server reply. Each listener
 * writes its outcome to the same status label, replacing the previous text.
 */
package zenneZa.impl;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

/** 
 * Das ist ein virtueller Terminal im Schank, mit GUI.
 * 
 * Der Schank kann mit einem PC (der Server) fest verbunden. Dort meldet
 * sich  der Ober  mit einem  eindeutigen  Token  an und teilt eine 
 * Getränkeart (genauer: ArtNr) mit sowie die abgerechnete Menge (Count),
 * den Tisch (TableNr) zu dem das Getränk gehört, sowie den Kunden (CustNr).
 *
 */


public class ZenneZaGUI extends JFrame {

	/**
	 * Single connection holder for the window's lifetime; a repeated Connect reuses it, and its
	 * connect closes any earlier socket before opening a new one.
	 */
	private VirtuellSchankimpl schank = new VirtuellSchankimpl();
	
	private JPanel contentPane;
	private JTextField textFieldWaiterNr;
	private JTextField textFieldArtNr;
	private JTextField textFieldTableNr;
	private JTextField textFieldCount;
	private JTextField textFieldCustomNr;
	/**
	 * Last values parsed by Send; parsing stops at the first bad field, so fields before it hold
	 * the new values and the rest keep older ones.
	 */
	private int waiterNr;
	int artNr;
	int tableNr;
	int count;
	int customerNr;
	private JTextField textFieldIP;
	/**
	 * Address from the last Connect click with non-empty text, kept even when that connection
	 * failed.
	 */
	String ip;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the frame on the Swing event dispatch thread; an exception thrown while
		// constructing is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ZenneZaGUI frame = new ZenneZaGUI();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public ZenneZaGUI() {
		

		// Closing the window ends the JVM; the frame starts at 100,100 with a size of 450 by 300
		// pixels.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// SpringLayout places every component by edge constraints; a negative offset against an
		// EAST or SOUTH edge measures inward from that edge.
		SpringLayout sl_contentPane = new SpringLayout();
		contentPane.setLayout(sl_contentPane);
		
		JButton btnConnect = new JButton("Connect");
		// Top at 39 and bottom at 76 from the pane's top give Connect a fixed height of 37 pixels.
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnConnect, 39, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnConnect, 76, SpringLayout.NORTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnConnect, -292, SpringLayout.EAST, contentPane);
		contentPane.add(btnConnect);
		
		textFieldWaiterNr = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.WEST, textFieldWaiterNr, 33, SpringLayout.WEST, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldWaiterNr, -321, SpringLayout.EAST, contentPane);
		// Connect's left edge follows the WaiterNr field, and Send's left edge follows Connect, so
		// the left column lines up.
		sl_contentPane.putConstraint(SpringLayout.WEST, btnConnect, 0, SpringLayout.WEST, textFieldWaiterNr);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, textFieldWaiterNr, -85, SpringLayout.SOUTH, contentPane);
		contentPane.add(textFieldWaiterNr);
		textFieldWaiterNr.setColumns(10);
		
		textFieldArtNr = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.WEST, textFieldArtNr, 107, SpringLayout.WEST, contentPane);
		// The other four input fields copy this field's top edge, so all five sit on one row;
		// TableNr, Count and CustomNr each start 6 pixels right of their neighbour.
		sl_contentPane.putConstraint(SpringLayout.NORTH, textFieldArtNr, 0, SpringLayout.NORTH, textFieldWaiterNr);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldArtNr, 74, SpringLayout.EAST, textFieldWaiterNr);
		contentPane.add(textFieldArtNr);
		textFieldArtNr.setColumns(10);
		
		textFieldTableNr = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.NORTH, textFieldTableNr, 0, SpringLayout.NORTH, textFieldWaiterNr);
		sl_contentPane.putConstraint(SpringLayout.WEST, textFieldTableNr, 6, SpringLayout.EAST, textFieldArtNr);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldTableNr, -173, SpringLayout.EAST, contentPane);
		contentPane.add(textFieldTableNr);
		textFieldTableNr.setColumns(10);
		
		textFieldCount = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.NORTH, textFieldCount, 0, SpringLayout.NORTH, textFieldWaiterNr);
		sl_contentPane.putConstraint(SpringLayout.WEST, textFieldCount, 6, SpringLayout.EAST, textFieldTableNr);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldCount, 323, SpringLayout.WEST, contentPane);
		contentPane.add(textFieldCount);
		textFieldCount.setColumns(10);
		
		textFieldCustomNr = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.NORTH, textFieldCustomNr, 0, SpringLayout.NORTH, textFieldWaiterNr);
		sl_contentPane.putConstraint(SpringLayout.WEST, textFieldCustomNr, 6, SpringLayout.EAST, textFieldCount);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldCustomNr, 397, SpringLayout.WEST, contentPane);
		contentPane.add(textFieldCustomNr);
		textFieldCustomNr.setColumns(10);
		
		// Shared status label reaching from 26 pixels right of Connect to the right edge of the
		// CustomNr field, with Connect's height; every listener reports here.
		JLabel lblStatus = new JLabel("");
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblStatus, 0, SpringLayout.NORTH, btnConnect);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblStatus, 26, SpringLayout.EAST, btnConnect);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblStatus, 0, SpringLayout.SOUTH, btnConnect);
		sl_contentPane.putConstraint(SpringLayout.EAST, lblStatus, 0, SpringLayout.EAST, textFieldCustomNr);
		contentPane.add(lblStatus);
		
		JLabel lblWaiternr = new JLabel("WaiterNr");
		sl_contentPane.putConstraint(SpringLayout.WEST, lblWaiternr, 0, SpringLayout.WEST, btnConnect);
		// WaiterNr's label sits 6 pixels above its field, and the other field labels copy this
		// label's top edge.
		sl_contentPane.putConstraint(SpringLayout.SOUTH, lblWaiternr, -6, SpringLayout.NORTH, textFieldWaiterNr);
		contentPane.add(lblWaiternr);
		
		JLabel lblArtNr = new JLabel("ArtNr");
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblArtNr, 0, SpringLayout.NORTH, lblWaiternr);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblArtNr, 23, SpringLayout.EAST, lblWaiternr);
		contentPane.add(lblArtNr);
		
		JLabel lblTableNr = new JLabel("TableNr");
		sl_contentPane.putConstraint(SpringLayout.EAST, lblArtNr, -44, SpringLayout.WEST, lblTableNr);
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblTableNr, 0, SpringLayout.NORTH, lblWaiternr);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblTableNr, 0, SpringLayout.WEST, textFieldTableNr);
		contentPane.add(lblTableNr);
		
		JLabel lblCount = new JLabel("Count");
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblCount, 0, SpringLayout.NORTH, lblWaiternr);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblCount, 0, SpringLayout.WEST, textFieldCount);
		contentPane.add(lblCount);
		
		JLabel lblCustomNr = new JLabel("CustomNr");
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblCustomNr, 0, SpringLayout.NORTH, lblWaiternr);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblCustomNr, 0, SpringLayout.WEST, textFieldCustomNr);
		contentPane.add(lblCustomNr);
		
		JButton btnSend = new JButton("Send");
		// Send fills the band from 47 to 10 pixels above the pane's bottom, 37 pixels high like
		// Connect, and takes Connect's left and right edges.
		sl_contentPane.putConstraint(SpringLayout.NORTH, btnSend, -47, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.WEST, btnSend, 0, SpringLayout.WEST, btnConnect);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnSend, -10, SpringLayout.SOUTH, contentPane);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnSend, 0, SpringLayout.EAST, btnConnect);
		contentPane.add(btnSend);
		
		JButton btnCloseConnection = new JButton("Close Connection");
		sl_contentPane.putConstraint(SpringLayout.WEST, btnCloseConnection, 0, SpringLayout.WEST, textFieldCount);
		sl_contentPane.putConstraint(SpringLayout.SOUTH, btnCloseConnection, 0, SpringLayout.SOUTH, btnSend);
		sl_contentPane.putConstraint(SpringLayout.EAST, btnCloseConnection, -15, SpringLayout.EAST, contentPane);
		contentPane.add(btnCloseConnection);
		
		textFieldIP = new JTextField();
		sl_contentPane.putConstraint(SpringLayout.NORTH, textFieldIP, 13, SpringLayout.NORTH, contentPane);
		// The IP field's bottom stays 9 pixels above the status label, so it sits in the strip
		// above Connect.
		sl_contentPane.putConstraint(SpringLayout.SOUTH, textFieldIP, -9, SpringLayout.NORTH, lblStatus);
		sl_contentPane.putConstraint(SpringLayout.EAST, textFieldIP, -34, SpringLayout.EAST, contentPane);
		contentPane.add(textFieldIP);
		textFieldIP.setColumns(10);
		
		JLabel lblIp = new JLabel("IP:");
		sl_contentPane.putConstraint(SpringLayout.NORTH, lblIp, 1, SpringLayout.NORTH, textFieldIP);
		sl_contentPane.putConstraint(SpringLayout.WEST, lblIp, -45, SpringLayout.WEST, textFieldIP);
		sl_contentPane.putConstraint(SpringLayout.EAST, lblIp, -6, SpringLayout.WEST, textFieldIP);
		contentPane.add(lblIp);
		
		

		btnConnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only non-empty text is tried as an address; the port is fixed at 5001, and
				// connect returns true only when the server answers its ping with exactly "pong".
				// The call runs on the event thread and waits there for that reply.
				if(textFieldIP.getText()!=null && !textFieldIP.getText().isEmpty()) {
					ip = textFieldIP.getText();
					if(schank.connect(ip, 5001)){
					lblStatus.setText("Connected with : " + ip);
					}else {
						lblStatus.setText("Connection failed." );
					}
					
				}else {
					lblStatus.setText("Tippen Sie eine IP-Adresse ein.");
				}
			}
		});
		
		
		
		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Fields are parsed in order; for example WaiterNr 3, ArtNr 12, TableNr 4,
					// Count 2, CustomNr 7 produce the line "dddebit 3 12 4 2 7". Any exception in
					// this block, such as from an empty or non-numeric field, shows the number
					// prompt instead, and nothing is sent if parsing failed.
					waiterNr = Integer.parseInt(textFieldWaiterNr.getText());
					artNr = Integer.parseInt(textFieldArtNr.getText());
					tableNr = Integer.parseInt(textFieldTableNr.getText());  
					count = Integer.parseInt(textFieldCount.getText());
					customerNr = Integer.parseInt(textFieldCustomNr.getText());
					String debit = schank.debit(waiterNr, artNr, tableNr, count, customerNr);
					// Echoes the outgoing line to standard output before it is sent.
					System.out.println(debit);
					// Shows the server's reply line, "Connection lost." after an IO error or
					// without a connection, or nothing if the server has closed the stream.
					lblStatus.setText(schank.send(debit));
				} catch (Exception e2) {
					// This text also replaces any earlier reply, so the previous status is lost.
					lblStatus.setText("Geben Sie Zahlen!! ein.");
				}
				
			}
		});
		
		
		btnCloseConnection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes the streams and socket but leaves the reader and writer set, so a later
				// Send fails writing to the closed socket and shows "Connection lost." until
				// Connect runs again. Before any connection the streams are still null, and close
				// catches and prints the resulting exception; the label is cleared in either case.
				schank.close();
				lblStatus.setText("");
			}
		});
		
		
		
	}
}
