// Stand-in for the SMS gateway that sends OTPs: it prints each message and keeps the last one per mobile number.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmsGateway {

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    static void send(String mobile, String text) {
        System.out.println("SMS to " + mobile + ": " + text);
        LAST.put(mobile, text);
    }

    /** The last message sent to this mobile number, or null. */
    public static String lastMessage(String mobile) {
        return LAST.get(mobile);
    }

    static void clear() {
        LAST.clear();
    }
}
