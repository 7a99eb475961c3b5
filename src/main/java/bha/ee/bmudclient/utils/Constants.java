/*
 * Holds fixed string values in one place, so every piece of code that refers to them uses the
 * identical spelling.
 */
package bha.ee.bmudclient.utils;

public class Constants {

    public static final String BROADCAST_TELNET_READ = "bha.ee.TelnetServiceBroadcastRead";

    public static final String BROADCAST_TELNET_SEND = "bha.ee.TelnetServiceBroadcastSend";

    public static final String DATA = "DATA";

    public static final String CONNECT_CMD = "CONNECT_CMD";

    public static final String DATA_OK = "DATA_OK";
}
