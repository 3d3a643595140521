/*
 * Fills a grid of "more" menu cells from a list of MoreView.MoreItemData it holds by reference.
 * For each position it reuses or inflates the item layout, finds the icon and label resources by
 * appending the item id to fixed prefixes, and shows or hides a count badge. Badge counts that
 * MoreView changes in the list appear on the next redraw.
 */
package com.fenralix.hsp.ui.view.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class MoreAdapter extends BaseAdapter {
	private static final String TAG = "MoreAdapter";
	private final String MORE_STRING_PREFIX = "hsp.toast.new.more.item.";
	private final String MORE_ICON_PREFIX = "hsp_toast_more_icon_";
	private List<MoreView.MoreItemData> mItemList= null;
	
	public MoreAdapter(List<MoreView.MoreItemData> itemList){
		this.mItemList = itemList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gridItem;
		if( convertView == null ){
			gridItem = ResourceUtil.getLayout("hsp_toast_new_more_item");
		}else{
			gridItem = convertView;
		}
		
		// A null entry leaves the inflated or recycled cell unchanged.
		MoreView.MoreItemData item = this.mItemList.get(position);
		if(item != null){
            // Resource names are a prefix plus the id, so "setting" loads the drawable
            // "hsp_toast_more_icon_setting" and the string "hsp.toast.new.more.item.setting".
            String itemImage = MORE_ICON_PREFIX + item.getId();
            ((ImageView) gridItem.findViewWithTag("hsp.more.item.icon")).setBackgroundDrawable(ResourceUtil.getDrawable(itemImage));
            Log.v(TAG, "more Icon :: " + itemImage);

			String itemName = ResourceUtil.getString(MORE_STRING_PREFIX + item.getId() );
			((TextView) gridItem.findViewWithTag("hsp.toast.more.item.text")).setText( itemName );
			Log.v(TAG, "more String :: " + itemName);

            TextView messageBadgeTextView = (TextView) gridItem.findViewWithTag("hsp.gnb.toast.more.badge.text");
            int messageCount = item.getBadgeCount();

            // Both branches set the badge visibility, so a recycled cell never keeps a badge from
            // its earlier item. Counts of 100 or more show "99+", so 150 shows "99+" and 7 shows
            // "7".
            if (messageCount > 0) {
                String messageBadgeString;
                if (messageCount > 0) {
                    if (messageCount >= 100)
                        messageBadgeString = "99+";
                    else
                        messageBadgeString = Integer.toString(messageCount);
                    messageBadgeTextView.setVisibility(View.VISIBLE);
                    messageBadgeTextView.setText(messageBadgeString);
                }
            }else {
                messageBadgeTextView.setVisibility(View.GONE);
            }
		}
		
		return gridItem;
	}
	
	@Override
	public int getCount() {
		return this.mItemList.size();
	}
	@Override
	public Object getItem(int position) {
		return this.mItemList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since items carry no numeric key.
		return position;
	}
}
