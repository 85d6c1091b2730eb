package zenneZa;

/** 
 * Das ist ein virtueller Terminal im Schank
 * 
 * Der Schank kann mit einem PC (der Server) fest verbunden. Dort meldet
 * sich  der Ober  mit einem  eindeutigen  Token  an und teilt eine 
 * Getränkeart (genauer: ArtNr) mit sowie die abgerechnete Menge (Count),
 * den Tisch (TableNr) zu dem das Getränk gehört, sowie den Kunden (CustNr).
 *
 */


public interface ZenneZa {
	/**
	 * Only builds the booking message text for one drink order; sending it to the server is a
	 * separate step.
	 */
	String debit(int waiterToken , int ArtNr , int TableNr , int Count , int CustNr);

}
