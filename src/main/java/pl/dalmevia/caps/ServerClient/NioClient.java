package pl.dalmevia.caps.ServerClient;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

import pl.dalmevia.caps.admob.R;

/**
 * Connection to the multiplayer server: a non-blocking socket served by its own thread. Every
 * message is one UTF-8 line "type:data", split at the first ':'. Outgoing messages wait in
 * dataToSend until they are written; received ones wait until onUpdate hands them, on the
 * engine's thread, to every registered receiver, so the client has to be registered as an update
 * handler of the running engine.
 */
public class NioClient implements IUpdateHandler {

	private static final String TAG = "NioClient";
	private static final long CONNECT_TIMEOUT_MS = 10000;
	private static final long SELECT_MS = 250;

	/**
	 * Messages not yet fully written, oldest first. A message leaves the queue once it is on the
	 * wire, so an empty queue means everything was sent.
	 */
	public final ConcurrentLinkedQueue<String> dataToSend = new ConcurrentLinkedQueue<String>();

	private final ConcurrentLinkedQueue<String[]> received = new ConcurrentLinkedQueue<String[]>();
	private final CopyOnWriteArrayList<CommandReciever> recievers = new CopyOnWriteArrayList<CommandReciever>();

	private final String host;
	private final int port;
	private volatile Selector selector;
	private SocketChannel channel;
	private ByteBuffer writing;
	private final ByteBuffer readBuffer = ByteBuffer.allocate(4096);
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	private volatile boolean toClose = false;
	private volatile boolean closed = false;
	private volatile boolean problem = false;
	private boolean problemReported = false;

	/**
	 * Connects at once, in the background, to the server named by the string resources
	 * server_host and server_port.
	 */
	public NioClient(Context context) {
		host = context.getString(R.string.server_host).trim();
		port = Integer.parseInt(context.getString(R.string.server_port).trim());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runConnection();
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	public void registerReciever(CommandReciever reciever) {
		recievers.addIfAbsent(reciever);
	}

	/**
	 * Queues one message. Line breaks in the data would split it, so they become spaces. Nothing
	 * is queued once the connection is over.
	 */
	public void send(String type, String data) {
		if (closed) {
			return;
		}
		String message = type + ":" + (data == null ? "" : data);
		dataToSend.add(message.replace('\r', ' ').replace('\n', ' '));
		if (closed) {
			dataToSend.clear();
		}
		wakeUp();
	}

	/**
	 * The connection closes as soon as every queued message is written.
	 */
	public void setToClose() {
		toClose = true;
		wakeUp();
	}

	/**
	 * True once the connection is closing or over, closed on purpose or lost.
	 */
	public boolean isClosed() {
		return toClose || closed;
	}

	/**
	 * list_tables data: one number per table slot (icon id table * 6 + level), separated by ':';
	 * 1 means someone waits at that table, 0 that nobody does. Anything else reads as -1, which
	 * the level menu leaves alone.
	 */
	public int[] getLevelList(String data) {
		String[] parts = data.split(":");
		int[] list = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			try {
				list[i] = Integer.parseInt(parts[i].trim());
			} catch (NumberFormatException e) {
				list[i] = -1;
			}
		}
		return list;
	}

	/**
	 * Hands every received message to every receiver, in arrival order, then a lost connection
	 * once. Nothing is handed out while no receiver is registered.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (recievers.isEmpty()) {
			return;
		}
		String[] message;
		while ((message = received.poll()) != null) {
			for (CommandReciever reciever : recievers) {
				reciever.onCommandRecieve(message[0], message[1]);
			}
		}
		if (problem && !problemReported) {
			problemReported = true;
			for (CommandReciever reciever : recievers) {
				reciever.onConnectionProblem();
			}
		}
	}

	@Override
	public void reset() {

	}

	private void wakeUp() {
		Selector s = selector;
		if (s != null) {
			s.wakeup();
		}
	}

	private void runConnection() {
		try {
			selector = Selector.open();
			channel = SocketChannel.open();
			channel.configureBlocking(false);
			channel.connect(new InetSocketAddress(host, port));
			SelectionKey key = channel.register(selector, SelectionKey.OP_CONNECT);
			long start = System.currentTimeMillis();

			while (true) {
				if (channel.isConnected()) {
					boolean pending = writing != null || !dataToSend.isEmpty();
					if (toClose && !pending) {
						break;
					}
					key.interestOps(SelectionKey.OP_READ | (pending ? SelectionKey.OP_WRITE : 0));
				} else if (System.currentTimeMillis() - start > CONNECT_TIMEOUT_MS) {
					throw new IOException("connect timed out");
				}
				selector.select(SELECT_MS);
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey k = it.next();
					it.remove();
					if (k.isValid() && k.isConnectable()) {
						channel.finishConnect();
						Log.v(TAG, "Connected to " + host + ":" + port);
					}
					if (k.isValid() && k.isReadable()) {
						read();
					}
					if (k.isValid() && k.isWritable()) {
						write();
					}
				}
			}
		} catch (Exception e) {
			// failures after setToClose are part of closing
			if (!toClose) {
				Log.v(TAG, "Connection problem: " + e);
				problem = true;
			}
		} finally {
			closed = true;
			dataToSend.clear();
			try {
				if (channel != null) {
					channel.close();
				}
				if (selector != null) {
					selector.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void write() throws IOException {
		while (true) {
			if (writing == null) {
				String message = dataToSend.peek();
				if (message == null) {
					return;
				}
				writing = ByteBuffer.wrap((message + "\n").getBytes(StandardCharsets.UTF_8));
			}
			channel.write(writing);
			if (writing.hasRemaining()) {
				return;
			}
			// only this thread takes from the queue, so this is the message just written
			dataToSend.poll();
			writing = null;
		}
	}

	private void read() throws IOException {
		int n = channel.read(readBuffer);
		if (n < 0) {
			throw new IOException("closed by the server");
		}
		readBuffer.flip();
		while (readBuffer.hasRemaining()) {
			byte b = readBuffer.get();
			if (b == '\n') {
				addReceived(new String(line.toByteArray(), StandardCharsets.UTF_8));
				line.reset();
			} else {
				line.write(b);
			}
		}
		readBuffer.clear();
	}

	private void addReceived(String text) {
		text = text.trim();
		if (text.length() == 0) {
			return;
		}
		int colon = text.indexOf(':');
		String type = colon < 0 ? text : text.substring(0, colon);
		String data = colon < 0 ? "" : text.substring(colon + 1);
		received.add(new String[] { type.trim(), data.trim() });
	}

}
