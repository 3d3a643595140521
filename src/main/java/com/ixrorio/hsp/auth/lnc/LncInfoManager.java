package com.ixrorio.hsp.auth.lnc;

import android.content.res.XmlResourceParser;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * The launching zone (res/xml/hsp_launching_zone.xml of the game's package): game number,
 * service domain, brand, server addresses, login page addresses and the IdP entries, read once.
 */
public class LncInfoManager {
	private static Map<String, String> sAttributes;
	private static final Map<String, String> sServerUrls = new HashMap<String, String>();
	private static final Map<String, Object> sLoginUrls = new HashMap<String, Object>();
	private static final Map<String, LncIdpInfo> sIdpInfos = new HashMap<String, LncIdpInfo>();

	private static synchronized void load() {
		if (sAttributes != null) {
			return;
		}
		XmlResourceParser parser = ResourceUtil.getContext().getResources().getXml(ResourceUtil.getResourceId("hsp_launching_zone", "xml"));
		Map<String, String> attributes = new HashMap<String, String>();
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("launchingZone".equals(tag)) {
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				} else if ("server".equals(tag)) {
					sServerUrls.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "url"));
				} else if ("loginUrl".equals(tag)) {
					sLoginUrls.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "url"));
				} else if ("idp".equals(tag)) {
					sIdpInfos.put(parser.getAttributeValue(null, "code"), new LncIdpInfo(parser.getAttributeValue(null, "id"),
							parser.getAttributeValue(null, "secret"), parser.getAttributeValue(null, "clientId")));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("unreadable launching zone", e);
		} finally {
			parser.close();
		}
		sAttributes = attributes;
	}

	private static String getAttribute(String name) {
		load();
		return sAttributes.get(name);
	}

	public static int getGameNo() {
		return Integer.parseInt(getAttribute("gameNo"));
	}

	public static String getServiceDomain() {
		return getAttribute("serviceDomain");
	}

	public static boolean isToastUsBrand() {
		return "US".equalsIgnoreCase(getAttribute("brand"));
	}

	/** Whether the game is built once for every market ("oneBuild"; false when the zone does not say). */
	public static boolean isOneBuild() {
		return Boolean.parseBoolean(getAttribute("oneBuild"));
	}

	public static boolean isUsePush() {
		return Boolean.parseBoolean(getAttribute("usePush"));
	}

	/** The address of the server named ("mashup", or a supports.* web page). */
	public static String getServerUrl(String name) {
		load();
		return sServerUrls.get(name);
	}

	/** Login page addresses by name: toastLoginUrl, toastLoginUrl_US, paycoPwdChangeUrl. */
	public static Map<String, Object> getLoginUrlMap() {
		load();
		return sLoginUrls;
	}

	/** The IdP entry by its code ("toast", "facebook", "band"); null when the launching zone has none. */
	public static LncIdpInfo getIdpInfo(String idpCode) {
		load();
		return sIdpInfos.get(idpCode);
	}

	/** The game's client id with the toast IdP. */
	public static String getIdpClientId() {
		return getIdpInfo("toast").getClientId();
	}
}
