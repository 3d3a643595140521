/*
 * Stand-in for the Band SDK's BandManager (no registry serves the SDK; the Band service is not
 * rebuilt): a plain in-memory Band service. Its account, bands and members come from
 * stubs/band/bands.json; each list answer is computed from that data and the ListOption; posts,
 * messages and invitations are recorded. Login goes through the Band app (an activity started for
 * a result, answered 1000 when the user agrees) and only when the app counts as installed on the
 * device. The access token ("<user_key>.<random>") and user key are kept in the app's
 * preferences. Every answer comes later on the main thread, as from the network.
 */
package com.campmobile.android.bandsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.campmobile.android.bandsdk.listener.BandJsonListener;
import com.campmobile.android.bandsdk.listener.BandLoginListener;
import com.campmobile.android.bandsdk.option.Domain;
import com.campmobile.android.bandsdk.option.ListOption;
import com.campmobile.android.bandsdk.util.BandPackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BandManager {
	public static final String DATA_FILE = "stubs/band/bands.json";
	/** The request code of the Band app's login activity, and the result code it answers with. */
	public static final int REQUEST_LOGIN = 0xBA;
	public static final int RESULT_LOGIN = 1000;
	public static final int RESULT_OK = 1;
	public static final int ERROR_INVALID_PARAMETER = 211;
	public static final int ERROR_NO_TOKEN = 401;
	public static final int ERROR_APP_NOT_INSTALLED = 404;

	/** What was written and sent, one entry each: "target: text". */
	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	public static final List<String> invitations = Collections.synchronizedList(new ArrayList<String>());

	private static BandManager sInstance;

	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final JSONObject mData;
	private final Map<String, JSONObject> mUsers = new LinkedHashMap<String, JSONObject>();
	private Context mContext;
	private String mClientId;
	private List<BandAuthScope> mScopes;

	private BandManager() {
		try {
			mData = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
			JSONArray users = mData.getJSONArray("members");
			for (int i = 0; i < users.length(); i++) {
				mUsers.put(users.getJSONObject(i).getString("user_key"), users.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new IllegalStateException("Band data " + DATA_FILE, e);
		}
	}

	public static synchronized BandManager getInstance() {
		if (sInstance == null) {
			sInstance = new BandManager();
		}
		return sInstance;
	}

	public void init(Context context, String clientId, String clientSecret) {
		init(context, clientId, clientSecret, null);
	}

	public void init(Context context, String clientId, String clientSecret, List<BandAuthScope> scopes) {
		mContext = context.getApplicationContext();
		mClientId = clientId;
		mScopes = scopes;
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences("band_sdk", Context.MODE_PRIVATE);
	}

	public boolean hasAccessToken() {
		return getAccessToken() != null;
	}

	public String getAccessToken() {
		return prefs().getString("access_token", null);
	}

	public String getUserKey() {
		return prefs().getString("user_key", null);
	}

	/** Asks the Band app to log the user in; its answer comes to onActivityResult. */
	public void login(Activity activity, final BandLoginListener listener) {
		if (!BandPackageUtils.isBandInstalled(activity)) {
			final JSONObject error = error(ERROR_APP_NOT_INSTALLED, "Band app is not installed");
			mMain.post(new Runnable() {
				@Override
				public void run() {
					listener.onFail(error);
				}
			});
			return;
		}
		Intent intent = new Intent(BandPackageUtils.BAND_PACKAGE + ".action.AUTHORIZE").setPackage(BandPackageUtils.BAND_PACKAGE);
		intent.putExtra("client_id", mClientId);
		if (mScopes != null) {
			intent.putExtra("scopes", mScopes.toString());
		}
		activity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	/**
	 * The Band app's answer: 1000 logs its account (the data file's "me") in, unless it carries a
	 * result_code, which fails the login; any other result cancels. Other requests are not ours.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, BandLoginListener listener) {
		if (requestCode != REQUEST_LOGIN) {
			return;
		}
		if (resultCode != RESULT_LOGIN) {
			listener.onCancel();
		} else if (data != null && data.hasExtra("result_code")) {
			listener.onFail(error(data.getIntExtra("result_code", 0), data.getStringExtra("message")));
		} else {
			String userKey = mData.optString("me");
			prefs().edit().putString("access_token", userKey + "." + UUID.randomUUID()).putString("user_key", userKey).commit();
			listener.onSuccess();
		}
	}

	public void getProfile(BandJsonListener listener) {
		answer(listener, new Query() {
			public JSONObject run() {
				return mUsers.get(getUserKey());
			}
		});
	}

	/** The bands the user belongs to. */
	public void listBands(BandJsonListener listener, final ListOption option) {
		answer(listener, new Query() {
			public JSONObject run() throws JSONException {
				List<JSONObject> bands = new ArrayList<JSONObject>();
				for (JSONObject band : myBands()) {
					bands.add(new JSONObject().put("band_key", band.getString("band_key")).put("name", band.getString("name"))
							.put("cover_image_url", band.getString("cover_image_url"))
							.put("member_count", band.getJSONArray("member_keys").length())
							.put("is_school_band", band.getBoolean("is_school_band")).put("is_guild_band", band.getBoolean("is_guild_band")));
				}
				// Everything is held in memory, so the member cache is always complete.
				JSONObject cache = new JSONObject().put("cached", bands.size()).put("total", bands.size()).put("complete", true);
				return option.select(Domain.BAND, bands, "bands").put("cache_info", cache);
			}
		});
	}

	/** The other members of one of the user's bands. */
	public void listBandMembers(final String bandKey, BandJsonListener listener, final ListOption option) {
		answer(listener, new Query() {
			public JSONObject run() throws JSONException {
				for (JSONObject band : myBands()) {
					if (band.getString("band_key").equals(bandKey)) {
						JSONObject page = option.select(Domain.MEMBER, others(Collections.singletonList(band)), "members");
						JSONObject members = new JSONObject().put("band_key", bandKey).put("members", page.remove("members"));
						return page.put("members_of_bands", new JSONArray().put(members));
					}
				}
				return null;
			}
		});
	}

	/** The other members of all the user's bands, each once. */
	public void listMembers(BandJsonListener listener, final ListOption option) {
		answer(listener, new Query() {
			public JSONObject run() throws JSONException {
				return option.select(Domain.MEMBER, others(myBands()), "members");
			}
		});
	}

	public void writePost(final String bandKey, final String body, String imageUrl, String attachMessage, String attachAppName,
			final Map<String, String> customUrl, BandJsonListener listener) {
		answer(listener, new Query() {
			public JSONObject run() throws JSONException {
				for (JSONObject band : myBands()) {
					if (band.getString("band_key").equals(bandKey)) {
						posts.add(bandKey + ": " + body + " [" + customUrl.get("text") + "]");
						return new JSONObject().put("band_key", bandKey);
					}
				}
				return null;
			}
		});
	}

	public void sendMessage(String userKey, String message, String title, String imageUrl, Map<String, String> customUrl,
			BandJsonListener listener) {
		send(messages, userKey, title + " / " + message, listener);
	}

	public void sendInvitation(String userKey, String message, String title, String imageUrl, Map<String, String> customUrl,
			BandJsonListener listener) {
		send(invitations, userKey, title + " / " + message, listener);
	}

	private void send(final List<String> record, final String userKey, final String text, BandJsonListener listener) {
		answer(listener, new Query() {
			public JSONObject run() throws JSONException {
				for (JSONObject member : others(myBands())) {
					if (member.getString("user_key").equals(userKey)) {
						record.add(userKey + ": " + text);
						return new JSONObject().put("user_key", userKey);
					}
				}
				return null;
			}
		});
	}

	/** Unlinks the app from the user's Band account; the token goes. */
	public void disconnect(BandJsonListener listener) {
		logout(listener);
	}

	public void logout(BandJsonListener listener) {
		answer(listener, new Query() {
			public JSONObject run() {
				JSONObject user = mUsers.get(getUserKey());
				prefs().edit().remove("access_token").remove("user_key").commit();
				return user;
			}
		});
	}

	private List<JSONObject> myBands() throws JSONException {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray bands = mData.getJSONArray("bands");
		for (int i = 0; i < bands.length(); i++) {
			JSONObject band = bands.getJSONObject(i);
			if (band.getJSONArray("member_keys").toString().contains("\"" + getUserKey() + "\"")) {
				mine.add(band);
			}
		}
		return mine;
	}

	private List<JSONObject> others(List<JSONObject> bands) throws JSONException {
		Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
		for (JSONObject band : bands) {
			JSONArray keys = band.getJSONArray("member_keys");
			for (int i = 0; i < keys.length(); i++) {
				if (!keys.getString(i).equals(getUserKey())) {
					members.put(keys.getString(i), mUsers.get(keys.getString(i)));
				}
			}
		}
		return new ArrayList<JSONObject>(members.values());
	}

	private interface Query {
		/** The result_data, or null when a band or member named in the request is not found. */
		JSONObject run() throws JSONException;
	}

	/** Runs the query now (it needs the token), and answers on the main thread. */
	private void answer(final BandJsonListener listener, Query query) {
		JSONObject answer;
		boolean ok = false;
		try {
			if (!hasAccessToken()) {
				answer = error(ERROR_NO_TOKEN, "no access token");
			} else {
				JSONObject data = query.run();
				ok = data != null;
				answer = ok ? new JSONObject().put("result_code", RESULT_OK).put("result_data", data)
						: error(ERROR_INVALID_PARAMETER, "no such band or member");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final JSONObject result = answer;
		final boolean success = ok;
		mMain.post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					listener.onSuccess(result);
				} else {
					listener.onError(result);
				}
			}
		});
	}

	private static JSONObject error(int code, String message) {
		try {
			return new JSONObject().put("result_code", code).put("result_data", new JSONObject().put("message", message));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
