/*
 * Stands in for the profile part of the HSP platform server (part of HSPServer): each member's
 * profile (nickname, photo, online exposure), the games played and when, achievements reached,
 * ranking scores, unread message and notice counts, push settings and punishments, and the games
 * with their achievements and rankings. It starts from stubs/hsp/hsp-profiles.properties, answers
 * the profile messages from what it stores and keeps what they change; it serves the photos and
 * game icons as PNG pictures under /hsp/image/ on the server's address.
 */
package com.welnotor.stubs;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKeyItem;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteProfileImage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchievements;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNos;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetDetailedProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGame;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMessageCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewNoticeCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfiles;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankings;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecentPlayedGames;
import com.ixrorio.hsp.xdr.hsp13.request.ReqQueryScores;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetPushNotification;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUploadProfileImage;
import com.ixrorio.hsp.xdr.hsp13.response.AchievementItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteProfileImage;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchievements;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNos;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetDetailedProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGame;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMessageCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewNoticeCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfiles;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankings;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecentPlayedGames;
import com.ixrorio.hsp.xdr.hsp13.response.AnsQueryScores;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetPushNotification;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUploadProfileImage;
import com.ixrorio.hsp.xdr.hsp13.response.GameItem;
import com.ixrorio.hsp.xdr.hsp13.response.ProfileItem;
import com.ixrorio.hsp.xdr.hsp13.response.PunishmentItem;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;
import com.ixrorio.hsp.xdr.hsp13.response.ScoreItem;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class HSPProfileServer {
	public static final String DATA = "stubs/hsp/hsp-profiles.properties";
	public static final String IMAGE_PATH = "/hsp/image/";
	/** Answer statuses: the ones the profile screens tell apart, then the stand-in's own. */
	public static final int STATUS_NICKNAME_FILTERED = 131099;
	public static final int STATUS_NICKNAME_TOO_LONG = 131086;
	public static final int STATUS_NO_SUCH_GAME = 1201;
	public static final int STATUS_NO_SUCH_MEMBER = 1202;
	/** The longest nickname in bytes, counting 1 for an ASCII character and 2 for any other. */
	public static final int NICKNAME_MAX_BYTES = 21;

	public static class Game {
		public final int gameNo;
		public String name;
		public String packageName;
		public int iconColor;
		public boolean supported;
		/** Achievement id to {name, score}. */
		public final Map<String, String[]> achievements = new TreeMap<String, String[]>();
		/** Ranking factor to name. */
		public final Map<Integer, String> rankings = new TreeMap<Integer, String>();
		public int representativeFactor = -1;
		public String representativePeriod = "";

		Game(int gameNo) {
			this.gameNo = gameNo;
		}
	}

	public static class Profile {
		public String nickname = "";
		/** The photo as PNG bytes; null when the member has none. */
		public byte[] photo;
		public boolean onlineExposed = true;
		/** Game number to when the member last played it (ms since 1970). */
		public final Map<Integer, Long> played = new HashMap<Integer, Long>();
		/** The game the member is logged in to now; 0 when offline. */
		public int currentGameNo;
		/** Achievements reached, as "game.id". */
		public final Set<String> achieved = new HashSet<String>();
		/** Scores by "game.factor.period". */
		public final Map<String, Long> scores = new HashMap<String, Long>();
		public int newMessageCount;
		/** Game number to the notices of the game the member has not read. */
		public final Map<Integer, Integer> newNoticeCounts = new HashMap<Integer, Integer>();
		/** Game number to whether the member gets the game's push notifications. */
		public final Map<Integer, Boolean> push = new HashMap<Integer, Boolean>();
		/** Punishment type to {reports, end in ms since 1970}. */
		public final Map<String, long[]> punishments = new HashMap<String, long[]>();
	}

	private final String mBaseUrl;
	private final Map<Integer, Game> mGames = new TreeMap<Integer, Game>();
	private final Map<Long, Profile> mProfiles = new LinkedHashMap<Long, Profile>();
	private final List<String> mNicknameFilter = new ArrayList<String>();

	/** baseUrl: the server's address ("http://host:port"), for the picture addresses. */
	HSPProfileServer(String baseUrl) throws IOException {
		mBaseUrl = baseUrl;
		Properties data = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		for (String key : data.stringPropertyNames()) {
			String[] parts = key.split("\\.");
			String[] value = data.getProperty(key).split("\\|");
			if (key.startsWith("game.")) {
				Game game = game(Integer.parseInt(parts[1]));
				game.name = value[0];
				game.packageName = value[1];
				game.iconColor = Integer.parseInt(value[2].substring(1), 16);
				game.supported = Boolean.parseBoolean(value[3]);
			} else if (key.startsWith("achievement.")) {
				game(Integer.parseInt(parts[1])).achievements.put(parts[2], value);
			} else if (key.startsWith("ranking.")) {
				game(Integer.parseInt(parts[1])).rankings.put(Integer.parseInt(parts[2]), value[0]);
			} else if (key.startsWith("representative.")) {
				game(Integer.parseInt(parts[1])).representativeFactor = Integer.parseInt(value[0]);
				game(Integer.parseInt(parts[1])).representativePeriod = value[1];
			} else if (key.equals("nickname.filter")) {
				mNicknameFilter.addAll(Arrays.asList(value[0].split(",")));
			} else if (key.startsWith("member.")) {
				loadMember(profile(Long.parseLong(parts[1])), key.substring(parts[0].length() + parts[1].length() + 2), data.getProperty(key));
			}
		}
	}

	private void loadMember(Profile profile, String field, String value) {
		if (field.equals("nickname")) {
			profile.nickname = value;
		} else if (field.equals("photo")) {
			profile.photo = png(96, Integer.parseInt(value.substring(1), 16));
		} else if (field.equals("played")) {
			for (String play : value.split(",")) {
				String[] gameAndTime = play.split(":");
				profile.played.put(Integer.parseInt(gameAndTime[0]), Long.parseLong(gameAndTime[1]));
			}
		} else if (field.equals("achieved")) {
			profile.achieved.addAll(Arrays.asList(value.split(",")));
		} else if (field.startsWith("score.")) {
			profile.scores.put(field.substring("score.".length()), Long.parseLong(value));
		} else if (field.equals("messages")) {
			profile.newMessageCount = Integer.parseInt(value);
		} else if (field.startsWith("notices.")) {
			profile.newNoticeCounts.put(Integer.parseInt(field.substring("notices.".length())), Integer.parseInt(value));
		} else if (field.startsWith("punishment.")) {
			String[] reportsAndEnd = value.split("\\|");
			profile.punishments.put(field.substring("punishment.".length()), new long[] { Long.parseLong(reportsAndEnd[0]), Long.parseLong(reportsAndEnd[1]) });
		}
	}

	public synchronized Game game(int gameNo) {
		Game game = mGames.get(gameNo);
		if (game == null) {
			game = new Game(gameNo);
			mGames.put(gameNo, game);
		}
		return game;
	}

	/** The member's profile, made empty when the server has none yet. */
	public synchronized Profile profile(long memberNo) {
		Profile profile = mProfiles.get(memberNo);
		if (profile == null) {
			profile = new Profile();
			mProfiles.put(memberNo, profile);
		}
		return profile;
	}

	/** A login to the game: the member plays it now. */
	synchronized void onLogin(long memberNo, int gameNo) {
		Profile profile = profile(memberNo);
		profile.currentGameNo = gameNo;
		profile.played.put(gameNo, System.currentTimeMillis());
	}

	synchronized void onLogout(long memberNo) {
		profile(memberNo).currentGameNo = 0;
	}

	synchronized void onWithdraw(long memberNo) {
		mProfiles.remove(memberNo);
	}

	/** The answer to a profile message; null when the message is not one of them. */
	synchronized byte[] answer(int msgId, byte[] data) throws Exception {
		switch (msgId) {
		case ReqGetProfiles.MESSAGE_ID: {
			AnsGetProfiles answer = new AnsGetProfiles();
			for (Long memberNo : load(new ReqGetProfiles(), data).memberNoList) {
				if (mProfiles.containsKey(memberNo)) {
					answer.profileList.add(profileItem(memberNo));
				}
			}
			return answer.Save();
		}
		case ReqGetCurrentGameNos.MESSAGE_ID: {
			AnsGetCurrentGameNos answer = new AnsGetCurrentGameNos();
			for (Long memberNo : load(new ReqGetCurrentGameNos(), data).memberNoList) {
				answer.gameNoMap.put(memberNo, mProfiles.containsKey(memberNo) ? mProfiles.get(memberNo).currentGameNo : 0);
			}
			return answer.Save();
		}
		case ReqGetDetailedProfile.MESSAGE_ID: {
			AnsGetDetailedProfile answer = new AnsGetDetailedProfile();
			for (Map.Entry<String, long[]> entry : profile(load(new ReqGetDetailedProfile(), data).memberNo).punishments.entrySet()) {
				PunishmentItem item = new PunishmentItem();
				item.type = entry.getKey();
				item.count = (int) entry.getValue()[0];
				item.endTime = entry.getValue()[1];
				answer.punishmentList.add(item);
			}
			return answer.Save();
		}
		case ReqSetNickname.MESSAGE_ID: {
			ReqSetNickname request = load(new ReqSetNickname(), data);
			AnsSetNickname answer = new AnsSetNickname();
			answer.header.status = checkNickname(request.nickname);
			if (answer.header.status == 0) {
				profile(request.memberNo).nickname = request.nickname;
			}
			return answer.Save();
		}
		case ReqDeleteProfileImage.MESSAGE_ID:
			profile(load(new ReqDeleteProfileImage(), data).memberNo).photo = null;
			return new AnsDeleteProfileImage().Save();
		case ReqUploadProfileImage.MESSAGE_ID: {
			ReqUploadProfileImage request = load(new ReqUploadProfileImage(), data);
			profile(request.memberNo).photo = request.image;
			AnsUploadProfileImage answer = new AnsUploadProfileImage();
			answer.photoUrl = profileItem(request.memberNo).photoUrl;
			return answer.Save();
		}
		case ReqGetGame.MESSAGE_ID: {
			int gameNo = load(new ReqGetGame(), data).gameNo;
			AnsGetGame answer = new AnsGetGame();
			if (mGames.containsKey(gameNo) && mGames.get(gameNo).name != null) {
				fill(answer.game, mGames.get(gameNo), 0);
			} else {
				answer.header.status = STATUS_NO_SUCH_GAME;
			}
			return answer.Save();
		}
		case ReqGetRecentPlayedGames.MESSAGE_ID:
			return recentPlayedGames(load(new ReqGetRecentPlayedGames(), data).memberNo);
		case ReqGetAchievements.MESSAGE_ID: {
			ReqGetAchievements request = load(new ReqGetAchievements(), data);
			AnsGetAchievements answer = new AnsGetAchievements();
			for (Map.Entry<String, String[]> entry : game(request.gameNo).achievements.entrySet()) {
				AchievementItem item = new AchievementItem();
				item.name = entry.getValue()[0];
				item.score = Integer.parseInt(entry.getValue()[1]);
				item.achieved = profile(request.memberNo).achieved.contains(request.gameNo + "." + entry.getKey());
				answer.achievementList.add(item);
			}
			return answer.Save();
		}
		case ReqGetRankings.MESSAGE_ID: {
			Game game = game(load(new ReqGetRankings(), data).gameNo);
			AnsGetRankings answer = new AnsGetRankings();
			for (Map.Entry<Integer, String> entry : game.rankings.entrySet()) {
				RankingItem item = new RankingItem();
				item.factor = entry.getKey();
				item.name = entry.getValue();
				answer.rankingList.add(item);
			}
			answer.repFactor = game.representativeFactor;
			answer.repPeriod = game.representativePeriod;
			return answer.Save();
		}
		case ReqQueryScores.MESSAGE_ID:
			return scores(load(new ReqQueryScores(), data));
		case ReqGetNewMessageCount.MESSAGE_ID: {
			AnsGetNewMessageCount answer = new AnsGetNewMessageCount();
			answer.count = profile(load(new ReqGetNewMessageCount(), data).memberNo).newMessageCount;
			return answer.Save();
		}
		case ReqGetNewNoticeCount.MESSAGE_ID: {
			ReqGetNewNoticeCount request = load(new ReqGetNewNoticeCount(), data);
			Integer count = profile(request.memberNo).newNoticeCounts.get(request.gameNo);
			AnsGetNewNoticeCount answer = new AnsGetNewNoticeCount();
			answer.count = count == null ? 0 : count;
			return answer.Save();
		}
		case ReqSetPushNotification.MESSAGE_ID: {
			ReqSetPushNotification request = load(new ReqSetPushNotification(), data);
			profile(request.memberNo).push.put(request.gameNo, request.allow);
			return new AnsSetPushNotification().Save();
		}
		default:
			return null;
		}
	}

	private ProfileItem profileItem(long memberNo) {
		Profile profile = mProfiles.get(memberNo);
		ProfileItem item = new ProfileItem();
		item.memberNo = memberNo;
		item.nickname = profile.nickname;
		// The photo's address changes with the photo, so a new photo is never an old one cached.
		item.photoUrl = profile.photo == null ? "" : mBaseUrl + IMAGE_PATH + "photo/" + memberNo + "?" + Arrays.hashCode(profile.photo);
		int recent = 0;
		for (Map.Entry<Integer, Long> play : profile.played.entrySet()) {
			if (recent == 0 || play.getValue() > profile.played.get(recent)) {
				recent = play.getKey();
			}
		}
		item.recentPlayedGameNo = recent;
		item.onlineExposed = profile.onlineExposed;
		return item;
	}

	private int checkNickname(String nickname) {
		for (String word : mNicknameFilter) {
			if (nickname.toLowerCase().contains(word.toLowerCase())) {
				return STATUS_NICKNAME_FILTERED;
			}
		}
		int bytes = 0;
		for (char ch : nickname.toCharArray()) {
			bytes += ch < 0x80 ? 1 : 2;
		}
		return bytes > NICKNAME_MAX_BYTES ? STATUS_NICKNAME_TOO_LONG : 0;
	}

	/** The games the member played, last played first, and the server's other games to recommend. */
	private byte[] recentPlayedGames(long memberNo) throws IOException {
		AnsGetRecentPlayedGames answer = new AnsGetRecentPlayedGames();
		if (!mProfiles.containsKey(memberNo)) {
			answer.header.status = STATUS_NO_SUCH_MEMBER;
			return answer.Save();
		}
		final Map<Integer, Long> played = mProfiles.get(memberNo).played;
		List<Integer> gameNos = new ArrayList<Integer>(played.keySet());
		gameNos.sort((first, second) -> Long.compare(played.get(second), played.get(first)));
		for (Integer gameNo : gameNos) {
			GameItem item = new GameItem();
			fill(item, game(gameNo), played.get(gameNo));
			answer.playedGameList.add(item);
		}
		for (Game game : mGames.values()) {
			if (game.name != null && !played.containsKey(game.gameNo)) {
				GameItem item = new GameItem();
				fill(item, game, 0);
				answer.recommendGameList.add(item);
			}
		}
		return answer.Save();
	}

	private void fill(GameItem item, Game game, long lastPlayedTime) {
		item.gameNo = game.gameNo;
		item.gameName = game.name == null ? "" : game.name;
		item.packageName = game.packageName == null ? "" : game.packageName;
		item.iconUrl = game.name == null ? "" : mBaseUrl + IMAGE_PATH + "icon/" + game.gameNo;
		item.supported = game.supported;
		item.lastPlayedTime = lastPlayedTime;
	}

	/**
	 * The member's grade in each ranking asked where the member has a score: the top percentage
	 * of the members with a score there that the member's place stands in (rank 2 of 4 is 50).
	 */
	private byte[] scores(ReqQueryScores request) throws IOException {
		AnsQueryScores answer = new AnsQueryScores();
		for (RankingKeyItem key : request.rankingKeyList) {
			String ranking = request.gameNo + "." + key.factor + "." + key.period;
			Long score = profile(request.memberNo).scores.get(ranking);
			if (score == null) {
				continue;
			}
			int players = 0;
			int rank = 1;
			for (Profile other : mProfiles.values()) {
				Long otherScore = other.scores.get(ranking);
				if (otherScore != null) {
					players++;
					if (otherScore > score) {
						rank++;
					}
				}
			}
			ScoreItem item = new ScoreItem();
			item.factor = key.factor;
			item.period = key.period;
			item.score = score;
			item.grade = (rank * 100 + players - 1) / players;
			answer.scoreList.add(item);
		}
		return answer.Save();
	}

	/** GET photo/<member> or icon/<game> under IMAGE_PATH: the picture as PNG. */
	void image(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length()).split("/");
		byte[] png = null;
		synchronized (this) {
			if (path.length == 2 && path[0].equals("photo") && mProfiles.containsKey(Long.parseLong(path[1]))) {
				png = mProfiles.get(Long.parseLong(path[1])).photo;
			} else if (path.length == 2 && path[0].equals("icon") && mGames.containsKey(Integer.parseInt(path[1]))) {
				png = png(64, mGames.get(Integer.parseInt(path[1])).iconColor);
			}
		}
		byte[] body = png == null ? "no such picture".getBytes(StandardCharsets.UTF_8) : png;
		exchange.getResponseHeaders().set("Content-Type", png == null ? "text/plain" : "image/png");
		exchange.sendResponseHeaders(png == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A size x size PNG picture of one colour (0xRRGGBB). */
	public static byte[] png(int size, int color) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(color));
		graphics.fillRect(0, 0, size, size);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return png.toByteArray();
	}

	private static <T extends HSPMessage> T load(T message, byte[] data) throws Exception {
		message.Load(data, 0);
		return message;
	}
}
