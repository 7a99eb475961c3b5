/*
 * Holds one socket session for the client: an intent with the connect flag opens it, broadcasts on
 * the send action are written to it, and whatever it reads is broadcast back on the read action.
 * The read loop runs on the intent's worker thread, so onHandleIntent returns only when the server
 * closes the stream, and onDestroy then closes the socket and unregisters the send receiver. The
 * socket streams, the encoding and isConnected are shared by connect, the read loop, the writer
 * tasks and onDestroy.
 */
package bha.ee.bmudclient.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import bha.ee.bmudclient.Constants;
import bha.ee.bmudclient.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class TelnetService extends IntentService {
    private Socket telnetClient = null;
    private OutputStream outputStream = null;
    private BufferedReader inputReader = null;
    private BroadcastReceiver broadcastReceiver;
    private String encoding;
    /**
     * True from the start of the read loop until end of stream; onHandleIntent checks it so a
     * second connect intent does not open another socket.
     */
    private boolean isConnected;

    private static final String LOG_CLASS_NAME = "TelnetService: ";
    private static final String LOG_TAG = "bMUD";

    public TelnetService() {
        super("TelnetService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        boolean connect_cmd = workIntent.getBooleanExtra(Constants.CONNECT_CMD, false);

        if (connect_cmd && !isConnected) {
            connect(workIntent);
        }
    }

    @Override
    public void onDestroy() {
        // If close throws, the catch skips the later broadcast, the receiver unregister and the
        // flag reset, and only logs the error.
        super.onDestroy();
        try {
            if (!isConnected) {
                sendResponse(Constants.DATA, "# You aren't connected", true);
            }

            if (telnetClient != null) {
                telnetClient.close();
            }

            sendResponse(Constants.DATA, "# Service disconnected", true);

            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }

            MainActivity.SERVICE_RUNNING = false;
        } catch (IOException e) {
            Log.d(LOG_TAG, LOG_CLASS_NAME + e.getMessage());
        }

    }

    /*
        Class to listen to outgoing data
     */
    private class DataWriter extends AsyncTask<Void, Void, Void> {
        private String data;

        DataWriter(String data) {
            this.data = data;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Writes with the same charset the reader decodes with. Any IOException, including
                // an unknown charset name, is logged and reported on the read broadcast with
                // data_ok false.
                outputStream.write(data.getBytes(encoding));
                outputStream.flush();
            } catch (IOException e) {
                Log.d(LOG_TAG, LOG_CLASS_NAME + "IOEXception" + e);
                sendResponse(Constants.DATA, "# Invalid encoding specified in settings. " +
                        "Disconnecting", false);
            }
            return null;
        }
    }

    private class DataReader implements Runnable {
        @Override
        public void run() {
            int ret_read;
            try {
                isConnected = true;
                char[] buff = new char[1024];
                StringBuilder sb;
                do {
                    sb = new StringBuilder();
                    // The mark lets the reader rewind over a chunk that holds a newline, and its
                    // limit equals the buffer size, so a full read keeps it valid. Example: for
                    // the chunk "abc\ndef", reset and readLine send "abc", and "def" is read again
                    // on the next pass.
                    inputReader.mark(1024);
                    ret_read = inputReader.read(buff); //blocked until data is received

                    if (ret_read > 0) {
                        String read = new String(buff, 0, ret_read);
                        //if regular text pass through
                        if (!read.contains("\n") || read.isEmpty()) {
                            sb.append(read);
                            //else send as separate line
                        } else {
                            inputReader.reset(); //rewind to the mark and read the first line only
                            sb.append(inputReader.readLine());
                        }
                    }

                    // 65533 is U+FFFD, the replacement character the decoder puts in for bytes
                    // invalid in the encoding; every one is removed. A pass that read nothing
                    // still sends an empty string.
                    sendResponse(Constants.DATA, sb.toString().replaceAll(Character.toString((char)
                            65533), ""), true);

                } while (ret_read >= 0);
                // End of stream: this empty message with data_ok false tells the receiver the
                // session is over.
                sendResponse(Constants.DATA, "", false);
                isConnected = false;
            } catch (IOException e) {
                Log.d(LOG_TAG, LOG_CLASS_NAME + e.getMessage());
            }
        }
    }

    private void connect(Intent intent) {
        String host = intent.getStringExtra("host");
        int port = intent.getIntExtra("port", 4000);
        // Kept in a field because the writer tasks need it after connect has moved on to the read
        // loop.
        encoding = intent.getStringExtra("encoding");

        try {
            telnetClient = new Socket(host, port);
            outputStream = telnetClient.getOutputStream();
            inputReader = new BufferedReader(new InputStreamReader(telnetClient.
                    getInputStream(), encoding));

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (telnetClient != null) {
                        String data = intent.getStringExtra(Constants.DATA);
                        // onReceive runs on the main thread, so each outgoing message gets its own
                        // AsyncTask for the socket write.
                        new DataWriter(data).execute();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(
                    Constants.BROADCAST_TELNET_SEND);
            // Only senders holding this permission can deliver outgoing text.
            registerReceiver(broadcastReceiver, intentFilter, Constants.BROADCAST_PERMISSION, null);

            MainActivity.SERVICE_RUNNING = true;
            (new DataReader()).run();
        } catch (UnknownHostException e) {
            sendResponse(Constants.DATA, "# Couldn't connect: " + e.getMessage(), true);
        } catch (IOException e) {
            Log.d(LOG_TAG, LOG_CLASS_NAME + "Something went wrong in establishing a " +
                    "connection: " + e);
        }
    }

    /**
     * setPackage keeps the broadcast inside this app; tag names the extra that holds message.
     */
    private void sendResponse(String tag, String message, boolean data_ok) {
        Intent localIntent = new
                Intent(Constants.BROADCAST_TELNET_READ);
        localIntent.setPackage(getPackageName());
        localIntent.putExtra(Constants.DATA_OK, data_ok);
        localIntent.putExtra(tag, message);
        sendBroadcast(localIntent);
    }
}
