package zenneZa.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

import zenneZa.ZenneZa;

/** 
 * Das ist ein virtueller Terminal im Schank, die Implementation
 * 
 * Der Schank kann mit einem PC (der Server) fest verbunden. Dort meldet
 * sich  der Ober  mit einem  eindeutigen  Token  an und teilt eine 
 * Getränkeart (genauer: ArtNr) mit sowie die abgerechnete Menge (Count),
 * den Tisch (TableNr) zu dem das Getränk gehört, sowie den Kunden (CustNr).
 *
 */

public class VirtuellSchankimpl implements ZenneZa {
	
	BufferedWriter bw ;
	BufferedReader br;
	Socket sc;
	InputStream input;
	OutputStream output;
	String reply;
	
	/**
	 *  Methode, um debit-Nachticht zusammen zu setzen
	 * */
	@Override
	public String debit(int waiterNr, int artnr, int tablenr, int count, int customernr) {
		// Fields are separated by single spaces in the order waiter, article, table, count,
		// customer. For example, (7,12,4,2,99) gives "dddebit 7 12 4 2 99". The line end is added
		// in send.
		return "dddebit "+waiterNr +" "+ artnr +" " +tablenr +" "+count+" "+ customernr;
	}
	
	/**
	 * Methode für Verbinden mit Server
	 * */
	Boolean connect(String hostName, int portNumber) {
		// A connection still open from an earlier Connect is closed first.
		if(sc != null) {
			close();
		}
		try {

			sc = new Socket(hostName, portNumber);
			input = sc.getInputStream();
			output = sc.getOutputStream();
			
			bw = new BufferedWriter(new OutputStreamWriter(output));
			bw.write("ping \r\n");
			bw.flush();
			
			br = new BufferedReader(new InputStreamReader(input));
			
			//gucken, ob es pong ist
			String pong =br.readLine();
			// Only an exact "pong" counts as success. On any other reply the socket is closed and
			// false is returned.
			if("pong".equals(pong)){
				return true;
			}else {
				close();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			if(sc != null) {
				close();
			}
		}
		return false;
	}
	
	
	
	/**
	 * Methode um Daten zu Sevrver zu senden 
	 * */
	String send(String debit) {
		// Without any connection there is nothing to send to.
		if(bw == null) {
			return "Connection lost.";
		}
		try {

			// Each message ends with CRLF, and each one waits for exactly one reply line.
			bw.write(debit + "\r\n");
			 bw.flush();
			 reply = br.readLine();
					
		} catch (IOException e1) {
				// The field reply otherwise keeps the last reply.
				reply = "Connection lost.";
				e1.printStackTrace();
		}		
		return reply;
	}
	

	
	
	/**
	 * Methode zum  Verbindung lösen mit dem Server 
	 * */
	void close() {
		try {	
			output.close();
			input.close();
			sc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


}
