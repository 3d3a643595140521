/*
 * Renders game user data, given as a JSON string, into rows added to a parent view. The top-level
 * value must be an array. It is either a list of groups, each an array of maps, or one flat group
 * of maps. Each map entry becomes one title and data row. Separator lines go between groups and
 * between maps, never before the first.
 */
package com.fenralix.hsp.ui.view.profile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

final class GameUserDataViewHelper {
	static void showGameUserData(String gameUserDataJsonString, ViewGroup parentView) {
		if (! TextUtils.isEmpty(gameUserDataJsonString)) {
			// Any parse result other than a JSONArray, such as an object or nothing, adds no rows.
			Object gameUserDataList = JSONValue.parse(gameUserDataJsonString);
			
			// This flag makes sure the group separator is only drawn between groups, not above the
			// first one.
			boolean isFirstList = true;
			if(gameUserDataList instanceof JSONArray) {
				for(Object item : (JSONArray)gameUserDataList) {
					if(isFirstList) {
						isFirstList = false;
					} else {
						ImageView groupLine=(ImageView)ResourceUtil.getLayout("hsp_toast_new_common_line_group");
						parentView.addView(groupLine);
					}
					if(item instanceof JSONArray) {
						
						showGameDataItem((JSONArray)item, parentView);
					} else if(item instanceof JSONObject) {

						// 객체가 바로 들어 있으면 전체 목록을 하나의 그룹으로 보고 개별 Map객체에 대한 처리를 수행
						showGameDataItem((List<Map<String, Object>>)gameUserDataList, parentView);
						// The whole list was already drawn as one group, so returning stops the
						// loop from drawing it again for each later object.
						return;
					}
				}
			}
		}
	}
	
	private static void showGameDataItem(List<Map<String, Object>> gameDataList, ViewGroup parentView) {
		
		// Within a group, the plainer default line separates maps, while the caller's group line
		// separates groups.
		boolean isFirstMap = true;
		for(Map<String, Object> gameDataItem : gameDataList) {
			
			if(isFirstMap) {
				isFirstMap = false;
			} else {
				ImageView line = (ImageView) ResourceUtil.getLayout("hsp_toast_new_common_line_default");
				parentView.addView(line);
			}
			
			// Each key becomes one title and data row, and its value is shown as text.
			for (Map.Entry<String, Object> entry : gameDataItem.entrySet()) {
				
				View gameDataListItem = ResourceUtil.getLayout("hsp_toast_new_profile_gameuserdata");
				
				TextView titleView = (TextView)gameDataListItem.findViewWithTag("hsp.profile.gameuserdata.item.title");
				titleView.setText(entry.getKey());
				
				TextView dataView = (TextView)gameDataListItem.findViewWithTag("hsp.profile.gameuserdata.item.data");
				// A null value sets null text rather than the string "null". json-simple objects
				// are HashMaps, so row order follows the map's iteration order, not the JSON
				// order.
				dataView.setText(entry.getValue() != null ? entry.getValue().toString() : null);

				parentView.addView(gameDataListItem);
			}
		}
	}
}//End class
