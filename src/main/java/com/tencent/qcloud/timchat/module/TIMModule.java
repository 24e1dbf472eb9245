/*
 * Connects the Weex JavaScript layer to the Tencent IM SDK. Its JS-callable methods log in and
 * out, open chat screens, manage groups and profiles, and build the conversation list that is sent
 * back to JS. Login always goes through loginToTim, either from loginIM with credentials passed in
 * from JS or from loginOnAppCreate after an HTTP request returns a signature; a successful login
 * sets up vendor push and a static unread listener that fires a global Weex event. The
 * conversation list is built in conversationJSList: getConversations makes one map per filtered
 * conversation, two asynchronous lookups per entry fill it in, and the shared pendingLookups
 * counter decides when invokeConversation hands the list to the callback saved by
 * asyncConversationList. New messages reach JS through the Observer method update, which needs
 * addNewMsgListener and onNewMessage to have been called first.
 */
package com.tencent.qcloud.timchat.module;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.android.pushagent.api.PushManager;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageUpdateListener;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.timchat.R;
import com.tencent.qcloud.timchat.TIMUtil;
import com.tencent.qcloud.timchat.business.TlsBusiness;
import com.tencent.qcloud.timchat.event.FriendshipEvent;
import com.tencent.qcloud.timchat.event.GroupEvent;
import com.tencent.qcloud.timchat.event.MessageEvent;
import com.tencent.qcloud.timchat.event.RefreshEvent;
import com.tencent.qcloud.timchat.ui.ChatActivity;
import com.tencent.qcloud.timchat.ui.MessageFactory;
import com.tencent.qcloud.timchat.ui.model.Conversation;
import com.tencent.qcloud.timchat.ui.model.CustomMessage;
import com.tencent.qcloud.timchat.ui.model.Message;
import com.tencent.qcloud.timchat.ui.model.NomalConversation;
import com.tencent.qcloud.timchat.utils.Foreground;
import com.tencent.qcloud.timchat.utils.PushUtil;
import com.tencent.qcloud.timchat.utils.TimeUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import tesla.ucmed.com.teslaui.Modules.BFCacheModule;
import tesla.ucmed.com.teslaui.util.AppManager;
import tesla.ucmed.com.teslaui.util.ScreenUtil;

/**
 * A Weex module that also acts as the render listener of the second WXSDKInstance it creates in
 * updateJS, and as an Observer registered on the message and refresh event singletons.
 */
public class TIMModule extends WXModule implements IWXRenderListener, Serializable, Observer {
    public static final String TAG = "LCZ_TIMModule";
    public static JSCallback userstatuscallback;
    private static final int IMAGE_STORE = 200;
    /**
     * This module's own render instance, separate from the inherited mWXSDKInstance.
     * createWeexInstance destroys the previous one before it replaces it, and renderPage needs it
     * to be non-null.
     */
    private WXSDKInstance mInstance;
    /**
     * Set only by loginOnAppCreate. While it is null, the push, process check and listener code
     * fall back to the context of mWXSDKInstance.
     */
    private Context mContext;
    /**
     * Set to true by updateJS and cleared by onViewCreated once the render has produced a view.
     */
    private boolean isUpdate;
    private String weexView;
    /**
     * Set by onNewMessage and read by update after a profile or group lookup, so it must be set
     * before message events arrive.
     */
    public JSCallback onNewMessageCallback;
    /** The unread-count listener of the last login; a new login replaces it. */
    private static TIMMessageListener unreadListener;
    /** The update listener of the last updateConversationList; a new call replaces it. */
    private static TIMMessageUpdateListener updateListener;
    /**
     * Written by navToChat and read later inside its asynchronous group-list callback, so a second
     * navToChat started before the first answers changes the id that the first one compares.
     */
    private String userId;
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or other
     * value gives false.
     */
    private boolean onlyRead = false;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    private int errnum = 0;
    /**
     * Shared by getConversition and setConversition. getConversition keeps it sorted by the
     * natural order of Conversation.
     */
    private List<Conversation> conversationList = new LinkedList<>();
    /**
     * The JS callback of the latest asyncConversationList call. It is invoked with
     * invokeAndKeepAlive so that the same callback can receive later rounds.
     */
    private JSCallback asyncCallback;
    /** Lookups (profile or group info, newest message) of this round not yet answered. */
    private int pendingLookups;
    private boolean isAsyncErr = false;
    /**
     * Keyed by peer followed by type name. Because it is a LinkedHashMap, the list sent to JS
     * keeps the order in which getConversations added the entries.
     */
    private LinkedHashMap<String, Map> conversationJSList = new LinkedHashMap<>();

    /**
     * Destroys any earlier private instance, makes a new one on the same context as the module's
     * own instance, and registers this module for its render events.
     */
    protected void createWeexInstance() {
        if (mInstance != null) {
            mInstance.destroy();
        }
        mInstance = new WXSDKInstance(mWXSDKInstance.getContext());
        mInstance.registerRenderListener(this);
    }

