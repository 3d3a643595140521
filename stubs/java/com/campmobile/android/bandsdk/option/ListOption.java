/*
 * Stand-in for the Band SDK: the filters, sortings and page of a list request. The stand-in
 * Band service reads it when the request is made (page numbers start at 1).
 */
package com.campmobile.android.bandsdk.option;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ListOption {
	private final int pageSize;
	private int page = 1;
	private final List<Object[]> filters = new ArrayList<Object[]>();
	private final Map<Domain, Object[]> sortings = new EnumMap<Domain, Object[]>(Domain.class);

	public ListOption() {
		this(100);
	}

	public ListOption(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Keeps only the items of that domain whose field equals value. */
	public ListOption addFilter(Domain domain, String field, Object value) {
		filters.add(new Object[] { domain, field, value });
		return this;
	}

	public ListOption setSorting(Domain domain, String field, SortingOrder order) {
		sortings.put(domain, new Object[] { field, order });
		return this;
	}

	public void setInitPage() {
		page = 1;
	}

	public void setNextPage() {
		page++;
	}

	/**
	 * The items of the domain that pass its filters, in its sorting, cut to the current page, as
	 * result_data: the items under key, then page_info (page, page_size, total before paging).
	 */
	public JSONObject select(Domain domain, List<JSONObject> items, String key) throws org.json.JSONException {
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			boolean pass = true;
			for (Object[] filter : filters) {
				if (filter[0] == domain && !String.valueOf(filter[2]).equals(String.valueOf(item.opt((String) filter[1])))) {
					pass = false;
				}
			}
			if (pass) {
				kept.add(item);
			}
		}
		final Object[] sorting = sortings.get(domain);
		if (sorting != null) {
			Collections.sort(kept, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int c = a.optString((String) sorting[0]).compareTo(b.optString((String) sorting[0]));
					return sorting[1] == SortingOrder.DESC ? -c : c;
				}
			});
		}
		int from = Math.min(kept.size(), (page - 1) * pageSize);
		int to = Math.min(kept.size(), from + pageSize);
		JSONObject pageInfo = new JSONObject().put("page", page).put("page_size", pageSize).put("total", kept.size());
		return new JSONObject().put(key, new org.json.JSONArray(kept.subList(from, to))).put("page_info", pageInfo);
	}
}
