/*
 * Sets up the application. The constructor shows a splash screen and builds the product menu from
 * application properties. It also adds one command per configured sub menu and prepares the shared
 * alerts, the settings form and the inbox list. startApp then swaps the splash for the main menu
 * and opens the SMS gateway. commandAction handles every command from the main menu and the inbox
 * list by comparing command references, and hands product selection back to the main menu's own
 * handler. Other classes call back into the show methods and read the public smsController,
 * catalog and pinFlags fields.
 */
package mbro.mobile.voucher;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ProductList;
import unnamed.SettingsForm;
import unnamed.SmsController;
import unnamed.SplashCanvas;
import unnamed.StringSplitter;
import unnamed.TopupMenu;
import unnamed.VoucherCatalog;

public class VoucherQMIDlet extends MIDlet implements CommandListener {

	/**
	 * Commands are matched by reference in commandAction, so exitCommand and cancelCommand act
	 * differently even though both are EXIT type with priority 1.
	 */
	private final Command settingsCommand, inboxCommand, exitCommand, selectCommand, cancelCommand;
	public VoucherCatalog catalog;

	public ProductList mainMenu;
	public Display display;
	public SettingsForm settingsForm;
	public SmsController smsController;
	public Alert infoAlert, errorAlert;
	private TopupMenu topupMenu;
	/**
	 * menus and menuCommands are parallel arrays: the command at index i opens the screen of
	 * menus[i].
	 */
	private TopupMenu[] menus;
	private Command[] menuCommands;
	/**
	 * TextField constraint bits for PIN entry. SettingsForm's constructor reads them, so they are
	 * set below before settingsForm is created.
	 */
	public int pinFlags;
	private boolean logEnabled = true;
	public List inboxList;


	private void log(String text) {
		if (this.logEnabled) {
			System.out.println(text);
		}
	}


	public VoucherQMIDlet() {
		String menudata;
		String[] m;

		this.display = Display.getDisplay(this);
		SplashCanvas sc = new SplashCanvas(getAppProperty("App-ID"));
		this.display.setCurrent(sc);


		this.infoAlert = new Alert("Info", null, null, AlertType.INFO);
		this.infoAlert.setTimeout(3000);
		this.errorAlert = new Alert("Error", null, null, AlertType.ERROR);
		this.errorAlert.setTimeout(Alert.FOREVER);

		this.smsController = new SmsController(this);
		this.catalog = new VoucherCatalog(this);
		this.mainMenu = this.catalog.buildMainMenu();
		// This class becomes the main menu's listener below. With its back and action commands
		// removed, a product selection on the main menu opens a sub menu instead of the top-up
		// screen.
		this.mainMenu.detachCommands();

		this.exitCommand = new Command("Exit", Command.EXIT, 1);

		// PIN input is always masked; optionally numeric only
		menudata = getAppProperty("PIN-Format");
		this.pinFlags = TextField.PASSWORD;
		if ("num".equals(menudata)) {
			this.pinFlags |= TextField.NUMERIC;
		}
		log("pin set.");

		// JAD set must have this info
		int numberOfSubmenus = Integer.parseInt(getAppProperty("MENU-count"));
		// Integer.parseInt throws NumberFormatException when MENU-count is absent or not a number,
		// so construction fails without it.
		this.menus = new TopupMenu[numberOfSubmenus];
		this.menuCommands = new Command[numberOfSubmenus];

		// now create sub menus
		for (int i = 0; i < numberOfSubmenus; i++) {
			// parse menu setup, and construct TopupMenu object
			menudata = getAppProperty("MENU-" + (i + 1));
			// Each MENU-n value needs at least three '|'-separated fields, and the first becomes
			// the command label. The splitter drops a trailing empty field, so "A|B|" yields two
			// fields and m[2] throws ArrayIndexOutOfBoundsException.
			m = StringSplitter.splitToArray("|", menudata);
			this.menus[i] = new TopupMenu(this, m[0], m[1], m[2]);
			// Command priority follows the menu number, so MENU-1 is offered first.
			this.menuCommands[i] = new Command(m[0], Command.ITEM, i + 1);
			this.mainMenu.addCommand(this.menuCommands[i]);
		}
		log("smssets set.");

		// sms setting for topup menu
		menudata = getAppProperty("SMS-Format");
		// SMS-Format needs at least two '|'-separated fields, which become the last two arguments
		// of the top-up menu.
		m = StringSplitter.splitToArray("|", menudata);
		this.topupMenu = new TopupMenu(this, "isiulang", m[0], m[1]);
		log("topup set.");

		// our menu system
		this.inboxCommand = new Command("Lihat Inbox", Command.ITEM, 14);
		this.settingsCommand = new Command("Pengaturan", Command.ITEM, 15);
		this.selectCommand = new Command("Pilih", Command.OK, 2);
		this.mainMenu.addCommand(this.exitCommand);
		this.mainMenu.addCommand(this.inboxCommand);
		this.mainMenu.addCommand(this.settingsCommand);
		this.mainMenu.setCommandListener(this);
		log("main set.");

		this.cancelCommand = new Command("Cancel", Command.EXIT, 1);

		this.settingsForm = new SettingsForm(this, this.smsController.settings);
		this.inboxList = new List("Inbox", Choice.IMPLICIT);
		this.inboxList.addCommand(this.cancelCommand);
		this.inboxList.addCommand(this.selectCommand);
		this.inboxList.setCommandListener(this);
		
	}