    @JSMethod
    public void getuserConversition() {

    }

    /**
     * The msgid of the last notification shown. Only this one id is remembered, so the same
     * message does not produce two notifications in a row.
     */
    private String oldMsgId = "";

    /**
     * Only when the app is in the background, and only for data that holds "summary" with a msgid
     * different from oldMsgId, is the map handed to PushUtil. Failures of the notification task
     * are only printed.
     */
    @JSMethod(uiThread = false)
    public void showNotification(Map data) {
        if (!Foreground.get().isForeground()) {
            // For example, msgids "m1", "m1" give one notification, while "m1", "m2", "m1" give
            // three, because only the latest id is kept.
            if (data.containsKey("summary") && !data.get("msgid").toString().equals(oldMsgId)) {
                oldMsgId = data.get("msgid").toString();
                try {

                    // oldMsgId is updated before this call, so a message whose notification fails
                    // is still treated as shown.
                    PushUtil.getInstance().showNotification(data);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The cast needs the module's context to be a ChatActivity. clickCamera passes true and
     * sendPhoto passes false.
     */
    @JSMethod(uiThread = true)
    public void clickCamera() {
        ((ChatActivity) mWXSDKInstance.getContext()).sendPhotoOrCamera(true);
    }

    @JSMethod(uiThread = true)
    public void sendPhoto() {
        ((ChatActivity) mWXSDKInstance.getContext()).sendPhotoOrCamera(false);
    }

    /**
     * True on API level 23 and above.
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only the exact type "Group" opens a group chat; any other type, or a missing one, opens C2C.
     * The whole data object goes to ChatActivity as a JSON string.
     */
    @JSMethod
    public void pushChatScene(JSONObject data) {
        TIMConversationType chatType = TIMConversationType.C2C;
        if (TextUtils.equals(data.getString("type"), "Group")) {
            chatType = TIMConversationType.Group;
        }
        ChatActivity.navToChat(mWXSDKInstance.getContext(), JSON.toJSONString(data), chatType);
    }

    /**
     * Does nothing, and never calls back, when "identify" is missing. The conversation is marked
     * read before it is deleted, and the SDK's result of the delete is passed straight to JS.
     */
    @JSMethod
    public void deleteConversition(JSONObject data, final JSCallback callback) {
        if (data.containsKey("identify")) {
            final String identify = data.getString("identify");
            TIMConversationType type;
            if (!data.containsKey("type")) {
                type = TIMConversationType.C2C;
            } else {
                // Only the exact string "Group" selects a group; any other value falls back to
                // C2C.
                if (data.getString("type").equals("Group")) {
                    type = TIMConversationType.Group;
                } else {
                    type = TIMConversationType.C2C;
                }
            }
            TIMConversation conversation = TIMManager.getInstance().getConversation(type, identify);
            conversation.setReadMessage();
            callback.invoke(TIMManager.getInstance().deleteConversationAndLocalMsgs(type, identify));
        }
    }

    /**
     * Unlike the group methods further down, "success" here is a real boolean rather than the
     * string "true" or "false".
     */
    @JSMethod
    public void setFaceUrl(String faceUrl, final JSCallback callback) {
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data=new JSONObject();
                data.put("success",false);
                // For example, code 70001 with desc "timeout" gives "setFaceUrl failed: 70001
                // desctimeout".
                data.put("message","setFaceUrl failed: "+code+" desc"+desc);
                callback.invoke(data);
            }

            @Override
            public void onSuccess() {
                JSONObject data=new JSONObject();
                data.put("success",true);
                data.put("message","setFaceUrl success");
                callback.invoke(data);
            }
        });
    }

    /**
     * Closes the current activity through AppManager. The data argument is not read.
     */
    @JSMethod
    public void pop(JSONObject data) {
        AppManager.finishCurrentActivity();
    }

    @JSMethod
    public void navtoim() {
    }

    /**
     * Treats "identifier" as a group id. It fetches the groups this user has joined, applies to
     * join if the id is not among them, and then opens the group chat. The result goes back
     * through WXBridgeManager under callbackid.
     */
    @JSMethod
    public void navToChat(final HashMap<String, String> data, final String callbackid) {

        userId = data.get("identifier");
        onlyRead = Boolean.parseBoolean(data.get("onlyRead"));
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "获取群组列表失败");
                WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackid, desc, false);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                //是否已是群组成员
                boolean isInGroup = false;
                // A linear scan of the joined groups that stops at the first group id equal to
                // userId. The log line runs for every group passed before the match.
                for (TIMGroupBaseInfo baseInfo : timGroupBaseInfos) {
                    Log.d(TAG, "群组信息:" + baseInfo.getGroupName());

                    if (baseInfo.getGroupId().equals(userId)) {
                        isInGroup = true;
                        break;
                    }
                }

