// Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only the members
// the MIDlet calls. The loopback SMS network behind it is org.microemu.cldc.sms.Connection.
package javax.wireless.messaging;

import java.util.Date;

public interface Message {

	String getAddress();

	Date getTimestamp();
}