	public final void showMainMenu() {
		this.display.setCurrent(this.mainMenu);
	}


	/**
	 * A product list calls this when "Beli Voucher" fires. The saved PIN is passed only when
	 * autoPin is on, otherwise null.
	 */
	public final void showTopup(String productName, String productCode) {
		String pin = null;
		if (this.smsController.settings.autoPin) {
			pin = this.smsController.settings.pin;
		}
		this.display.setCurrent(this.topupMenu.createTopupScreen(productName, pin, productCode));
	}


	public final void showInfoOn(String text, Displayable dis) {
		// The info alert is shared with showInfo, which sets 3000 ms, so the timeout is reset to
		// FOREVER here on every call. After the alert is dismissed, the display moves to dis.
		this.infoAlert.setTimeout(Alert.FOREVER);
		this.infoAlert.setString(text);
		this.display.setCurrent(this.infoAlert, dis);
	}


	public final void showMessage(String text, boolean status) {
		// When status is true the main menu follows the alert; when false, the screen already
		// showing does. SettingsForm passes true, so the form closes after a save.
		Displayable dis = status ? this.mainMenu : this.display.getCurrent();
		this.showInfoOn(text, dis);
	}


	public final void showInfo(String text) {
		this.infoAlert.setTimeout(3000);
		this.infoAlert.setString(text);
		this.display.setCurrent(this.infoAlert, this.display.getCurrent());
	}


	public final void showError(String text) {
		this.errorAlert.setString(text);
		this.display.setCurrent(this.errorAlert, this.display.getCurrent());
	}


	/**
	 * The gateway is closed only if one exists. notifyDestroyed does not call destroyApp itself,
	 * so destroyApp is called first.
	 */
	public final void exit() {
		if (this.smsController.gateway != null) {
			this.smsController.gateway.close();
		}
		destroyApp(true);
		notifyDestroyed();
	}


	/**
	 * The splash screen is replaced by the main menu before the gateway is opened.
	 */
	public void startApp() throws MIDletStateChangeException {
		this.showMainMenu();
		this.smsController.openGateway();
	}


	public void pauseApp() {
	}


	public void destroyApp(boolean unconditional) {
	}


	/**
	 * Checks run in a fixed order: global commands first, then screen-specific selections, then
	 * the sub menu commands. A command matching none of them is ignored.
	 */
	public void commandAction(Command c, Displayable d) {

		// exit command
		if (c == this.exitCommand) {
			this.exit();
			return;
		}

		// cancelCommand cmd
		if (c == this.cancelCommand) {
			this.showMainMenu();
			return;
		}

		// view inbox command
		if (c == this.inboxCommand) {
			this.catalog.fillList(this.inboxList);
			// The title shows the message count, for example "Inbox (3)".
			this.inboxList.setTitle("Inbox (" + this.inboxList.size() + ")");
			this.display.setCurrent(this.inboxList);
			return;
		}

		// config settings, display
		if (c == this.settingsCommand) {
			// Reloading discards any edits left unsaved the last time the form was shown.
			this.settingsForm.loadSettings();
			this.display.setCurrent(this.settingsForm);
			return;
		}

		// user click message inside inbox, display as alert
		if (d == this.inboxList && (c == List.SELECT_COMMAND || c == this.selectCommand)) {
			// An empty list has no selection (getSelectedIndex returns -1), so nothing is shown.
			// List positions match message indexes because fillList fills the list in message
			// order.
			if (this.inboxList.size() > 0) {
				int index = this.inboxList.getSelectedIndex();
				String msg = this.smsController.getMessage(index).toString();
				this.showInfoOn(msg, this.inboxList);
			}
			return;
		}

		// selection in the main menu is handled by the menu itself
		if (d == this.mainMenu && c == List.SELECT_COMMAND) {
			// The midlet replaced the list's own listener, so selection is forwarded to
			// ProductList.commandAction.
			this.mainMenu.commandAction(c, d);
			return;
		}

		// must be one of sub menu cmd.
		for (int i = 0; i < this.menuCommands.length; i++) {
			if (this.menuCommands[i] == c) {
				// The PIN is prefilled only when autoPin is on, the same rule as showTopup.
				String pin = null;
				if (this.smsController.settings.autoPin) {
					pin = this.smsController.settings.pin;
				}
				this.display.setCurrent(this.menus[i].createScreen(pin));
				return;
			}
		}
	}
}
