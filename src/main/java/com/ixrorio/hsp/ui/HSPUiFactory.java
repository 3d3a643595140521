package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of HSP screens: a name, the view class that shows it and the query its uri starts
 * with. The SDK's own screens are registered here; login services register theirs. A name with no
 * entry still gives a uri, without a view class, which HSPUiLauncher does not open.
 */
public class HSPUiFactory {
	private static final Map<String, String[]> sScreens = new HashMap<String, String[]>();

	static {
		// By name: these view classes are in another part of the SDK.
		registerUiUri("profile.myprofile.detail", "com.fenralix.hsp.ui.view.profile.MyProfileDetailView", "");
		registerUiUri("modify.password", "com.fenralix.hsp.ui.view.more.PasswordChangeWebView", "");
		registerUiUri("profile.myprofile", "com.fenralix.hsp.ui.view.profile.MyProfileView", "");
		registerUiUri("more", "com.fenralix.hsp.ui.view.more.MoreView", "");
		registerUiUri("profile.myprofile.setting.privacy", "com.fenralix.hsp.ui.view.profile.MyProfileSettingPrivacyView", "");
		registerUiUri("settings", "com.fenralix.hsp.ui.view.profile.MyProfileSettingPrivacyView", "");
		// Web pages at the launching zone's server address of the same name.
		registerUiUri("supports.terms.ixrorio", "com.ixrorio.hsp.ui.view.HSPWebView", "");
		registerUiUri("supports.terms.personal.collection", "com.ixrorio.hsp.ui.view.HSPWebView", "");
		registerUiUri("supports.cscenter", "com.ixrorio.hsp.ui.view.HSPWebView", "");
		registerUiUri("supports.terms.punish", "com.ixrorio.hsp.ui.view.HSPWebView", "");
		registerUiUri("achievement.list", "com.fenralix.hsp.ui.view.achievement.AchievementListView", "");
		registerUiUri("ranking.list", "com.fenralix.hsp.ui.view.ranking.RankingListView", "");
		registerUiUri("profile.myprofile.photopick", "com.fenralix.hsp.ui.view.profile.MyProfilePhotoPickView", "");
	}

	public static synchronized void registerUiUri(String name, String className, String query) {
		sScreens.put(name, new String[] { className, query });
	}

	public static synchronized HSPUiUri getUiUri(String name) {
		String[] screen = sScreens.get(name);
		return screen == null ? new HSPUiUri(name, null, null) : new HSPUiUri(name, screen[0], screen[1]);
	}
}
