package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.net.DatagramSocket;
import java.net.InetAddress;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class InboxTest {

	private Phone phone;


	@Before
	public void start() throws Exception {
		this.phone = new Phone();
	}


	@After
	public void exit() throws Exception {
		this.phone.exit();
	}


	@Test
	public void repliesAreShownAndListedNewestFirst() throws Exception {
		this.phone.smsIn("+628111", "Saldo 50000");
		assertEquals("Pesan Baru: +628111: Saldo 50000", this.phone.alert());
		this.phone.smsIn("+628222", "Transfer berhasil");
		assertEquals("Pesan Baru: +628222: Transfer berhasil", this.phone.alert());
		this.phone.press("Lihat Inbox");
		List inbox = (List) this.phone.screen("Inbox (2)");
		assertEquals("+628222: Transfer berhasil", inbox.getString(0));
		this.phone.select(1);
		assertEquals("+628111: Saldo 50000", this.phone.alert());
	}


	@Test
	public void emptyInboxSelectsNothing() throws Exception {
		this.phone.press("Lihat Inbox");
		List inbox = (List) this.phone.screen("Inbox (0)");
		this.phone.press("Pilih");
		Thread.sleep(200);
		assertSame(inbox, this.phone.current());
		this.phone.press("Cancel");
		this.phone.screen("Dealer Pulsa Maju");
	}


	@Test
	public void exitClosesThePortAndEnds() throws Exception {
		this.phone.exit();
		assertNotSame(this.phone.midlet, MIDletBridge.getCurrentMIDlet());
		new DatagramSocket(Phone.PORT, InetAddress.getLoopbackAddress()).close();
	}
}
