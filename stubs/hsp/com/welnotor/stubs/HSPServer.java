/*
 * Stands in for the HSP platform server: an HTTP server on the address the launching zone
 * (src/main/res/xml/hsp_launching_zone.xml) names, keeping members, logins, IdP mappings,
 * tickets, toast tokens, promotion starts and BI reports in memory and answering each message
 * from what it was sent and what it stored. It serves the mashup messages (xdr.hsp13, POSTed to
 * the "mashup" server), the toast token login (tokenLogin.nhn under the toast login URLs) and the
 * toast login page (login.nhn), whose form logs in (or joins) the account it is sent and redirects
 * to the OAuth result the login screens read, and the password page (neidLogin.nhn), whose form
 * changes that account's password. Each supports.* server of the launching zone is a plain page
 * (a title and a placeholder sentence) at its address.
 * Profiles, games, scores and the rest of the profile screens' data are HSPProfileServer's.
 */
package com.welnotor.stubs;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMapByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsMapByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsReportPromotionScalableBI;
import com.ixrorio.hsp.xdr.hsp13.response.AnsWithdrawAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import XDR.XDRInputStream;
import XDR.XDROutputStream;

import org.robolectric.shadows.ShadowLooper;

public class HSPServer {
	public static final String LAUNCHING_ZONE = "src/main/res/xml/hsp_launching_zone.xml";
	/** Answer statuses (0 is success). */
	public static final int STATUS_UNKNOWN_MESSAGE = 1000;
	public static final int STATUS_BAD_TICKET = 1001;
	public static final int STATUS_BAD_TOKEN = 1002;
	public static final int STATUS_MAPPED_TO_ANOTHER = 1003;
	public static final int STATUS_PROMOTION_STARTED = 1101;

	/** Holds a way to stop the running server, across Robolectric sandboxes (each has its own HSPServer class). */
	private static final String RUNNING = "hsp.server.running";
	private static HSPServer sServer;

	public static class Member {
		public final long memberNo;
		public String idType;
		public String displayName = "";
		public String extraData = "";
		/** The IdP account the member was last logged in or mapped with; null for a guest. */
		public String accountId;

		Member(long memberNo, String idType) {
			this.memberNo = memberNo;
			this.idType = idType;
		}
	}

	private final HttpServer mHttp;
	private long mNextMemberNo = 100000001L;
	private final Map<Long, Member> mMembers = new LinkedHashMap<Long, Member>();
	/** Device id to its guest member. */
	private final Map<String, Long> mGuests = new HashMap<String, Long>();
	/** IdP and account id ("toast facebook.1a2b") to the member mapped to it. */
	private final Map<String, Long> mIdpLinks = new HashMap<String, Long>();
	private final Map<String, Long> mTickets = new HashMap<String, Long>();
	/** Toast access token to {account id, id type}, and the login page's account for a token the page gave. */
	private final Map<String, String[]> mToastTokens = new HashMap<String, String[]>();
	/** The login page's accounts ("neid player1") to their password; the first login joins. */
	private final Map<String, String> mPageAccounts = new HashMap<String, String>();
	private final Set<String> mPromotionStarts = new HashSet<String>();
	private final List<Map<String, String>> mBIReports = new ArrayList<Map<String, String>>();
	private final HSPProfileServer mProfiles;

	/** Runs the main looper until done holds, as the server answers on its own threads; fails after 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** Starts the server on the launching zone's address, or returns the one running. */
	public static synchronized HSPServer start() throws Exception {
		if (sServer == null) {
			Object running = System.getProperties().get(RUNNING);
			if (running instanceof AutoCloseable) {
				((AutoCloseable) running).close();
			}
			sServer = new HSPServer();
		}
		return sServer;
	}

