/*
 * Builds a form from a vector of FormField descriptions and reports the user's choice to a
 * TopupMenu callback. buildForm turns each visible field into either a read-only StringItem or an
 * editable TextField and records its position on the field. On OK, collectValues gathers every
 * item's text keyed by label and clears the form, and onSubmit receives that table. Cancel calls
 * onCancel instead. Neither command does anything until callback is assigned.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class FormDialog implements CommandListener {

	public TopupMenu callback;
	private Command confirmCommand, cancelCommand;
	public Form form;
	/**
	 * Nothing in this class changes this flag, so every submit blanks the form for its next use.
	 */
	private boolean clearOnSubmit = true;


	public FormDialog(String title, Vector fields) {
		// With an empty prefill table, each field starts from its defaultValue.
		this.buildForm(title, fields, new Hashtable(), "OK", "Cancel");
	}


	private void buildForm(String title, Vector fields, Hashtable prefills, String confirmText, String declineText) {
		this.form = new Form(title);
		this.confirmCommand = new Command(confirmText, Command.OK, 1);
		this.cancelCommand = new Command(declineText, Command.CANCEL, 1);
		this.form.addCommand(this.confirmCommand);
		this.form.addCommand(this.cancelCommand);
		this.form.setCommandListener(this);
		Enumeration els = fields.elements();
		while (els.hasMoreElements()) {
			FormField fld = (FormField) els.nextElement();
			// fields with flag 8 are not displayed on form.
			if (fld.hasFlag(8)) {
				continue;
			}

			// initialize with default value
			String prefill = fld.defaultValue;

			// prefill field with known value, if any
			if (prefills.containsKey(fld.label)) {
				// A prefill keyed by the field's label overrides the default.
				prefill = (String) prefills.get(fld.label);
			}

			// fields with flag 2 are not for editing, keep on stringitem
			Item item;
			if (fld.hasFlag(2)) {
				item = new StringItem(fld.label, prefill);
			} else {
				// other fields go inside form for editing
				item = new TextField(fld.label, prefill, fld.maxSize, fld.constraints);
			}
			// store the item's index in the form
			fld.index = this.form.append(item);
		}
	}


	public final void commandAction(Command c, Displayable d) {
		if (this.callback == null) {
			return;
		}
		if (c == this.confirmCommand) {
			this.callback.onSubmit(this.collectValues());
			return;
		}
		if (c == this.cancelCommand) {
			this.callback.onCancel();
			return;
		}
	}


	/**
	 * Labels become keys, so when two items share a label only the later value is kept. Both
	 * TextField and StringItem values are read before they are cleared.
	 */
	private Hashtable collectValues() {
		Hashtable vals = new Hashtable();
		for (int i = 0; i < this.form.size(); i++) {
			if (this.form.get(i) instanceof TextField) {
				TextField field = (TextField) this.form.get(i);
				vals.put(field.getLabel(), field.getString());
				if (this.clearOnSubmit) {
					field.setString("");
				}
			} else if (this.form.get(i) instanceof StringItem) {
				StringItem item = (StringItem) this.form.get(i);
				vals.put(item.getLabel(), item.getText());
				if (this.clearOnSubmit) {
					item.setText("");
				}
			}
		}
		return vals;
	}
}
