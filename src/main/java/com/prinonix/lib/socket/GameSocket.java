/*
 * A single writer thread connects, writes the Login frame and then each send in submission order;
 * a daemon reader thread decodes incoming frames and posts them to the main looper. Connect, read
 * and write failures all end in lost(), which reports at most once, and close() stops delivery
 * before the queued socket close.
 */
package com.prinonix.lib.socket;

import android.os.Handler;
import android.os.Looper;

import com.prinonix.lib.AppInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game/chat channel: a TCP socket of frames [int length][int cmd][int code][body], length
 * counting cmd, code and body. It opens with the signed Login packet; frames received reach the
 * listener on the main thread, and a lost connection as cmd 0 with code -1.
 */
public class GameSocket {
    public static final int LOGIN = 1, JOIN = 2, LEAVE = 3, CHAT = 4, CAMERA = 5, ROOM_UPDATE = 6, ROOM_DATA = 7,
            CLAW_RESULT = 8, START = 10, END = 11, OPERATE = 12, STATUS = 13, RESULT = 14, QUEUE = 15;

    public interface Listener {
        void onFrame(int cmd, int code, byte[] body);
    }

    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread runs connect, login and each send in submission order, so frames never interleave
     * on the stream.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wawa-channel-writer");
        t.setDaemon(true);
        return t;
    });
    private volatile Socket socket;
    private DataOutputStream out;
    /**
     * Written by close() on the caller's thread and by lost() on the main thread, and read on the
     * main thread before each delivery.
     */
    private volatile boolean stopped;

    public GameSocket(Listener listener) {
        this.listener = listener;
        writer.execute(this::connect);
    }

    private void connect() {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(AppInfo.getChannelHost(), AppInfo.getChannelPort()), 10000);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
            write(LOGIN, Login.build().toByteArray());
            Thread reader = new Thread(() -> read(s), "wawa-channel");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            lost();
        }
    }

    private void read(Socket s) {
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                // len counts cmd, code and body, so the body is len - 8 bytes; e.g. len 20 gives a
                // 12-byte body.
                int len = in.readInt();
                final int cmd = in.readInt();
                final int code = in.readInt();
                final byte[] body = new byte[len - 8];
                in.readFully(body);
                // stopped is checked at delivery, so frames already posted when close() runs are
                // dropped.
                main.post(() -> {
                    if (!stopped) {
                        listener.onFrame(cmd, code, body);
                    }
                });
            }
        } catch (IOException e) {
            // End of stream, a read error and the socket closed by close() all land here; after
            // close() stopped is already true, so nothing is reported.
            lost();
        }
    }

    private void lost() {
        main.post(() -> {
            if (!stopped) {
                stopped = true;
                listener.onFrame(0, -1, new byte[0]);
            }
        });
    }

    /** Queued after the connect and the login, in order. */
    public void send(final int cmd, final byte[] body) {
        // execute after shutdown would throw RejectedExecutionException, so sends after close()
        // are dropped here.
        if (writer.isShutdown()) {
            return;
        }
        writer.execute(() -> {
            if (out != null) {
                try {
                    write(cmd, body);
                } catch (IOException e) {
                    lost();
                }
            }
        });
    }

    private void write(int cmd, byte[] body) throws IOException {
        // Outgoing frames always carry code 0; e.g. a 5-byte body gives a length prefix of 13.
        out.writeInt(8 + body.length);
        out.writeInt(cmd);
        out.writeInt(0);
        out.write(body);
        out.flush();
    }

    /** Sends what is queued, then closes; no frame reaches the listener after this. */
    public void close() {
        stopped = true;
        if (writer.isShutdown()) {
            return;
        }
        // The close is queued behind pending sends, so they are written first; closing the socket
        // ends the reader's blocking read.
        writer.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        });
        writer.shutdown();
    }
}
