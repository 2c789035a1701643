package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import mbro.mobile.voucher.VoucherQMIDlet;

/**
 * A transaction: each word of its field list is the label of a field on its form, and its format
 * is the SMS text, in which each "$label" token stands for the value of the field so labelled.
 * The top-up form also has the product, shown read-only as "Produk", and its code, sent as "Kode"
 * without being shown.
 */
public final class TopupMenu {

	private VoucherQMIDlet midlet;
	private String name, format;
	private Vector labels;
	private Vector fields;


	public TopupMenu(VoucherQMIDlet m, String name, String fields, String format) {
		this.midlet = m;
		this.name = name;
		// Split on whitespace: each word becomes one field label, in the order given.
		this.labels = StringSplitter.split("\\s", fields);
		this.format = format;
	}


	public final Form createScreen(String pin) {
		return this.createForm(new Vector(), pin);
	}


	public final Form createTopupScreen(String productName, String pin, String productCode) {
		Vector flds = new Vector();
		// flag 2 shows the product read-only; flag 8 keeps its code off the form
		flds.addElement(new FormField("Produk", productName, 50, TextField.ANY, 2));
		flds.addElement(new FormField("Kode", productCode, 50, TextField.ANY, 8));
		return this.createForm(flds, pin);
	}


	/**
	 * The field labelled "PIN" takes the MIDlet's PIN flags and, when it isn't null, the pin.
	 */
	private Form createForm(Vector flds, String pin) {
		for (int i = 0; i < this.labels.size(); i++) {
			String label = this.labels.elementAt(i).toString();
			if (label.equals("PIN")) {
				flds.addElement(new FormField(label, pin, 50, this.midlet.pinFlags, 0));
			} else {
				flds.addElement(new FormField(label, "", 50, TextField.ANY, 0));
			}
		}
		// Kept so that onSubmit() can find the flag 8 fields, whose values the form never returns.
		this.fields = flds;
		FormDialog dialog = new FormDialog(this.name, flds);
		dialog.callback = this;
		return dialog.form;
	}


	/**
	 * Puts the format back together from its tokens and separators, each "$label" token replaced
	 * by that field's value; a token that names no field stays as it is.
	 */
	private String compose(Hashtable values) {
		Vector separators = new Vector();
		Vector tokens = StringSplitter.tokenize(this.format, separators);
		StringBuffer sms = new StringBuffer();
		int s = 0;
		// a format that starts with a separator has one separator more than tokens
		if (separators.size() > tokens.size()) {
			sms.append(separators.elementAt(s++));
		}
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.elementAt(i).toString();
			// Labels match case-sensitively once the "$" is stripped.
			if (token.startsWith("$") && values.containsKey(token.substring(1))) {
				token = (String) values.get(token.substring(1));
			}
			// Each token is followed by one separator. With the test format "*123*$Nomor*$Lain#"
			// and Nomor 0812, the result is "*123*0812*$Lain#"; $Lain names no field, so it stays.
			sms.append(token).append(separators.elementAt(s++));
		}
		return sms.toString();
	}


	public final void onSubmit(Hashtable values) {
		// the fields kept off the form send their own values
		Enumeration els = this.fields.elements();
		while (els.hasMoreElements()) {
			FormField fld = (FormField) els.nextElement();
			if (fld.hasFlag(8)) {
				// This overwrites any value already under the same label.
				values.put(fld.label, fld.defaultValue);
			}
		}
		final String sms = this.compose(values);
		this.midlet.showMainMenu();
		// sent once the main menu shows, so that the alert on the send comes over it
		this.midlet.display.callSerially(new Runnable() {
			public void run() {
				TopupMenu.this.midlet.smsController.sendSms(sms);
			}
		});
	}


	public final void onCancel() {
		this.midlet.showMainMenu();
	}
}
