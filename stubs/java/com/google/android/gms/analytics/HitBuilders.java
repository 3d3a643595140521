/*
 * Stand-in for Google Play services analytics' hit builders: each builds the parameter map of
 * its hit type.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hit parameter maps: each builder puts its hit type under "&t", each setter stores its
 * value as text under a fixed key, and build() returns a copy that later setters leave unchanged.
 */
public class HitBuilders {
	protected static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> mParams = new HashMap<String, String>();

		HitBuilder(String type) {
			mParams.put("&t", type);
		}

		@SuppressWarnings("unchecked")
		T put(String key, Object value) {
			mParams.put(key, String.valueOf(value));
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mParams);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() { super("event"); }
		public EventBuilder setCategory(String category) { return put("&ec", category); }
		public EventBuilder setAction(String action) { return put("&ea", action); }
		public EventBuilder setLabel(String label) { return put("&el", label); }
		public EventBuilder setValue(long value) { return put("&ev", value); }
	}

	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() { super("timing"); }
		public TimingBuilder setCategory(String category) { return put("&utc", category); }
		public TimingBuilder setVariable(String variable) { return put("&utv", variable); }
		public TimingBuilder setLabel(String label) { return put("&utl", label); }
		public TimingBuilder setValue(long value) { return put("&utt", value); }
	}

	public static class ItemBuilder extends HitBuilder<ItemBuilder> {
		public ItemBuilder() { super("item"); }
		public ItemBuilder setTransactionId(String id) { return put("&ti", id); }
		public ItemBuilder setName(String name) { return put("&in", name); }
		public ItemBuilder setSku(String sku) { return put("&ic", sku); }
		public ItemBuilder setCategory(String category) { return put("&iv", category); }
		public ItemBuilder setPrice(double price) { return put("&ip", price); }
		public ItemBuilder setQuantity(long quantity) { return put("&iq", quantity); }
		public ItemBuilder setCurrencyCode(String code) { return put("&cu", code); }
	}
}