	private HSPServer() throws Exception {
		Element zone = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(LAUNCHING_ZONE)).getDocumentElement();
		URI mashup = null;
		List<URI> toast = new ArrayList<URI>();
		Map<URI, String> pages = new HashMap<URI, String>();
		NodeList servers = zone.getElementsByTagName("server");
		for (int i = 0; i < servers.getLength(); i++) {
			Element server = (Element) servers.item(i);
			if ("mashup".equals(server.getAttribute("name"))) {
				mashup = new URI(server.getAttribute("url"));
			} else if (server.getAttribute("name").startsWith("supports.")) {
				pages.put(new URI(server.getAttribute("url")), server.getAttribute("name"));
			}
		}
		NodeList loginUrls = zone.getElementsByTagName("loginUrl");
		for (int i = 0; i < loginUrls.getLength(); i++) {
			Element loginUrl = (Element) loginUrls.item(i);
			if (loginUrl.getAttribute("name").startsWith("toastLoginUrl")) {
				toast.add(new URI(loginUrl.getAttribute("url")));
			}
		}
		mHttp = HttpServer.create(new InetSocketAddress(mashup.getHost(), mashup.getPort()), 0);
		mHttp.setExecutor(Executors.newCachedThreadPool());
		mHttp.createContext(mashup.getPath(), this::mashup);
		mProfiles = new HSPProfileServer(mashup.getScheme() + "://" + mashup.getHost() + ":" + mashup.getPort());
		mHttp.createContext(HSPProfileServer.IMAGE_PATH, mProfiles::image);
		for (URI url : toast) {
			if (url.getPort() != mashup.getPort() || !url.getHost().equals(mashup.getHost())) {
				throw new IllegalStateException("the toast login URL " + url + " is not on the mashup server's address");
			}
			mHttp.createContext(url.getPath(), this::toast);
		}
		for (Map.Entry<URI, String> page : pages.entrySet()) {
			if (page.getKey().getPort() != mashup.getPort() || !page.getKey().getHost().equals(mashup.getHost())) {
				throw new IllegalStateException("the page " + page.getKey() + " is not on the mashup server's address");
			}
			byte[] html = ("<html><head><title>" + page.getValue() + "</title></head><body><h1>" + page.getValue()
					+ "</h1><p>This page stands in for the service's own page.</p></body></html>").getBytes(StandardCharsets.UTF_8);
			mHttp.createContext(page.getKey().getPath(), exchange -> send(exchange, 200, "text/html", html));
		}
		mHttp.start();
		System.getProperties().put(RUNNING, (AutoCloseable) () -> mHttp.stop(0));
	}

	public synchronized Member getMember(long memberNo) {
		return mMembers.get(memberNo);
	}

	/** The profile part: profiles, games, scores, counts and settings it stores. */
	public HSPProfileServer getProfiles() {
		return mProfiles;
	}

	/** The BI reports stored, each as its fields and parameters by name. */
	public synchronized List<Map<String, String>> getBIReports() {
		return new ArrayList<Map<String, String>>(mBIReports);
	}

	/**
	 * The toast pages. GET tokenLogin.nhn?snsCd=..&snsToken=.. answers a toast token for that SNS
	 * account. GET login.nhn?snsCd=..&clientId=.. shows the login form; sent back with an id and a
	 * password (kept at the account's first login, which joins it; another one is refused with the
	 * form again) it redirects to loginResult.nhn with a toast token of that account in the query.
	 */
	private void toast(HttpExchange exchange) throws IOException {
		Map<String, String> query = fields(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/login.nhn")) {
			loginPage(exchange, path, query);
			return;
		}
		if (path.endsWith("/neidLogin.nhn")) {
			passwordPage(exchange, query);
			return;
		}
		if (!path.endsWith("/tokenLogin.nhn")) {
			send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String snsCode = query.get("snsCd");
		String snsToken = query.get("snsToken");
		String json;
		if (snsCode == null || snsCode.isEmpty() || snsToken == null || snsToken.isEmpty()) {
			json = "{\"errorType\":\"fail\",\"errorMessage\":\"snsCd and snsToken are needed\"}";
		} else {
			String token = "toast." + UUID.randomUUID();
			String secret = UUID.randomUUID().toString();
			synchronized (this) {
				mToastTokens.put(token, new String[] { snsCode + "." + digest(snsToken), snsCode });
			}
			json = "{\"errorType\":\"success\",\"access_token\":\"" + token + "\",\"access_token_secret\":\"" + secret + "\",\"expires_in\":\"86400\"}";
		}
		send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> fields(String raw) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/**
	 * The password page. GET neidLogin.nhn?token=..&clientId=..&svcUrl=.. shows a form for the
	 * current and the new password of the login page's account that the toast token stands for;
	 * POSTed, it changes that password when the current one is right, and answers the result page
	 * ("Password Change Result", its JSON in the element "result") that the password screen reads.
	 */
	private void passwordPage(HttpExchange exchange, Map<String, String> query) throws IOException {
		StringBuilder html = new StringBuilder("<html><head><title>");
		if ("GET".equals(exchange.getRequestMethod())) {
			html.append("Password Change</title></head><body><form method=\"post\" action=\"neidLogin.nhn\">");
			for (Map.Entry<String, String> field : query.entrySet()) {
				html.append("<input type=\"hidden\" name=\"").append(field.getKey()).append("\" value=\"").append(field.getValue()).append("\">");
			}
			html.append("<input type=\"password\" name=\"password\"><input type=\"password\" name=\"newPassword\"><input type=\"submit\"></form>");
		} else {
			Map<String, String> form = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String newPassword = form.get("newPassword");
			boolean changed;
			synchronized (this) {
				String[] account = mToastTokens.get(form.get("token"));
				String pageAccount = account == null || account.length < 3 ? null : account[2];
				changed = pageAccount != null && newPassword != null && !newPassword.isEmpty()
						&& mPageAccounts.replace(pageAccount, form.get("password"), newPassword);
			}
			html.append("Password Change Result</title></head><body><div id=\"result\">").append(changed ? "{\"errorType\":\"SUCCESS\"}"
					: "{\"errorType\":\"fail\",\"msg\":\"The current password is wrong, or the new one is empty.\"}").append("</div>");
		}
		send(exchange, 200, "text/html", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void loginPage(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		String snsCode = query.get("snsCd");
		String id = query.remove("id");
		String password = query.remove("password");
		if (snsCode == null || query.get("clientId") == null) {
			send(exchange, 400, "text/plain", "snsCd and clientId are needed".getBytes(StandardCharsets.UTF_8));
			return;
		}
		boolean known;
		synchronized (this) {
			known = id != null && !id.isEmpty() && password != null && !password.isEmpty()
					&& password.equals(mPageAccounts.computeIfAbsent(snsCode + " " + id, account -> password));
		}
		if (!known) {
			StringBuilder form = new StringBuilder("<html><body><form method=\"get\" action=\"login.nhn\">");
			for (Map.Entry<String, String> field : query.entrySet()) {
				form.append("<input type=\"hidden\" name=\"").append(field.getKey()).append("\" value=\"").append(field.getValue()).append("\">");
			}
			form.append("<input name=\"id\"><input type=\"password\" name=\"password\"><input type=\"submit\"></form></body></html>");
			send(exchange, 200, "text/html", form.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		String token = "toast." + UUID.randomUUID();
		synchronized (this) {
			mToastTokens.put(token, new String[] { snsCode + "." + digest(id), snsCode, snsCode + " " + id });
		}
		exchange.getResponseHeaders().set("Location", path.substring(0, path.length() - "login.nhn".length()) + "loginResult.nhn?access_token="
				+ token + "&access_token_secret=" + UUID.randomUUID() + "&expires_in=86400");
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	private void mashup(HttpExchange exchange) throws IOException {
		byte[] request = exchange.getRequestBody().readAllBytes();
		byte[] answer;
		try {
			answer = answer(new XDRInputStream(request, 0).readInt(), request);
		} catch (Exception e) {
			throw new IOException("bad message", e);
		}
		send(exchange, 200, "application/octet-stream", answer);
	}

	private synchronized byte[] answer(int msgId, byte[] data) throws Exception {
		switch (msgId) {
		case ReqLogin.MESSAGE_ID:
			return login(load(new ReqLogin(), data));
		case ReqMapByOAuth.MESSAGE_ID:
			return map(load(new ReqMapByOAuth(), data));
		case ReqLogout.MESSAGE_ID: {
			AnsLogout answer = new AnsLogout();
			Long memberNo = mTickets.remove(load(new ReqLogout(), data).header.ticket);
			answer.header.status = memberNo == null ? STATUS_BAD_TICKET : 0;
			if (memberNo != null) {
				mProfiles.onLogout(memberNo);
			}
			return answer.Save();
		}
		case ReqWithdrawAccount.MESSAGE_ID:
			return withdraw(load(new ReqWithdrawAccount(), data));
		case ReqPromotionStart2.MESSAGE_ID: {
			ReqPromotionStart2 request = load(new ReqPromotionStart2(), data);
			AnsPromotionStart2 answer = new AnsPromotionStart2();
			answer.result = mPromotionStarts.add(request.memberNo + "/" + request.gameNo + "/" + request.promotionId) ? 0 : STATUS_PROMOTION_STARTED;
			return answer.Save();
		}
		case ReqReportPromotionScalableBI.MESSAGE_ID: {
			ReqReportPromotionScalableBI request = load(new ReqReportPromotionScalableBI(), data);
			Map<String, String> report = new LinkedHashMap<String, String>(request.param);
			report.put("version", request.version);
			report.put("memberNo", String.valueOf(request.memberNo));
			report.put("promotionId", String.valueOf(request.promotionId));
			report.put("deviceId", request.deviceId);
			report.put("gameNo", String.valueOf(request.gameNo));
			mBIReports.add(report);
			return new AnsReportPromotionScalableBI().Save();
		}
		case ReqGetMemberNoListByOauthIdList.MESSAGE_ID: {
			ReqGetMemberNoListByOauthIdList request = load(new ReqGetMemberNoListByOauthIdList(), data);
			AnsGetMemberNoListByOauthIdList answer = new AnsGetMemberNoListByOauthIdList();
			for (String oauthId : request.oauthIdList) {
				Long memberNo = mIdpLinks.get(request.oauthProvider + " " + oauthId);
				if (memberNo != null) {
					answer.memberNoMap.put(oauthId, memberNo);
				}
			}
			return answer.Save();
		}
		case ReqGetOAuthIdListByMemberNoList.MESSAGE_ID: {
			AnsGetOAuthIdListByMemberNoList answer = new AnsGetOAuthIdListByMemberNoList();
			for (Long memberNo : load(new ReqGetOAuthIdListByMemberNoList(), data).memberNoList) {
				Member member = mMembers.get(memberNo);
				if (member != null && member.accountId != null) {
					answer.oauthIdMap.put(memberNo, member.accountId);
				}
			}
			return answer.Save();
		}
		default: {
			byte[] profileAnswer = mProfiles.answer(msgId, data);
			if (profileAnswer != null) {
				return profileAnswer;
			}
			XDROutputStream out = new XDROutputStream();
			out.writeInt(msgId);
			out.writeInt(STATUS_UNKNOWN_MESSAGE);
			out.writeString("");
			return out.toByteArray();
		}
		}
	}

	private byte[] login(ReqLogin request) throws IOException {
		AnsLogin answer = new AnsLogin();
		Member member;
		if ("guest".equals(request.oauthProvider)) {
			Long memberNo = mGuests.get(request.deviceId);
			member = memberNo == null ? newMember("guest") : mMembers.get(memberNo);
			mGuests.put(request.deviceId, member.memberNo);
		} else {
			String[] account = accountOf(request.oauthProvider, request.accessToken);
			if (account == null) {
				answer.header.status = STATUS_BAD_TOKEN;
				return answer.Save();
			}
			Long memberNo = mIdpLinks.get(request.oauthProvider + " " + account[0]);
			member = memberNo == null ? newMember(account[1]) : mMembers.get(memberNo);
			link(member, request.oauthProvider, account, request.accessToken);
		}
		answer.header.ticket = UUID.randomUUID().toString();
		mTickets.put(answer.header.ticket, member.memberNo);
		mProfiles.onLogin(member.memberNo, request.gameNo);
		answer.memberNo = member.memberNo;
		answer.memberId = "M" + member.memberNo;
		answer.memberIdType = member.idType;
		answer.memberDisplayName = member.displayName;
		answer.extraData = member.extraData;
		return answer.Save();
	}

	private byte[] map(ReqMapByOAuth request) throws IOException {
		AnsMapByOAuth answer = new AnsMapByOAuth();
		Long memberNo = mTickets.get(request.header.ticket);
		String[] account = accountOf(request.oauthProvider, request.accessToken);
		Long mapped = account == null ? null : mIdpLinks.get(request.oauthProvider + " " + account[0]);
		if (memberNo == null) {
			answer.header.status = STATUS_BAD_TICKET;
		} else if (account == null) {
			answer.header.status = STATUS_BAD_TOKEN;
		} else if (mapped != null && !mapped.equals(memberNo) && !request.overwrite) {
			answer.header.status = STATUS_MAPPED_TO_ANOTHER;
		} else {
			Member member = mMembers.get(memberNo);
			mGuests.values().remove(memberNo);
			link(member, request.oauthProvider, account, request.accessToken);
			answer.memberIdType = member.idType;
			answer.memberDisplayName = member.displayName;
			answer.extraData = member.extraData;
		}
		return answer.Save();
	}

	private byte[] withdraw(ReqWithdrawAccount request) throws IOException {
		AnsWithdrawAccount answer = new AnsWithdrawAccount();
		Long memberNo = mTickets.get(request.header.ticket);
		if (memberNo == null) {
			answer.header.status = STATUS_BAD_TICKET;
		} else {
			mMembers.remove(memberNo);
			mProfiles.onWithdraw(memberNo);
			mGuests.values().remove(memberNo);
			mIdpLinks.values().removeIf(memberNo::equals);
			mTickets.values().removeIf(memberNo::equals);
		}
		return answer.Save();
	}

	/**
	 * The IdP account an OAuth token stands for, {account id, id type}; null when it stands for
	 * none. A toast token must be one the token login gave; a Band token (from the Band SDK
	 * stand-in, "<user_key>.<random>") stands for the Band user it starts with; for another IdP
	 * the server cannot ask it, so a non-empty token stands for the account itself.
	 */
	private String[] accountOf(String provider, String accessToken) {
		if ("toast".equals(provider)) {
			return mToastTokens.get(accessToken);
		}
		if ("band".equals(provider) && accessToken != null && accessToken.indexOf('.') > 0) {
			return new String[] { accessToken.substring(0, accessToken.indexOf('.')), provider };
		}
		return accessToken == null || accessToken.isEmpty() ? null : new String[] { accessToken, provider };
	}

	private void link(Member member, String provider, String[] account, String accessToken) {
		mIdpLinks.put(provider + " " + account[0], member.memberNo);
		member.accountId = account[0];
		member.idType = account[1];
		member.displayName = "toast".equals(provider) ? account[0] : provider + "." + member.memberNo;
		member.extraData = "toast".equals(provider) ? accessToken : "";
	}

	private Member newMember(String idType) {
		Member member = new Member(mNextMemberNo++, idType);
		mMembers.put(member.memberNo, member);
		return member;
	}

	private static <T extends HSPMessage> T load(T message, byte[] data) throws Exception {
		message.Load(data, 0);
		return message;
	}

	private static String digest(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.substring(0, 12);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
