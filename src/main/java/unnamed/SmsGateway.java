package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends and receives SMS through the Wireless Messaging API: a server connection on the
 * application port takes the incoming messages on its own thread, and each send opens a client
 * connection to the message's number on another.
 */
public final class SmsGateway implements Runnable {

	private MessageConnection connection;
	private SmsController receiver, statusListener;


	public final void open(SmsController r, SmsController s, String port) {
		this.receiver = r;
		this.statusListener = s;
		try {
			this.connection = (MessageConnection) Connector.open("sms://:" + port);
			// receive() blocks, so the receive loop runs on its own thread instead of the
			// caller's.
			new Thread(this).start();
		} catch (IOException e) {
			this.statusListener.showError("SMS port " + port + ": " + e);
		}
	}


	/**
	 * Hands each incoming text message on until close() ends the connection.
	 */
	public final void run() {
		try {
			while (true) {
				// Blocks until a message arrives; close() makes it throw IOException, which ends
				// the loop.
				Message m = this.connection.receive();
				if (m instanceof TextMessage) {
					// the address is "sms://" followed by the sender's number
					String number = m.getAddress().substring(6);
					this.receiver.onMessageReceived(new SmsMessage(number, ((TextMessage) m).getPayloadText(), m.getTimestamp().getTime()));
				}
			}
		} catch (IOException e) {
			// the connection is closed
		}
	}


	public final void send(final SmsMessage msg) {
		// Each send runs on a new thread, so a slow network never blocks the caller; the result
		// comes back through onSmsSent or onSmsFailed.
		new Thread() {
			public void run() {
				try {
					MessageConnection client = (MessageConnection) Connector.open("sms://" + msg.number);
					try {
						TextMessage sms = (TextMessage) client.newMessage(MessageConnection.TEXT_MESSAGE);
						sms.setPayloadText(msg.text);
						client.send(sms);
					} finally {
						// Closed in finally, so a failed send still releases its connection before
						// onSmsFailed is called.
						client.close();
					}
					SmsGateway.this.statusListener.onSmsSent(msg);
				} catch (Exception e) {
					SmsGateway.this.statusListener.onSmsFailed(msg, e.toString());
				}
			}
		}.start();
	}


	public final void close() {
		try {
			if (this.connection != null) {
				this.connection.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
