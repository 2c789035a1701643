package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import mbro.mobile.voucher.VoucherQMIDlet;

/**
 * Each test opens the shipped JAD in MicroEmulator (Headless, in this JVM, record stores in
 * memory) and drives the MIDlet through its own screens and commands, as a user would; SMS go
 * through the loopback network of stubs/.
 */
public abstract class PhoneTest {

	public static final int PORT = 16001; // the JAD's Default-Port
	public VoucherQMIDlet midlet;
	private DatagramSocket outbox;


	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which goes to the SMS stub through
		// sms.outbox.port so that sent SMS arrive here.
		this.outbox = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		// With this timeout, smsOut() fails with SocketTimeoutException after five seconds instead
		// of hanging when nothing was sent.
		this.outbox.setSoTimeout(5000);
		System.setProperty("sms.outbox.port", String.valueOf(this.outbox.getLocalPort()));
		Headless.main(new String[] { "--appclassloader", "system", "mbro.mobile.voucher.VoucherQMIDlet", "--propertiesjad",
				"src/main/jad/VoucherQ.jad" });
		this.midlet = (VoucherQMIDlet) MIDletBridge.getCurrentMIDlet();
		// Tests begin only once the main menu shows.
		this.waitFor(this.midlet.mainMenu);
	}


	private DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess();
	}


	public Displayable current() {
		return this.display().getCurrent();
	}


	private void waitUntil(BooleanSupplier ok) throws InterruptedException {
		// Polls at most 100 times, 50 ms apart, which is about five seconds, and then returns
		// without failing; the caller's next step reports the timeout.
		for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}


	/** Waits until the screen of that title is shown, and returns it. */
	public Displayable screen(String title) throws InterruptedException {
		this.waitUntil(() -> title.equals(this.current().getTitle()));
		return this.current();
	}


	public void waitFor(Displayable d) throws InterruptedException {
		this.waitUntil(() -> this.current() == d);
	}


	/** The labels of the current screen's commands. */
	public String commands() {
		StringBuffer labels = new StringBuffer();
		Enumeration e = this.display().getCurrentUI().getCommandsUI().elements();
		while (e.hasMoreElements()) {
			labels.append(((CommandUI) e.nextElement()).getCommand().getLabel()).append(',');
		}
		return labels.toString();
	}


	/** Presses the command of that label, once a screen that has it shows. */
	public void press(String label) throws InterruptedException {
		// Matching "label," keeps "Cek" from matching a command labelled "Cek Saldo".
		this.waitUntil(() -> this.commands().contains(label + ","));
		Displayable d = this.current();
		Enumeration e = this.display().getCurrentUI().getCommandsUI().elements();
		while (e.hasMoreElements()) {
			Command c = ((CommandUI) e.nextElement()).getCommand();
			if (c.getLabel().equals(label)) {
				this.display().commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + d.getTitle());
	}


	/** Selects a row of the current list. */
	public void select(int index) {
		List list = (List) this.current();
		// Selecting a row fires no command by itself, so SELECT_COMMAND is sent the way a select
		// key would send it.
		list.setSelectedIndex(index, true);
		this.display().commandAction(List.SELECT_COMMAND, list);
	}


	/** The text of the alert that shows now, which is then dismissed. */
	public String alert() throws InterruptedException {
		this.waitUntil(() -> this.current() instanceof Alert);
		String text = ((Alert) this.current()).getString();
		this.press("OK");
		// Waits for the alert to close, so the next step sees the screen underneath it.
		this.waitUntil(() -> !(this.current() instanceof Alert));
		return text;
	}


	public void smsIn(String sender, String text) throws Exception {
		byte[] data = (sender + "\n" + text).getBytes("UTF-8");
		// Sent to the fixed PORT the MIDlet listens on; the stub takes the text before the first
		// newline as the sender.
		new DatagramSocket().send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), PORT));
	}


	/** The next SMS that left the phone, as "NUMBER\nTEXT". */
	public String smsOut() throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
		this.outbox.receive(p);
		return new String(p.getData(), 0, p.getLength(), "UTF-8");
	}


	/** Exit from the main menu, unless the MIDlet has ended already. */
	@After
	public void exit() throws InterruptedException {
		// A test that has already exited, as exitClosesThePortAndEnds does, must not press Exit
		// again.
		if (MIDletBridge.getCurrentMIDlet() == this.midlet) {
			this.midlet.showMainMenu();
			this.waitFor(this.midlet.mainMenu);
			this.press("Exit");
		}
		this.outbox.close();
	}
}
