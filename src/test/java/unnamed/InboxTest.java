/*
 * Checks the inbox: each SMS sent in over the loopback port raises an alert and is listed newest
 * first, Pilih on an empty inbox keeps its screen, and Exit ends the MIDlet and frees the port.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InboxTest extends PhoneTest {

	@Test
	public void repliesAreShownAndListedNewestFirst() throws Exception {
		this.smsIn("+628111", "Saldo 50000");
		assertEquals("Pesan Baru: +628111: Saldo 50000", this.alert());
		this.smsIn("+628222", "Transfer berhasil");
		assertEquals("Pesan Baru: +628222: Transfer berhasil", this.alert());
		this.press("Lihat Inbox");
		List inbox = (List) this.screen("Inbox (2)");
		// The message sent second is row 0, so the newest comes first.
		assertEquals("+628222: Transfer berhasil", inbox.getString(0));
		this.select(1);
		assertEquals("+628111: Saldo 50000", this.alert());
	}


	@Test
	public void emptyInboxSelectsNothing() throws Exception {
		this.press("Lihat Inbox");
		List inbox = (List) this.screen("Inbox (0)");
		this.press("Pilih");
		// Gives Pilih time to change the screen before checking that it did not.
		Thread.sleep(200);
		assertSame(inbox, this.current());
		this.press("Cancel");
		this.screen("Dealer Pulsa Maju");
	}


	@Test
	public void exitClosesThePortAndEnds() throws Exception {
		this.exit();
		assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
		// Binding PORT again succeeds only once the MIDlet's receiving socket on it has been
		// closed.
		new DatagramSocket(PORT, InetAddress.getLoopbackAddress()).close();
	}
}
