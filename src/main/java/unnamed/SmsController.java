/*
 * Connects the midlet to SMS sending and the stored inbox. sendSms wraps text in an SmsMessage
 * addressed to the selected SMS center number and hands it to the gateway. The on* methods show
 * outcomes through the midlet's alerts, and onMessageReceived shows an incoming message and then
 * saves it. Inbox reads go through the messages cache, which is loaded on first use and dropped by
 * clearMessageCache.
 */
package unnamed;

import java.util.Vector;

import mbro.mobile.voucher.VoucherQMIDlet;

public final class SmsController {
	public VoucherQMIDlet midlet;
	public SmsGateway gateway;
	public Settings settings;
	public InboxStore inbox;
	public Vector messages;


	public SmsController(VoucherQMIDlet m) {
		this.midlet = m;
		this.gateway = new SmsGateway();
		this.inbox = new InboxStore();
		this.settings = new Settings(m);
		this.messages = null;
	}


	public final void openGateway() {
		// Passes this controller twice, plus the Default-Port property, to the gateway.
		this.gateway.open(this, this, this.midlet.getAppProperty("Default-Port"));
	}


	/**
	 * Maps smsCenter to its number; for example, 4 gives smsc4. Any value outside 1 to 5 falls
	 * back to smsc1.
	 */
	private String selectedCenterNumber() {
		switch (this.settings.smsCenter) {
		case 1:
			return this.settings.smsc1;
		case 2:
			return this.settings.smsc2;
		case 3:
			return this.settings.smsc3;
		case 4:
			return this.settings.smsc4;
		case 5:
			return this.settings.smsc5;
		default:
			return this.settings.smsc1;
		}
	}


	public final void sendSms(String msg) {
		SmsMessage sms = new SmsMessage(this.selectedCenterNumber(), msg);
		this.gateway.send(sms);
	}


	public final void onMessageReceived(SmsMessage msg) {
		this.midlet.showInfo("Pesan Baru: " + msg.toString());
		// The cached list is not updated here. It is rebuilt the next time fillList clears the
		// cache.
		this.inbox.saveMessage(msg);
	}


	private void loadInbox() {
		this.messages = this.inbox.loadMessages();
	}


	public final void clearMessageCache() {
		this.messages = null;
	}


	/**
	 * index follows the newest-first order of InboxStore.loadMessages.
	 */
	public final SmsMessage getMessage(int index) {
		if (this.messages == null) {
			this.loadInbox();
		}
		return (SmsMessage) this.messages.elementAt(index);
	}


	public final int messageCount() {
		if (this.messages == null) {
			this.loadInbox();
		}
		return this.messages.size();
	}


	public final void showError(String msg) {
		this.midlet.showError(msg);
	}


	public final void onSmsSent(SmsMessage msg) {
		this.midlet.showInfo("SMS telah dikirimkan: " + msg.text);
	}


	public final void onSmsFailed(SmsMessage msg, String reason) {
		this.midlet.showError("'" + msg.text + "' Gagal dikirim karena : " + reason);
	}


	public final void onDeliveryReport(SmsMessage msg, String status) {
		this.midlet.showError("Pengiriman: " + msg.text + "\n" + status);
	}
}
