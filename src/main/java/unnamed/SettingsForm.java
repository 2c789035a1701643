/*
 * Lets the user edit the shared Settings object: which of five SMS center numbers to use, the auto
 * PIN and auto inbox clearing options, the PIN and the five numbers. loadSettings copies Settings
 * into the widgets, and saveSettings copies the widgets back. Simpan persists the values through
 * Settings.save and reports the result over the main menu. Kembali returns without saving, and
 * edits reach Settings only through saveSettings.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import mbro.mobile.voucher.VoucherQMIDlet;

public final class SettingsForm extends Form implements CommandListener {
	private VoucherQMIDlet midlet;
	private final ChoiceGroup options, smsCenters;
	private final Command saveCommand = new Command("Simpan", Command.OK, 2);
	private final Command backCommand = new Command("Kembali", Command.BACK, 1);
	/**
	 * The PIN field uses the midlet's pinFlags, so the midlet must set them before it builds this
	 * form.
	 */
	private final TextField pin, smsc1, smsc2, smsc3, smsc4, smsc5;
	private Settings settings;


	public SettingsForm(VoucherQMIDlet m, Settings s) {
		super("Pengaturan");
		this.midlet = m;
		this.settings = s;		

		// Option index 0 is the auto PIN flag and index 1 the auto clear inbox flag, in both
		// loadSettings and saveSettings.
		this.options = new ChoiceGroup("Lain-lain", Choice.MULTIPLE);
		this.smsCenters = new ChoiceGroup("SMS Center", Choice.EXCLUSIVE);
		// Entry order fixes the mapping: index i stands for smsCenter i + 1.
		this.smsCenters.append("SMS Center 1", null);
		this.smsCenters.append("SMS Center 2", null);

		this.smsCenters.append("SMS Center 3", null);

		this.smsCenters.append("SMS Center 4", null);

		this.smsCenters.append("SMS Center 5", null);

		this.options.append("Isikan PIN Otomatis", null);
		this.options.append("Hapus Inbox Otomatis", null);

		this.pin = new TextField("PIN Anda","", 50, m.pinFlags);
		this.smsc1 = new TextField("Nomor SMS-C 1", "", 20, TextField.PHONENUMBER);
		this.smsc2 = new TextField("Nomor SMS-C 2", "", 20, TextField.PHONENUMBER);
		this.smsc3 = new TextField("Nomor SMS-C 3", "", 20, TextField.PHONENUMBER);
		this.smsc4 = new TextField("Nomor SMS-C 4", "", 20, TextField.PHONENUMBER);
		this.smsc5 = new TextField("Nomor SMS-C 5", "", 20, TextField.PHONENUMBER);

		this.append(this.smsCenters);
		this.append(this.options);
		this.append(this.pin);
		this.append(this.smsc1);
		this.append(this.smsc2);
		this.append(this.smsc3);
		this.append(this.smsc4);
		this.append(this.smsc5);
		this.addCommand(this.saveCommand);
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
		// The widgets hold the stored values from the start instead of the empty defaults above.
		this.loadSettings();
	}


	public final void loadSettings() {
		this.pin.setString(this.settings.pin);
		this.smsc1.setString(this.settings.smsc1);
		this.smsc2.setString(this.settings.smsc2);
		this.smsc3.setString(this.settings.smsc3);
		this.smsc4.setString(this.settings.smsc4);
		this.smsc5.setString(this.settings.smsc5);
		// smsCenter is 1-based and must be 1 to 5, since setSelectedIndex throws
		// IndexOutOfBoundsException outside 0 to 4. For example, smsCenter 3 selects "SMS Center
		// 3" at index 2.
		this.smsCenters.setSelectedIndex(this.settings.smsCenter - 1, true);
		this.options.setSelectedIndex(0, this.settings.autoPin);
		this.options.setSelectedIndex(1, this.settings.autoClearInbox);
	}


	private void saveSettings() {
		this.settings.pin = this.pin.getString();
		this.settings.smsc1 = this.smsc1.getString();
		this.settings.smsc2 = this.smsc2.getString();
		this.settings.smsc3 = this.smsc3.getString();
		this.settings.smsc4 = this.smsc4.getString();
		this.settings.smsc5 = this.smsc5.getString();
		// An exclusive group with entries always has one selection; for example, index 4 stores 5.
		this.settings.smsCenter = this.smsCenters.getSelectedIndex() + 1;
		this.settings.autoPin = this.options.isSelected(0);
		this.settings.autoClearInbox = this.options.isSelected(1);
	}


	public final void commandAction(Command c, Displayable d) {
		if (c == this.backCommand) {
			this.midlet.showMainMenu();
			return;
		}
		if (c == this.saveCommand) {
			int result;
			this.saveSettings();
			// save returns a status. 2 and 1 select the two success messages, and any other value
			// reports failure. Every case returns to the main menu.
			result = this.settings.save();
			if (result == 2) {
				this.midlet.showMessage("Data diperbarui", true);
			} else if (result == 1) {
				this.midlet.showMessage("Database baru disimpan", true);
			} else {
				this.midlet.showMessage("Gagal disimpan", true);
			}
		}
	}
}
