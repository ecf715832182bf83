/*
 * Reader loop that ApSocketClient.connect runs on its own thread. It waits on the client's
 * selector and reads what a readable key yields into a 32 KB buffer. Each non-empty chunk goes to
 * the client's main-looper handler as message 3 for frame reassembly. End of stream or any
 * exception closes the client and posts message 4 so the disconnect reaches the listener.
 */
package com.dravefen.apconfiglib;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class SocketReader implements Runnable {
    final ApSocketClient owner;

    public SocketReader(ApSocketClient apSocketClient) {
        this.owner = apSocketClient;
    }

    @Override 
    public void run() {
        try {
            // select blocks until the channel has data; a return of 0 ends the loop without
            // posting a disconnect.
            while (this.owner.selector.select() > 0) {
                for (SelectionKey next : this.owner.selector.selectedKeys()) {
                    if (next.isReadable()) {
                        SocketChannel channel = (SocketChannel) next.channel();
                        channel.socket().setSoTimeout(300000);
                        ByteBuffer allocate = ByteBuffer.allocate(32768);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int readHero = 0;
                        boolean ended = false;
                        while (true) {
                            int read = channel.read(allocate);
                            if (read <= 0) {
                                // A negative count means the peer closed; data read before it is
                                // still posted before the EOFException.
                                ended = read < 0;
                                break;
                            }
                            allocate.flip();
                            readHero += read;
                            byte[] bArr = new byte[read];
                            allocate.get(bArr);
                            byteArrayOutputStream.write(bArr);
                        }

                        if (readHero > 0) {
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            DebugLog.logMessage("readData:" + CryptoUtils.bytesToHex(byteArray));
                            Message message = new Message();
                            // 3: received data
                            message.what = 3;
                            // Each message carries a fresh array, so the handler can keep it after
                            // this loop continues.
                            message.obj = byteArray;
                            this.owner.handler.sendMessage(message);
                        }
                        if (ended) {
                            throw new EOFException();
                        }
                        // Re-arms read interest (1 is OP_READ) for the next select.
                        next.interestOps(1);
                    }
                    this.owner.selector.selectedKeys().remove(next);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
            this.owner.disconnect();
            // 4: disconnected
            this.owner.handler.sendEmptyMessage(4);
        }
    }
}
