// Stand-in for the phone's SMS network: the "sms" protocol that MicroEmulator's Connector opens,
// over UDP on the loopback interface. "sms://:PORT" receives: each datagram "SENDER\nTEXT" sent to
// 127.0.0.1:PORT is one SMS from SENDER. "sms://NUMBER" sends: each SMS leaves as a datagram
// "NUMBER\nTEXT" to the loopback port named by the system property sms.outbox.port (5100).
package org.microemu.cldc.sms;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	private String number;
	private DatagramSocket socket;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		Connection c = new Connection();
		String address = name.substring("sms://".length());
		if (address.startsWith(":")) {
			c.socket = new DatagramSocket(Integer.parseInt(address.substring(1)), InetAddress.getLoopbackAddress());
		} else if (address.length() == 0) {
			throw new IllegalArgumentException("no number in " + name);
		} else {
			c.number = address;
			c.socket = new DatagramSocket();
		}
		return c;
	}

	/**
	 * Ignores type and always gives a text message, unlike JSR 120, which returns the type asked
	 * for.
	 */
	public Message newMessage(String type) {
		return new Text("sms://" + this.number, null);
	}

	public void send(Message msg) throws IOException {
		byte[] data = (this.number + "\n" + ((TextMessage) msg).getPayloadText()).getBytes("UTF-8");
		int port = Integer.getInteger("sms.outbox.port", 5100).intValue();
		this.socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
	}

	public Message receive() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		this.socket.receive(packet);
		String data = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
		int nl = data.indexOf('\n');
		return new Text("sms://" + data.substring(0, Math.max(nl, 0)), data.substring(nl + 1));
	}

	public void close() {
		this.socket.close();
	}

	static class Text implements TextMessage {

		private final String address;
		private final Date timestamp = new Date();
		private String text;

		Text(String address, String text) {
			this.address = address;
			this.text = text;
		}

		public String getAddress() {
			return this.address;
		}

		public Date getTimestamp() {
			return this.timestamp;
		}

		public String getPayloadText() {
			return this.text;
		}

		public void setPayloadText(String data) {
			this.text = data;
		}
	}
}
