/*
 * Binds a plain ServerSocket to the address Screen.gameServer reads from the app strings, creates
 * a NioClient, and accepts its connection as the peer. Tests write raw bytes from the peer and
 * pump client.onUpdate so that messages reach Recorder receivers; they read the peer's input to
 * check what send writes. The listening socket must be bound before the client is created, because
 * accept waits only 5 s for its connection.
 */
package pl.dalmevia.caps.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.dalmevia.caps.Screen;

/**
 * NioClient against a bare socket at the server_host:server_port it reads from the strings: one
 * "type:data" line a message, each handed on the engine's update to every receiver, and a close
 * that waits until everything queued is written.
 */
@RunWith(RobolectricTestRunner.class)
public class NioClientTest {

	private ServerSocket server;
	private NioClient client;
	private Socket peer;

	@Before
	public void listen() throws Exception {
		server = new ServerSocket();
		// Lets each test bind the same port again right after the previous test closed it, while
		// the old connection may still be in TIME_WAIT.
		server.setReuseAddress(true);
		server.bind(Screen.gameServer());
		server.setSoTimeout(5000);
		client = new NioClient(RuntimeEnvironment.getApplication());
		peer = server.accept();
		peer.setSoTimeout(5000);
	}

	@After
	public void close() throws Exception {
		client.setToClose();
		peer.close();
		server.close();
	}

	/** Records what a receiver got, as "type|data" and "problem". */
	static class Recorder implements CommandReciever {
		final List<String> got = new ArrayList<String>();

		public void onCommandRecieve(String commandType, String commandData) {
			// Joins type and data with a pipe so tests can compare whole lists; "pause:1" is
			// recorded as "pause|1".
			got.add(commandType + "|" + commandData);
		}

		public void onConnectionProblem() {
			got.add("problem");
		}
	}

	/** Runs engine updates of the client until the condition holds (5 s at most). */
	void update(BooleanSupplier done) throws InterruptedException {
		update(done, 5000);
	}

	void update(BooleanSupplier done, long ms) throws InterruptedException {
		// Stops on the condition or the deadline and never fails by itself, so callers assert
		// afterwards; with a condition that is always false it just pumps updates for the given
		// time.
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			// Receivers get messages only from inside this call.
			client.onUpdate(0.02f);
			Thread.sleep(5);
		}
	}

	@Test
	public void linesSplitAtTheFirstColonInUtf8WhateverPiecesTheyArriveIn() throws Exception {
		Recorder recorder = new Recorder();
		client.registerReciever(recorder);
		byte[] bytes = "start_level:1:0:3:4:5\r\nselect_cap:kapsel2_1 \nlist_tables:0:1\nwho_play_clicked:zażółć\n"
				.getBytes(StandardCharsets.UTF_8);
		OutputStream out = peer.getOutputStream();
		// the cut falls inside the last line's two-byte letters
		for (int from = 0; from < bytes.length; from += 7) {
			out.write(bytes, from, Math.min(7, bytes.length - from));
			out.flush();
			Thread.sleep(2);
		}
		update(() -> recorder.got.size() == 4);
		// The "\r" and the trailing space are trimmed, and only the first colon splits, so
		// "1:0:3:4:5" stays whole as the data.
		assertEquals(List.of("start_level|1:0:3:4:5", "select_cap|kapsel2_1", "list_tables|0:1", "who_play_clicked|zażółć"),
				recorder.got);

		client.send(Comands.start_throw, "1.5:-2.0:kapsel1_2");
		// The data's trailing line break is expected to come out as a space.
		client.send(Comands.joint_table, "7:1:2:3\n");
		BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
		assertEquals("start_throw:1.5:-2.0:kapsel1_2", in.readLine());
		// a line break in the data cannot split the message
		assertEquals("joint_table:7:1:2:3 ", in.readLine());
	}

	@Test
	public void everyReceiverGetsEveryMessageOnlyOnTheEnginesUpdate() throws Exception {
		peer.getOutputStream().write("load:true\n".getBytes(StandardCharsets.UTF_8));
		Thread.sleep(200);
		// nobody registered yet: the message waits
		client.onUpdate(0.02f);
		Recorder game = new Recorder();
		Recorder logic = new Recorder();
		client.registerReciever(game);
		client.registerReciever(logic);
		// Registering the same receiver twice must not double its messages; otherwise the size
		// would jump past 2 and the wait would time out.
		client.registerReciever(game);
		peer.getOutputStream().write("pause:1\n".getBytes(StandardCharsets.UTF_8));
		Thread.sleep(200);
		// The message's arrival alone delivers nothing.
		assertTrue(game.got.isEmpty());
		update(() -> game.got.size() == 2);
		assertEquals(List.of("load|true", "pause|1"), game.got);
		assertEquals(game.got, logic.got);
	}

	@Test
	public void closeWaitsUntilEverythingQueuedIsWrittenAndIsNoProblem() throws Exception {
		Recorder recorder = new Recorder();
		client.registerReciever(recorder);
		// About 100 KB is queued before the close, so setToClose has to drain the queue before
		// isClosed holds.
		for (int i = 0; i < 500; i++) {
			client.send(Comands.select_cap, "kapsel1_" + i + "x".repeat(200));
		}
		client.send(Comands.cancel, "0");
		client.setToClose();
		assertTrue(client.isClosed());
		BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
		for (int i = 0; i < 500; i++) {
			assertTrue(in.readLine().startsWith("select_cap:kapsel1_" + i + "x"));
		}
		assertEquals("cancel:0", in.readLine());
		// Null means the peer reached end of stream right after "cancel:0".
		assertNull("closed after the last message", in.readLine());
		assertEquals(0, client.dataToSend.size());
		update(() -> false, 300);
		// A close the client asked for is not reported as a connection problem.
		assertTrue(recorder.got.isEmpty());
		// nothing is queued once closed
		client.send(Comands.pause, "1");
		assertEquals(0, client.dataToSend.size());
	}

	@Test
	public void aConnectionTheServerEndsIsReportedOnce() throws Exception {
		Recorder recorder = new Recorder();
		client.registerReciever(recorder);
		peer.getOutputStream().write("list_tables:0\n".getBytes(StandardCharsets.UTF_8));
		peer.close();
		update(() -> recorder.got.size() == 2);
		// The extra 300 ms of updates shows that the problem is not reported a second time.
		update(() -> false, 300);
		assertEquals(List.of("list_tables|0", "problem"), recorder.got);
		assertTrue(client.isClosed());
	}
}
