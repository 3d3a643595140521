/*
 * Runs CGP commands on HSPThreadPoolManager against the HSPServer stub and checks how they end,
 * through the Android log and the BI reports the server records. Each test shares one HttpRequest.
 * setUp fills its parameter map with a member number and a random promotion id after a Game
 * activity has been set up. Tests add their own parameters before handing the request to a command
 * with its own transaction number.
 */
package com.ixrorio.hsp.cgp;

import static com.welnotor.stubs.HSPServer.await;
import static org.junit.Assert.*;

import com.ixrorio.hsp.cgp.command.ReportBICommand;
import com.ixrorio.hsp.cgp.command.RequestPromotionStartCommand;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.HSPServer;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CGPCommandTest {
	private HSPServer server;
	/**
	 * Commands read this request's parameterMap, so values put before one command are still there
	 * for the next.
	 */
	private final HttpRequest request = new HttpRequest();
	/**
	 * A random id makes it likely that the first start in a test is new to the server.
	 */
	private final String promotionId = String.valueOf(new Random().nextInt(1000000));

	@Before
	public void setUp() throws Exception {
		server = HSPServer.start();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, true);
		Robolectric.buildActivity(Game.class).setup();
		request.parameterMap.put("memberNo", "100000042");
		request.parameterMap.put("promotionId", promotionId);
	}

	/** Runs the command as a caller does, on the thread pool, until it logs what it ends with. */
	private static void run(Runnable command, String tag, String logged) throws InterruptedException {
		// The command runs off the test thread, so an exact log message under its tag is the
		// signal that it has finished.
		HSPThreadPoolManager.execute(command);
		await(() -> ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(logged)));
	}

	@Test
	public void promotionStartIsAnsweredZeroFirstAndLoggedAsRepeatedAfter() throws Exception {
		request.parameterMap.put("gameNo", "10239");
		String tag = "RequestPromotionStartCommand";
		// The first start of this promotion logs status 0 and no duplicate notice.
		run(new RequestPromotionStartCommand(request, null, 1), tag, "Status : 0");
		assertTrue(ShadowLog.getLogsForTag(tag).stream().noneMatch(log -> log.msg.startsWith("duplicated")));
		// The same request again logs the duplicate notice, and by then the log also holds
		// STATUS_PROMOTION_STARTED, the stub's answer for an already started promotion.
		run(new RequestPromotionStartCommand(request, null, 2), tag, "duplicated requestPromotionStart");
		assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals("Status : " + HSPServer.STATUS_PROMOTION_STARTED)));
	}

	@Test
	public void biReportIsStoredWithTheGameAndItsOptions() throws Exception {
		request.parameterMap.put("optionType", "banner");
		request.parameterMap.put("alreadyInstalled", "N");
		// gameNo is never put in this test, yet the report carries 10239.
		run(new ReportBICommand(request, null, 3), "ReportBICommand", "reportBI success");
		List<Map<String, String>> reports = server.getBIReports();
		// Only the newest report is checked, the one this command just sent.
		Map<String, String> report = reports.get(reports.size() - 1);
		assertEquals(promotionId, report.get("promotionId"));
		assertEquals("100000042", report.get("memberNo"));
		assertEquals("10239", report.get("gameNo"));
		assertEquals("banner", report.get("optionType"));
		assertEquals("N", report.get("alreadyInstalled"));
	}

	@Test
	public void commandWithoutHttpRequestSendsNothing() {
		int reports = server.getBIReports().size();
		// A plain string in place of an HttpRequest, run directly on the test thread: no report is
		// sent, and the CGPCommand log names transaction 4.
		new ReportBICommand("not a request", null, 4).run();
		assertEquals(reports, server.getBIReports().size());
		assertTrue(ShadowLog.getLogsForTag("CGPCommand").get(0).msg.contains("transaction 4"));
	}
}