                if (!isInGroup) {
                    // The identifier from navToChat is used as a group id. After a successful
                    // application the chat opens; a group that needs approval may not list this
                    // user yet, so the application is not sent again.
                    TIMGroupManager.getInstance().applyJoinGroup(userId, "", new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.d(TAG, "申请加入群组失败:" + code + "," + desc);
                            // A failed application both shows a toast and returns the error
                            // description to JS. The chat is not opened.
                            Toast.makeText(mWXSDKInstance.getContext(), "申请加入群组失败:" + desc, Toast.LENGTH_SHORT).show();
                            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackid, desc, false);
                        }

                        @Override
                        public void onSuccess() {
                            ChatActivity.navToChat(mWXSDKInstance.getContext(), JSON.toJSONString(data), TIMConversationType.Group);
                            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackid, "0", false);
                        }
                    });
                } else {
                    ChatActivity.navToChat(mWXSDKInstance.getContext(), JSON.toJSONString(data), TIMConversationType.Group);
                    // As in loginIM, "0" answers success and an error's description a failure.
                    WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackid, "0", false);
                }
            }
        });

    }

    /**
     * Adds the last-message fields to the entry that getConversations created, then counts one
     * answered lookup. A null message adds nothing and does not count.
     */
    private void asyncJSData(TIMMessage data) {
        if (data != null) {
            Message message = MessageFactory.getMessage(data);
            // The key is peer plus type name, for example peer "abc" in a group gives "abcGroup".
            // It must be built the same way here, in getConversations and in getGroupOrPersonInfo,
            // or the lookup returns null.
            Map tempMap = conversationJSList.get(data.getConversation().getPeer() + data.getConversation().getType().toString());
            // The short display string comes from TimeUtil; lastMessageTime below holds the full
            // date and time.
            tempMap.put("lastMessageTimeStr", TimeUtil.getTimeStr(data.timestamp()));
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            // timestamp() is in seconds and the formatter wants milliseconds, so 1500000000
            // becomes 1500000000000. A new SimpleDateFormat is made on each call and uses the
            // default locale and time zone.
            tempMap.put("lastMessageTime", df.format(data.timestamp() * 1000));
            tempMap.put("lastMessageSummary", message.getSummary());

            invokeConversation();
        }

    }

    /**
     * Every answered lookup decrements pendingLookups by one. For example, two conversations set
     * it to 4: the first three answers only decrement, and the fourth sends the list. Calls made
     * while asyncCallback is null change nothing, not even the counter.
     */
    private void invokeConversation() {
        if (asyncCallback != null) {
            List<Map> conversations = getMap2ListConversation();
            // The list goes to JS once every lookup of the round has answered (an entry whose
            // profile or message is missing goes with what it has). invokeAndKeepAlive lets the
            // same callback fire again on later updates.
            if (--pendingLookups <= 0) {
                asyncCallback.invokeAndKeepAlive(conversations);
            }
        }
    }

    /**
     * Copies the entry maps into a new list in insertion order. The maps themselves are added as
     * they are, not copied.
     */
    private List getMap2ListConversation() {
        Iterator<Map.Entry<String, Map>> entries = conversationJSList.entrySet().iterator();
        List<Map> conversations = new ArrayList<>();
        while (entries.hasNext()) {

            Map.Entry<String, Map> entry = entries.next();
            // getConversations puts 3 keys (identify, type, unreadNum), the profile or group
            // lookup adds name and avatar (identify is overwritten), and asyncJSData adds 3 more.
            conversations.add(entry.getValue());
        }
        Log.d(TAG, conversations.toString());
        return conversations;
    }

    /**
     * Starts a new round: it resets the error flag, clears every entry and replaces asyncCallback.
     * When the SDK reports no conversations at all, an empty list is sent at once and no lookups
     * start.
     */
    @JSMethod
    public void asyncConversationList(JSCallback jscallback) {
        isAsyncErr = false;
        conversationJSList.clear();
        asyncCallback = jscallback;
        if (TIMManager.getInstance().getConversationCount() == 0) {
            asyncCallback.invokeAndKeepAlive(new ArrayList<Map>());
        } else {
            getConversations();
        }
    }

    /**
     * Moves the message's conversation to its sorted place with the new last message and sends the
     * whole list to asyncCallback, so asyncCallback must already be set.
     */
    private void getConversition(TIMMessage timMessage) {
        if (timMessage != null) {
            NomalConversation conversation = new NomalConversation(timMessage.getConversation());
            // equals finds an existing entry for the same conversation. That object is reused and
            // removed so that it is added back once, and the list keeps one entry per
            // conversation.
            for (Iterator<Conversation> iter = conversationList.iterator(); iter.hasNext(); ) {
                Conversation temp = iter.next();
                if (conversation.equals(temp)) {
                    conversation = (NomalConversation) temp;
                    iter.remove();//调用迭代器的这个删除方法
                    break;
                }
            }
            conversation.setLastMessage(MessageFactory.getMessage(timMessage));
            Log.d(TAG, conversation.getAvatar() + conversation.getLastMessageSummary() + conversation.getIdentify() + conversation.getName());
            conversationList.add(conversation);
            Collections.sort(conversationList);
            Log.d("asymcconversoton", "count:__" + TIMManager.getInstance().getConversationCount() + "size:__" + conversationList.size());
            // The sort runs after every add, so the list is sent in the order given by
            // Conversation's compareTo.
            asyncCallback.invokeAndKeepAlive(conversationList);
        }
    }

    /**
     * The local list shadows the conversationList field, which is not touched here. A conversation
     * is kept only if its peer contains the filter string from resources, its type is not System,
     * and its peer differs from its getIdentifer value.
     */
    private void getConversations() {
        List<TIMConversation> conversationList = new ArrayList<>();
        for (int j = 0; j < TIMManager.getInstance().getConversionList().size(); j++) {
            if (TIMManager.getInstance().getConversationByIndex(j).getPeer().contains(TIMUtil.getContext().getString(R.string.Id_filter))
                    && TIMManager.getInstance().getConversationByIndex(j).getType() != TIMConversationType.System
                    && !TIMManager.getInstance().getConversationByIndex(j).getPeer().equals(TIMManager.getInstance().getConversationByIndex(j).getIdentifer())) {
                conversationList.add(TIMManager.getInstance().getConversationByIndex(j));
            }
        }
        // When nothing passes the filter, an empty list is sent; pendingLookups then becomes 0 and
        // the loop below does not run.
        if (conversationList.size() == 0) {
            asyncCallback.invokeAndKeepAlive(new ArrayList<Map>());
        }
        // Two lookups are counted for each conversation: the name and avatar lookup in
        // getGroupOrPersonInfo, and the newest-message lookup below. System conversations are
        // already filtered out, so getGroupOrPersonInfo always starts one lookup.
        pendingLookups = 2 * conversationList.size();

        for (int i = 0; i < conversationList.size(); i++) {
            TIMConversation currentConversation = conversationList.get(i);
            // Each entry starts with three strings. For example, 5 unread messages become the
            // string "5".
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("identify", currentConversation.getPeer());
            tempMap.put("type", currentConversation.getType().toString());
            tempMap.put("unreadNum", "" + currentConversation.getUnreadMessageNum());
            // This key must match the one rebuilt in the callbacks. For example, peer "abc" in a
            // C2C conversation gives "abcC2C".
            conversationJSList.put(currentConversation.getPeer() + currentConversation.getType().toString(), tempMap);
            getGroupOrPersonInfo(currentConversation);
            // Only the newest local message is fetched. An empty list adds nothing to that entry.
            currentConversation.getLocalMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "get message error" + desc);
                    invokeConversation();
                }

                @Override
                public void onSuccess(List<TIMMessage> list) {
                    if (list.size() > 0) {//防止空消息出现
                        asyncJSData(list.get(0));
                    } else {
                        invokeConversation();
                    }
                }
            });
        }
    }

    /**
     * A C2C conversation reads the user profile; any other type that is not System reads the group
     * details. Both fill in name and avatar, and every answer, whether error, empty or filled,
     * counts once through invokeConversation.
     */
    private void getGroupOrPersonInfo(final TIMConversation currentConversation) {
        if (!currentConversation.getType().equals(TIMConversationType.System)) {
            if (currentConversation.getType().equals(TIMConversationType.C2C)) {                       //联系人
                List<String> users = new ArrayList<>();
                users.add(currentConversation.getPeer());
                TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, desc);
                        invokeConversation();
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        // An empty profile list leaves the entry without a name or avatar, but the
                        // lookup is still counted.
                        if (timUserProfiles.size() > 0) {
                            Map<String, String> temp = conversationJSList.get(currentConversation.getPeer() + currentConversation.getType().toString());
                            temp.put("identify", currentConversation.getPeer());
                            temp.put("name", timUserProfiles.get(0).getNickName());
                            temp.put("avatar", timUserProfiles.get(0).getFaceUrl());
                        }
                        invokeConversation();
                    }
                });
            } else {                 //群组
                List<String> groups = new ArrayList<>();
                groups.add(currentConversation.getPeer());
                TIMGroupManager.getInstance().getGroupDetailInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, desc);
                        invokeConversation();
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                        if (timGroupDetailInfos.size() > 0) {
                            Map<String, String> temp = conversationJSList.get(currentConversation.getPeer() + currentConversation.getType().toString());
                            temp.put("identify", currentConversation.getPeer());
                            temp.put("name", timGroupDetailInfos.get(0).getGroupName());
                            temp.put("avatar", timGroupDetailInfos.get(0).getFaceUrl());
                        }
                        invokeConversation();
                    }
                });
            }
        }
    }

    @JSMethod
    public void updateConversationList(final JSCallback callback) {
        // Each call replaces the listener of the last one, which keeps calling this callback (kept
        // alive) with the raw updated messages.
        TIMManager.getInstance().removeMessageUpdateListener(updateListener);
        updateListener = new TIMMessageUpdateListener() {
            @Override
            public boolean onMessagesUpdate(List<TIMMessage> list) {
                Log.d(TAG, list.toString());
                callback.invokeAndKeepAlive(list);
                return true;
            }
        };
        TIMManager.getInstance().addMessageUpdateListener(updateListener);

    }

    /**
     * Works like getConversition but returns the conversation instead of sending a list. A
     * matching entry is removed from conversationList and is not added back here. A null message
     * returns null.
     */
    public Conversation setConversition(TIMMessage timMessage) {
        NomalConversation conversation = null;
        if (timMessage != null) {
            conversation = new NomalConversation(timMessage.getConversation());
            for (Iterator<Conversation> iter = conversationList.iterator(); iter.hasNext(); ) {
                Conversation temp = iter.next();
                if (conversation.equals(temp)) {
                    conversation = (NomalConversation) temp;
                    iter.remove();//调用迭代器的这个删除方法
                    break;
                }
            }

            conversation.setLastMessage(MessageFactory.getMessage(timMessage));
            return conversation;
        }
        return conversation;
    }

    /**
     * Flags an update and renders the weexView template, with data as the initial JSON, into a
     * fresh private instance.
     */
    @JSMethod
    public void updateJS(String data) {
        isUpdate = true;
        // renderPage uses mInstance, so the instance of the last render is replaced right before
        // each render.
        createWeexInstance();
        renderPage(weexView, "", data);
    }

    /**
     * Registers this module on both event singletons. update acts only on MessageEvent
     * notifications.
     */
    @JSMethod
    public void addNewMsgListener() {
        RefreshEvent.getInstance().addObserver(this);
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Hands the SDK's current login user identifier straight to JS.
     */
    @JSMethod
    public void getLoginUser(JSCallback jscallback) {
        jscallback.invoke(TIMManager.getInstance().getLoginUser());
    }

    /**
     * The outcome is only logged; JS gets no answer.
     */
    @JSMethod
    public void logoutIM() {
        Log.d(TAG, "TIM 退出");

        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.d("loginout", "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("loginout", "logout success ");
            }
        });
    }

    /**
     * Expects the keys sig, appid, type and identifier. appid and type must be numeric strings,
     * because loginToTim parses them as numbers.
     */
    @JSMethod
    public void loginIM(final HashMap<String, String> data, String callbackId) {
        final String sign = data.get("sig");
        final String appid = data.get("appid");
        final String type = data.get("type");
        final String identifier = data.get("identifier");
        TIMUser timUser = getTimUser(appid, type, identifier);
        loginToTim(appid, sign, timUser, callbackId, mWXSDKInstance.getContext());
    }

    /**
     * Replaces the SDK's user-status listener. Both events are fired as global Weex events with no
     * payload; without a module instance, a new WXSDKInstance on mContext fires them.
     */
    @JSMethod
    public void onOffLineListener() {
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {

                if (mWXSDKInstance != null) {
                    mWXSDKInstance.fireGlobalEventCallback("onForceOffline", null);
                } else {
                    WXSDKInstance weexSDKInstance = new WXSDKInstance(mContext);
                    weexSDKInstance.fireGlobalEventCallback("onForceOffline", null);
                }
            }

            @Override
            public void onUserSigExpired() {
                if (mWXSDKInstance != null) {
                    mWXSDKInstance.fireGlobalEventCallback("onUserSigExpired", null);
                } else {
                    WXSDKInstance weexSDKInstance = new WXSDKInstance(mContext);
                    weexSDKInstance.fireGlobalEventCallback("onUserSigExpired", null);
                }
            }
        });
    }

    /**
     * Logs in on the native side without JS. It reads the token, unionid, doctorId and baseurl
     * from BFCacheModule, posts to the IMLogin path with those values as headers, and logs in with
     * doctorId as the identifier and no callback id. An empty token stops everything after a log
     * line.
     */
    public void loginOnAppCreate(final Context context) {
        mContext = context;
        BFCacheModule cache = new BFCacheModule();
        final String token = cache.getString("token");
        if (TextUtils.isEmpty(token)) {
            Log.d(TAG, "TIM 登录失败:token为空");
        } else {
            String unionid = cache.getString("unionid");
            final String docid = cache.getString("doctorId");
            String baseurl = cache.getString("baseurl");
            HashMap<String, String> head = new HashMap<>();
            head.put("unionid", unionid);
            head.put("token", token);
            head.put("docid", docid);
            Log.d(TAG, "unionid=" + unionid);
            Log.d(TAG, "docid=" + docid);
            OkHttpUtils.post()
                    .url(baseurl + "/api/GroupMemberManage/IMLogin")
                    .headers(head).build()
                    .execute(new TIMUserSig.UserSigCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d(TAG, "TIM 获取SIG失败:" + e.toString());
                        }

                        @Override
                        public void onResponse(final TIMUserSig response, int i) {
                            Log.d(TAG, "TIM 获取SIG成功:" + response.toString());
                            // A response whose sig or appid is empty stops here, and its getMes
                            // text is logged.
                            if (TextUtils.isEmpty(response.getSig()) || TextUtils.isEmpty(response.getAppid())) {
                                Log.d(TAG, "TIM 获取SIG失败:" + response.getMes());
                                return;
                            }
                            TIMUser timUser = getTimUser(response.getAppid(), response.getType(), docid);
                            // Uses the overload with an empty callback id, so nothing is sent back
                            // to JS.
                            loginToTim(response.getAppid(), response.getSig(), timUser, context);
                        }
                    });
        }
    }

    /**
     * Passing "" as the callback id means neither the error path nor the success path calls back
     * into JS.
     */
    private void loginToTim(String appid, String sign, TIMUser timUser, final Context context) {
        loginToTim(appid, sign, timUser, "", context);
    }

    /**
     * Sets up TLS with appid as a long and the account type as an int, and starts the friendship
     * and group event singletons before logging in. A non-numeric appid or account type throws
     * NumberFormatException before any login is tried.
     */
    private void loginToTim(String appid, String sign, TIMUser timUser, final String callbackId, final Context context) {


        TlsBusiness.init(Long.parseLong(appid), Integer.parseInt(timUser.getAccountType()), context);

        FriendshipEvent.getInstance().init();
        GroupEvent.getInstance().init();


        // appid is parsed again, this time as an int for the SDK login.
        TIMManager.getInstance().login(Integer.parseInt(appid), timUser, sign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Errors reach JS only when a callback id came from loginIM.
                if (!TextUtils.isEmpty(callbackId)) {
                    WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId, desc, false);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onSuccess() {
                Log.d(TAG, "IM登录成功");
                PushUtil pushUtil = PushUtil.getInstance();
                MessageEvent.getInstance();
                // The manufacturer strings are compared exactly and with case, so any other
                // spelling gets no vendor push registration.
                if (Build.MANUFACTURER.equals("Xiaomi")){
                    // Registering only in the main process stops other processes of the app from
                    // registering push a second time.
                    if (shouldMiInit()) {
                        MiPushClient.registerPush(mContext == null ? mWXSDKInstance.getContext() : mContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    }
                } else if (Build.MANUFACTURER.equals("HUAWEI")) {//华为推送
                    PushManager.requestToken(mContext == null ? mWXSDKInstance.getContext() : mContext);
                }

                // Removing the listener of the previous login first means repeated logins do not
                // stack unread listeners.
                TIMManager.getInstance().removeMessageListener(unreadListener);
                unreadListener = new TIMMessageListener() { // 消息监听器
                    @Override
                    public boolean onNewMessages(List<TIMMessage> list) {
                        // The event carries no payload, so JS has to ask for the unread counts
                        // itself.
                        if (mWXSDKInstance != null) {
                            mWXSDKInstance.fireGlobalEventCallback("IMUnreadNumNotification", null);
                        } else {
                            WXSDKInstance weexSDKInstance = new WXSDKInstance(mContext);
                            weexSDKInstance.fireGlobalEventCallback("IMUnreadNumNotification", null);

                        }

                        return false;
                    }
                };
                TIMManager.getInstance().addMessageListener(unreadListener);
                // Friendship and group info storage are turned on only after a successful login.
                TIMManager.getInstance().enableFriendshipStorage(true);

                TIMManager.getInstance().enableGroupInfoStorage(true);

                if (!TextUtils.isEmpty(callbackId)) {
                    WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId, "0", false);
                }
            }
        });
    }

    /**
     * Builds the SDK user from three strings without checking them.
     */
    @NonNull
    private TIMUser getTimUser(String appid, String type, String identifier) {
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(type);
        timUser.setAppIdAt3rd(appid);
        timUser.setIdentifier(identifier);
        return timUser;
    }

    /**
     * Returns true only when a running process has both this process id and the package name as
     * its process name, which means the code is running in the main process. Any exception,
     * including a null process list, and no match both give false.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private boolean shouldMiInit() {
        try {
            ActivityManager am = ((ActivityManager) (mContext == null ? mWXSDKInstance.getContext() : mContext).getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = (mContext == null ? mWXSDKInstance.getContext() : mContext).getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only clears the update flag; the view is logged and nothing else is done with it.
     */
    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        Log.e(TAG, "渲染成功" + view);
        if (isUpdate) {
            isUpdate = false;
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {

    }

    /**
     * source is passed as the bundleUrl and the page is named "ChatActivity". The width is
     * ScreenUtil.DisplayWidth and the height is 0. createWeexInstance must have run first, or
     * mInstance is null.
     */
    protected void renderPage(String template, String source, String jsonInitData) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("bundleUrl", source);
        mInstance.render(
                "ChatActivity",
                template,
                options,
                jsonInitData,
                ScreenUtil.DisplayWidth,
                0,
                WXRenderStrategy.APPEND_ASYNC
        );
    }

    /**
     * Stores the callback that update later invokes with invokeAndKeepAlive, once for each message
     * that qualifies.
     */
    @JSMethod(uiThread = false)
    public void onNewMessage(JSCallback jsCallback) {
        onNewMessageCallback = jsCallback;
    }

    /**
     * Acts only on a MessageEvent whose argument is a TIMMessage with a non-null summary. It
     * builds the map that isShowNotification expects, looks up a display name, and sends the map
     * only after a successful, non-empty lookup. Lookup errors are only logged, and conversation
     * types other than C2C and Group send nothing.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            if (arg != null) {
                Log.d("onupdatemessage", arg.toString());
                if (arg instanceof TIMMessage) {
                    TIMMessage msg = (TIMMessage) arg;
                    Message message = MessageFactory.getMessage(msg);


                    if (message != null && message.getSummary() != null) {
                        final Map data = new HashMap();
                        data.put("msgid", msg.getMsgId());
                        data.put("msguniqueid", msg.getMsgUniqueId());
                        data.put("type", msg.getConversation().getType().toString());
                        // isSelf and isCustomMessage are stored as booleans, because
                        // isShowNotification casts them with (boolean).
                        data.put("isSelf", msg.isSelf());
                        data.put("recvFlag", msg.getRecvFlag().toString());
                        data.put("isCustomMessage", message instanceof CustomMessage);
                        data.put("identify", msg.getConversation().getPeer());
                        data.put("name", msg.getConversation().getPeer());
                        // This first nickname is always overwritten before sending: C2C puts the
                        // profile nickname and Group puts the group name.
                        data.put("nickname", msg.getSenderProfile() == null ? msg.getSender() : msg.getSenderProfile().getNickName());
                        data.put("summary", message.getSummary());


                        List<String> users = new ArrayList<>();
                        users.add(msg.getConversation().getPeer());
                        if (msg.getConversation().getType().equals(TIMConversationType.C2C)) {
                            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {

                                @Override
                                public void onError(int code, String desc) {
                                    Log.d(TAG, desc);
                                }

                                @Override
                                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                                    if (timUserProfiles.size() > 0) {
                                        data.put("nickname", timUserProfiles.get(0).getNickName());
                                        onNewMessageCallback.invokeAndKeepAlive(data);
                                    }
                                }
                            });
                        } else if (msg.getConversation().getType().equals(TIMConversationType.Group)) {
                            TIMGroupManager.getInstance().getGroupDetailInfo(users, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.d(TAG, desc);
                                }

                                @Override
                                public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                                    if (timGroupDetailInfos.size() > 0) {
                                        data.put("nickname", timGroupDetailInfos.get(0).getGroupName());
                                        onNewMessageCallback.invokeAndKeepAlive(data);
                                    }
                                }
                            });

                        }
                    }

                }
            }
        }
    }

    /**
     * The success flag is the string "true" or "false". A successful lookup that returns no
     * profile leaves jsCallback without an answer.
     */
    @JSMethod(uiThread = false)
    public void getUsersProfile(String id, final JSCallback jsCallback) {
        List<String> users = new ArrayList<>();
        users.add(id);
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, desc);
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                if (timUserProfiles.size() > 0) {
                    JSONObject result = new JSONObject();
                    result.put("success", "true");
                    JSONObject data = new JSONObject();
                    data.put("identify", timUserProfiles.get(0).getIdentifier());
                    data.put("name", timUserProfiles.get(0).getNickName());
                    data.put("avatar", timUserProfiles.get(0).getFaceUrl());
                    data.put("selfsignature", timUserProfiles.get(0).getSelfSignature());
                    // The birthday number is turned into a display string through TimeUtil, like
                    // the times in getGroupDetailInfo.
                    data.put("birthday", TimeUtil.getTimeStr(timUserProfiles.get(0).getBirthday()));
                    data.put("Remark", timUserProfiles.get(0).getRemark());
                    data.put("location", timUserProfiles.get(0).getLocation());
                    data.put("language", timUserProfiles.get(0).getLanguage());
                    data.put("gender", timUserProfiles.get(0).getGender().toString());
                    data.put("friendgroups", timUserProfiles.get(0).getFriendGroups());
                    data.put("allowtype", timUserProfiles.get(0).getAllowType().toString());
                    result.put("data", data);
                    jsCallback.invoke(result);
                }
            }
        });

    }

    /**
     * Answers true only when push is not "OFF", the app is in the background, the type is Group or
     * C2C, the message is not from this user, its flag is anything but ReceiveNotNotify, and it is
     * not a custom message. In every other case it answers false. For example, a C2C text from
     * another user while the app is in the background gives true.
     */
    @JSMethod(uiThread = false)
    public void isShowNotification(Map msgdata, JSCallback jscallback) {
        // Only the exact cached value "OFF" turns notifications off.
        if (!new BFCacheModule().getString("isPush").equals("OFF")) {   //开启推送
            if (!Foreground.get().isForeground()) {     //不在前台运行
                if (msgdata.get("type").equals("Group") || msgdata.get("type").equals("C2C")) {    //好友消息 和群消息
                    if (!(boolean) msgdata.get("isSelf")) {    //不是自己发送的
                        if (!msgdata.get("recvFlag").equals("ReceiveNotNotify")) {  //开启声音推送
                            if (!(boolean) msgdata.get("isCustomMessage")) {    //不是自定义消息
                                if (jscallback != null) {   //回调函数非空
                                    jscallback.invoke(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (jscallback != null) {
            jscallback.invoke(false);
        }
    }

    /**
     * @param jsCallback
     * @description 邀请用户入群
     */
    @JSMethod
    public void inviteGroupMember(final String groupId, List<String> identifiers, final JSCallback jsCallback) {

        // Answers "true" whenever the call as a whole succeeds. The per-member results are not
        // checked, so a member who could not be added is not reported.
        TIMGroupManager.getInstance().inviteGroupMember(groupId, identifiers, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                JSONObject data = new JSONObject();
                data.put("success", "true");
                jsCallback.invoke(data);
            }
        });


    }

    /**
     * @description 普通用户申请加群
     */
    @JSMethod
    public void applyJoinGroup(@NonNull String groupId, String reason, final JSCallback jsCallback) {
        // The reason text is passed to the SDK unchanged. The answer has the same shape as in the
        // other group methods: "success" as a string, plus code and message on error.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, reason, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess() {
                JSONObject data = new JSONObject();
                data.put("success", "true");
                jsCallback.invoke(data);
            }
        });
    }


    /**
     * @param jsCallback
     * @description 普通用户退群
     */
    @JSMethod
    public void quitGroup(@NonNull String groupId, final JSCallback jsCallback) {
        // The answer has the same success, code and message shape as applyJoinGroup.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess() {
                JSONObject data = new JSONObject();
                data.put("success", "true");
                jsCallback.invoke(data);
            }
        });
    }

    /**
     * @param jsCallback success 本次请求是否成功
     *                   code    错误码
     *                   message 失败描述
     * @description 群主踢人
     */
    @JSMethod
    public void deleteGroupMember(@NonNull String groupid, @NonNull List<String> identifiers, final JSCallback jsCallback) {
        TIMGroupManager.getInstance().deleteGroupMember(groupid, identifiers, new TIMValueCallBack<List<TIMGroupMemberResult>>() {


            @Override
            public void onError(int code, String desc) {//错误码
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {//返回每个用户的处理结果
                // Any success answers "true"; the per-user results are not read.
                JSONObject data = new JSONObject();
                data.put("success", "true");
                jsCallback.invoke(data);
            }
        });
    }

    /**
     * @description 修改群头像
     */
    @JSMethod
    public void setGroupFaceurl(String groupid, String faceurl, final JSCallback jsCallback) {
        // Changes the group face URL, with the same success, code and message answer as the other
        // group methods.
        TIMGroupManager.getInstance().modifyGroupFaceUrl(groupid, faceurl, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess() {
                JSONObject data = new JSONObject();
                data.put("success", "true");
                jsCallback.invoke(data);
            }
        });
    }

    /**
     * @description 获取群详细信息
     */
    @JSMethod
    public void getGroupDetailInfo(String groupid, final JSCallback jsCallback) {
        // Only the first detail entry is used. Its three times are turned into display strings
        // through TimeUtil, and the fields are put into one flat "data" object.
        List<String> groupids = new ArrayList<>();
        groupids.add(groupid);
        TIMGroupManager.getInstance().getGroupDetailInfo(groupids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                JSONObject data = new JSONObject();
                data.put("success", "false");
                data.put("code", code);
                data.put("message", desc);
                jsCallback.invoke(data);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                JSONObject data = new JSONObject();
                data.put("success", "true");
                JSONObject temp = new JSONObject();
                temp.put("faceurl", timGroupDetailInfos.get(0).getFaceUrl());
                temp.put("createtime", TimeUtil.getTimeStr(timGroupDetailInfos.get(0).getCreateTime()));
                temp.put("groupid", timGroupDetailInfos.get(0).getGroupId());
                temp.put("groupintroduction", timGroupDetailInfos.get(0).getGroupIntroduction());
                temp.put("groupname", timGroupDetailInfos.get(0).getGroupName());
                temp.put("groupnotification", timGroupDetailInfos.get(0).getGroupNotification());
                temp.put("groupowner", timGroupDetailInfos.get(0).getGroupOwner());
                temp.put("grouptype", timGroupDetailInfos.get(0).getGroupType());
                temp.put("lastinfotime", TimeUtil.getTimeStr(timGroupDetailInfos.get(0).getLastInfoTime()));
                temp.put("membernum", timGroupDetailInfos.get(0).getMemberNum());
                temp.put("maxmembernum", timGroupDetailInfos.get(0).getMaxMemberNum());
                temp.put("lastmsgtime", TimeUtil.getTimeStr(timGroupDetailInfos.get(0).getLastMsgTime()));
                data.put("data", temp);
                jsCallback.invoke(data);
            }
        });
    }

    public void getConversation() {

    }
}
