package com.zenravex.sdk.download;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.test.StandIns;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DownloadJob against a local HTTP server: an apk download to completion with its states, its
 * notification and the install receiver; a broken transfer that fails and resumes with a Range.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDownloadJobTest {

	private final byte[] body = new byte[100000];
	private final List<String> ranges = new ArrayList<String>();
	private boolean breakFirst;
	private HttpServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		new Random(1).nextBytes(body);
		app = RuntimeEnvironment.getApplication();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		StandIns.mobileNetwork();

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String range = ex.getRequestHeaders().getFirst("Range");
				synchronized (ranges) {
					ranges.add(String.valueOf(range));
				}
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
				ex.getResponseHeaders().add("ETag", "\"v1\"");
				if (from > 0) {
					ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
				}
				ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
				OutputStream out = ex.getResponseBody();
				if (breakFirst) {
					breakFirst = false;
					out.write(body, 0, body.length / 2);
					out.flush();
					throw new java.io.IOException("connection dropped");
				}
				out.write(body, from, body.length - from);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
	}

	private static void await(DownloadJob job, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("state " + job.getState(), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static void awaitState(final DownloadJob job, final int state) throws Exception {
		await(job, new Callable<Boolean>() {
			public Boolean call() {
				return job.getState() == state;
			}
		});
	}

	@Test
	public void apkDownloadCompletesNotifiesAndIsClearedOnInstall() throws Exception {
		File file = new File(app.getCacheDir(), "apk/game.apk");
		final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());
		final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());
		DownloadJob job = new DownloadJob(app, url(), file, 1);
		job.setId(42);
		job.setName("game");
		job.setAttach2("com.example.game");
		job.setDownloadJobListener(new DownloadJobListener() {
			public void onDownloadStateChanged(DownloadJob j, int state) {
				states.add(state);
			}

			public void onDownloading(DownloadJob j) {
				progress.add(j.getProgress());
			}
		});
		job.start();
		// the job's own listener hears of each state after the notification listener
		await(job, new Callable<Boolean>() {
			public Boolean call() {
				return states.contains(4);
			}
		});

		assertEquals(Arrays.asList(2, 4), states);
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertTrue(DownloadManager.getInstance(app).getAllDownloads().contains(job));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(Shadows.shadowOf(nm).getNotification(42));

		Intent added = new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.game"));
		new DownApkInstallReciver().onReceive(app, added);
		assertNull(Shadows.shadowOf(nm).getNotification(42));
	}

	@Test
	public void brokenTransferFailsThenRestartResumesFromWhatIsSaved() throws Exception {
		breakFirst = true;
		File file = new File(app.getCacheDir(), "shot/1_game.png");
		DownloadJob job = new DownloadJob(app, url(), file, 0);
		job.start();
		awaitState(job, 5);
		long saved = file.length();
		assertTrue("saved " + saved, saved > 0 && saved < body.length);

		job.restart();
		awaitState(job, 4);
		assertEquals(Arrays.asList("null", "bytes=" + saved + "-"), ranges);
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
	}
}
