/*
 * Callback that hands the text of a received message to its implementer.
 */
package in.lantatix.com.luminous;

interface SmsListener {
    public void messageReceived(String messageText);
}
