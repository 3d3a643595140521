/*
 * Builds the "more" menu screen: a grid of items, what each tap opens, and count badges for
 * messages and notices. The constructor fixes the item ids, creates a zero-count MoreItemData for
 * each, and hands that list to MoreAdapter. Click positions index the same id array, so the two
 * stay in step. While the core is online, onCreate asks for the new notice count, onResume reloads
 * the message count, and MessageManager counts incoming messages. Every badge change goes through
 * updateBadgeCount, and onClose unregisters the message listener.
 */
package com.fenralix.hsp.ui.view.more;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MoreView extends ContentViewContainer {
    private static final String TAG = "MoreView";
    private static final String MORE_CUSTOMER = "customer";
    private static final String MORE_ACCOUNT = "account";
    private static final String MORE_SETTING = "setting";
    private static final String MORE_SNS = "sns";
    private static final String MORE_MESSAGE = "message";
    private static final String MORE_NOTIFICATION = "notification";
    private static final String MORE_PROFILE_EDIT = "profileedit";
    /**
     * Each array sets the ids and their order in the grid; the constructor selects only the KR
     * set.
     */
    private static final String[] MORE_ITEMS_KR = {MORE_CUSTOMER, MORE_SETTING};
    private static final String[] MORE_ITEMS_JP = {MORE_PROFILE_EDIT, MORE_ACCOUNT, MORE_SETTING, MORE_SNS, MORE_MESSAGE, MORE_CUSTOMER};
    private static final String[] MORE_ITEMS_GLOBAL = {MORE_PROFILE_EDIT, MORE_SETTING, MORE_SNS, MORE_MESSAGE, MORE_NOTIFICATION};
    private static final String[] MORE_ITEMS_GLOBAL_NOSETTING = {MORE_PROFILE_EDIT, MORE_SNS, MORE_MESSAGE, MORE_NOTIFICATION};
    private final ViewGroup mMainView;
    private final GridView mItemGridView;

    /**
     * Created during field initialization, so the message listener is registered before the
     * constructor body runs.
     */
    private final MessageManager mMessageManager = new MessageManager();
    private final String[] mMoreItems;
    private final List<MoreItemData> mItemList = new ArrayList<MoreItemData>();

    public MoreView(HSPUiUri uri) {
        super(uri);
        mMainView = (ViewGroup) ResourceUtil.getLayout("hsp_toast_new_more");
        mItemGridView = (GridView) mMainView.findViewWithTag("hsp.more.grid");
        mMoreItems = MORE_ITEMS_KR;

        // Every item starts with a badge count of 0, so no badge shows until a count arrives.
        for(int i=0; i<mMoreItems.length; i++){
            mItemList.add(new MoreItemData(mMoreItems[i], 0));
        }

        // Needs mItemGridView assigned above; it applies padding for the current orientation, and
        // later turns arrive through onRotate.
        onRotate(DeviceController.getOrientation());
        setView(mMainView);
        showView();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // On success only a positive notice count is written, so an answer of zero leaves the
        // badge as it was.
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB() {
                @Override
                public void onNewNoticeCountReceive(int newNoticeCount, HSPResult result) {
                    if (result.isSuccess()) {
                        if (newNoticeCount > 0) {
                            updateBadgeCount(MORE_NOTIFICATION, newNoticeCount);
                        }
                    } else {
                        Log.e(TAG, "HSPMessage.queryNewMessageCount is failed: " + result);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the message badge is re-read from the server whenever the screen
        // returns.
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            mMessageManager.loadMessageCount();
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        // Without this, the listener registered by MessageManager would keep updating a closed
        // view.
        HSPMessage.removeMessageReceiveListener(mMessageManager);
    }

    @Override
    protected void onRotate(int orientation) {
        super.onRotate(orientation);
        // Portrait gets narrow side padding (29.48dp), and any other orientation gets wide side
        // padding (114.94dp).
        if( orientation == Configuration.ORIENTATION_PORTRAIT ){
            // Top padding also differs, 18.09dp in portrait against 22.78dp otherwise, and the
            // bottom is 0 in both.
            mItemGridView.setPadding(BitmapUtil.dipToPx(29.48f), BitmapUtil.dipToPx(18.09f), BitmapUtil.dipToPx(29.48f), 0);
        }else{
            mItemGridView.setPadding(BitmapUtil.dipToPx(114.94f), BitmapUtil.dipToPx(22.78f), BitmapUtil.dipToPx(114.94f), 0);
        }
    }

    private void showView (){
        mItemGridView.setAdapter(new MoreAdapter(mItemList));
        mItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HSPUiUri uri = null;
                // The position maps straight into mMoreItems because mItemList was built from it
                // in the same order. The settings screen also gets the localized title as its
                // "_title" parameter.
                if( mMoreItems[position].equals(MORE_SETTING) ){
                    uri = HSPUiFactory.getUiUri("settings");
                    uri.setParameter( "_title", ResourceUtil.getString("hsp.toast.new.more.item.setting") );
                }else if( mMoreItems[position].equals(MORE_CUSTOMER) ){
                    uri = HSPUiFactory.getUiUri("supports.cscenter");
                }
                // Any id other than setting or customer gets no screen: a warning is logged and
                // nothing launches.
                if( uri == null ){
                    Log.w(TAG, "@@@@@> 등록되지 않은 더보기 입니다.!!!");
                    return;
                }
                HSPUiLauncher.getInstance().launch(uri);
            }
        });
    }

    /**
     * Accepts only the message and notification ids. The first item whose id matches takes the
     * count, then the grid's views are invalidated so MoreAdapter.getView redraws the badge from
     * the list. An id absent from the list changes nothing.
     */
    private void updateBadgeCount(String moreId, int count) {
        Log.d(TAG, "updateGnbMessageCount(): " + count);
        if (mItemList != null) {
            int itemListIndex = 0;
            for (MoreItemData itemData : mItemList) {
                if ((moreId.equals(MORE_MESSAGE) || moreId.equals(MORE_NOTIFICATION)) && itemData.getId().equals(moreId)) {
                    mItemList.get(itemListIndex).setBadgeCount(count);
                    mItemGridView.invalidateViews();
                    break;
                }
                itemListIndex ++;
            }
        }
    }

    /**
     * Registers itself as a message listener when MoreView is constructed; onClose removes it.
     * Each received message adds one to the count.
     */
    private class MessageManager implements HSPMessage.HSPReceiveMessageListener {
        private int mMessageCount = 0;
        private final Object lock = new Object[0];

        private MessageManager() {
            HSPMessage.addMessageReceiveListener(this);
        }

        private void loadMessageCount() {
            HSPMessage.queryNewMessageCount( new HSPMessage.HSPQueryNewMessageCountCB() {
                @Override
                public void onNewMessageCountReceive(int newMessageCount, HSPResult result) {
                    // A successful query replaces the running count rather than adding to it.
                    // Later messages count up from there, so a server value of 3 followed by one
                    // received message shows 4.
                    if (result.isSuccess()) {
                        synchronized (lock) {
                            mMessageCount = newMessageCount;
                            updateBadgeCount(MORE_MESSAGE, mMessageCount);
                        }
                    } else {
                        Log.e(TAG, "HSPMessage.queryNewMessageCount is failed: " + result);
                    }
                }
            });
        }

        /**
         * Setting the count to 0 hides the message badge.
         */
        private void resetMessageCount() {
            mMessageCount = 0;
            updateBadgeCount(MORE_MESSAGE, mMessageCount);
        }

        @Override
        public void onMessageReceive(HSPMessage message) {
            mMessageCount++;
            updateBadgeCount(MORE_MESSAGE, mMessageCount);
        }
    }

    /**
     * Holds one grid item's id and the badge count that MoreAdapter reads; the id is fixed, and
     * updateBadgeCount changes the count.
     */
    class MoreItemData{
        private String mId;
        private int mBadgeCount;

        public MoreItemData(String id, int count) {
            this.mId = id;
            this.mBadgeCount = count;
        }

        public String getId() {
            return mId;
        }

        public void setBadgeCount(int count) {
            this.mBadgeCount = count;
        }

        public int getBadgeCount() {
            return mBadgeCount;
        }
    }
}
