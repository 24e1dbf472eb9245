/*
 * Invokes TIMModule through WeexPages.call as a page would, after each test starts a local HTTP
 * server. It also clears WeexPages and the MessageEvent observers, adds one user profile and one
 * public group to the IM managers, and launches the app's launcher activity for its Weex instance.
 * Each call idles the main looper and reads WeexPages.sent(). Answers are messages named by the
 * callback id passed as the last argument, which last and count look up. Tests that need server
 * data first write token, unionid, doctorId and baseurl to the BFCache preferences.
 */
package com.tencent.qcloud.timchat.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.qcloud.timchat.R;
import com.tencent.qcloud.timchat.event.MessageEvent;
import com.tencent.qcloud.timchat.tesla.Im_app;
import com.tencent.qcloud.timchat.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

/** TIMModule called as Weex calls it, against the IM stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TIMModuleTest {
    /**
     * Static so the counter keeps rising across the fresh instance JUnit makes for each test: the
     * first test gets u100, the next u101.
     */
    private static int users = 100;
    private StandInServer server;
    private ActivityController<BaseActivity> index;
    private WXSDKInstance page;
    private String me;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        WeexPages.reset();
        // Drops observers registered by modules in earlier tests, which would otherwise add to the
        // event counts.
        MessageEvent.getInstance().deleteObservers();
        TIMFriendshipManager.getInstance().addProfile(new TIMUserProfile("2002", "李四", "http://127.0.0.1/2002.png"));
        TIMGroupManager.getInstance().addGroup(new TIMGroupDetailInfo("g-consult", "会诊群", "Public", "2002"), "2002");
        Context app = RuntimeEnvironment.getApplication();
        // Starts the activity the package declares as its launcher and brings it to the resumed
        // state, so the page counts as being in the foreground.
        index = Robolectric.buildActivity(BaseActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        page = index.get().getWXSDKInstance();
        me = "u" + users++;   // a fresh IM user per test: the IM stand-in outlives a test
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Idling lets anything the module posted to the main thread send its answer before the caller
     * reads sent().
     */
    private List<WXBridgeManager.Message> call(WXSDKInstance on, String method, String args) {
        WeexPages.call(on, "TIMModule", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return WeexPages.sent();
    }

    /**
     * Keeps the latest match, so a callback id reused across calls, such as "login", yields the
     * newest answer; it is null when none was sent.
     */
    private Object last(String name) {
        Object data = null;
        for (WXBridgeManager.Message m : WeexPages.sent()) {
            if (m.name.equals(name)) {
                data = m.data;
            }
        }
        return data;
    }

    /**
     * Used to assert that an event reached the page exactly once.
     */
    private int count(String name) {
        int n = 0;
        for (WXBridgeManager.Message m : WeexPages.sent()) {
            n += m.name.equals(name) ? 1 : 0;
        }
        return n;
    }

    /**
     * The arguments are an options object followed by the callback id; the answer "0" means the
     * login succeeded.
     */
    private void login() {
        call(page, "loginIM", "[{\"sig\":\"s1\",\"appid\":\"1400000002\",\"type\":\"10002\",\"identifier\":\"" + me + "\"}, \"login\"]");
        assertEquals("0", last("login"));
    }

    /**
     * A message with one text element, whose text becomes the summary the page receives.
     */
    private static TIMMessage text(String s) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        m.addElement(e);
        return m;
    }

    @Test
    public void appCreateLogsInWithTheServersSig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        call(page, "logoutIM", "[]");
        // a doctor id not of the token's user: the server answers result 1 and no sig, no login
        app.getSharedPreferences("BFCache", Context.MODE_PRIVATE).edit().putString("token", "doctor-token")
                .putString("unionid", "3").putString("doctorId", "2001").putString("baseurl", server.url()).commit();
        // loginOnAppCreate reads the preferences just written; the fixed wait gives it time to
        // finish before checking that nobody is logged in.
        new TIMModule().loginOnAppCreate(app);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", TIMManager.getInstance().getLoginUser());

        app.getSharedPreferences("BFCache", Context.MODE_PRIVATE).edit().putString("token", "doctor-token")
                .putString("unionid", "3").putString("doctorId", "2002").putString("baseurl", server.url()).commit();
        new TIMModule().loginOnAppCreate(app);
        // Polls for up to 5 seconds, idling the main looper every 10 ms, until 2002 is logged in.
        for (long end = System.currentTimeMillis() + 5000; !TIMManager.getInstance().getLoginUser().equals("2002") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2002", TIMManager.getInstance().getLoginUser());

        // A message from 2001 must raise the unread notification once, so the login on app create
        // also wired up message delivery.
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2001", "2001", text("在吗"));
        assertEquals(1, count("IMUnreadNumNotification"));
    }

    @Test
    public void loginAnswersZeroThenLoginUserAndLogout() {
        login();
        call(page, "getLoginUser", "[\"who\"]");
        assertEquals(me, last("who"));
        call(page, "logoutIM", "[]");
        call(page, "getLoginUser", "[\"who2\"]");
        // After logout, getLoginUser answers an empty string.
        assertEquals("", last("who2"));
    }

    @Test
    public void failedLoginAnswersTheError() {
        call(page, "loginIM", "[{\"sig\":\"\",\"appid\":\"1400000002\",\"type\":\"10002\",\"identifier\":\"" + me + "\"}, \"login\"]");
        // The error text itself is the answer, and nobody is left logged in.
        assertEquals("sig is empty", last("login"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void offlineAndSigExpiredReachThePage() {
        login();
        // Registers the listener; forceOffline and expireUserSig must then each raise one page
        // event.
        call(page, "onOffLineListener", "[]");
        TIMManager.getInstance().forceOffline();
        assertEquals(1, count("onForceOffline"));
        login();
        TIMManager.getInstance().expireUserSig();
        assertEquals(1, count("onUserSigExpired"));
    }

    @Test
    public void newMessageReachesThePageOnceEvenAfterASecondLogin() {
        login();
        // A second login must not register a second message listener, so one notification and one
        // msg are counted.
        login();
        call(page, "addNewMsgListener", "[]");
        call(page, "onNewMessage", "[\"msg\"]");
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2002", "2002", text("请会诊"));

        assertEquals(1, count("IMUnreadNumNotification"));
        Map msg = (Map) last("msg");
        assertEquals("请会诊", msg.get("summary"));
        assertEquals("李四", msg.get("nickname"));
        assertEquals(false, msg.get("isSelf"));

        // in the foreground: no notification
        call(page, "isShowNotification", "[" + com.alibaba.fastjson.JSON.toJSONString(msg) + ", \"show\"]");
        assertEquals(false, last("show"));
    }

    @Test
    public void inTheBackgroundANotificationShowsOncePerMessage() {
        login();
        // Pausing and stopping the activity takes it out of the foreground, so isShowNotification
        // answers true.
        index.pause().stop();
        String msg = "{\"msgid\":\"m1\",\"type\":\"C2C\",\"isSelf\":false,\"recvFlag\":\"ReceiveAndNotify\","
                + "\"isCustomMessage\":false,\"identify\":\"2002\",\"nickname\":\"李四\",\"summary\":\"请会诊\"}";
        call(page, "isShowNotification", "[" + msg + ", \"show\"]");
        assertEquals(true, last("show"));
        call(page, "showNotification", "[" + msg + "]");
        // Showing the same msgid twice must post only one notification.
        call(page, "showNotification", "[" + msg + "]");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void conversationListHasEveryConversationAndDeleteRemovesOne() {
        login();
        // Three conversations result: a C2C with a known profile, the group, and a C2C with no
        // profile.
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2002", "2002", text("一"));
        TIMManager.getInstance().receive(TIMConversationType.Group, "g-consult", "2002", text("二"));
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2099", "2099", text("三")); // no profile
        call(page, "asyncConversationList", "[\"list\"]");

        List<Map> list = (List<Map>) last("list");
        // The list is newest first: 2099 at index 0, the group at 1 and 2002 at 2, with unreadNum
        // given as the string "1".
        assertEquals(3, list.size());
        Map group = list.get(1);
        assertEquals("会诊群", group.get("name"));
        assertEquals("1", group.get("unreadNum"));
        assertEquals("二", group.get("lastMessageSummary"));
        assertEquals("李四", list.get(2).get("name"));

        // Registers a listener that answers "updated" on each change; the two deletes below must
        // produce two answers.
        call(page, "updateConversationList", "[\"updated\"]");
        call(page, "deleteConversition", "[{\"identify\":\"2099\",\"type\":\"C2C\"}, \"deleted\"]");
        call(page, "deleteConversition", "[{\"identify\":\"2002\",\"type\":\"C2C\"}, \"deleted2\"]");
        assertEquals(true, last("deleted"));
        assertEquals(2, count("updated"));   // the update listener stays alive
        call(page, "asyncConversationList", "[\"list2\"]");
        // Only the group conversation remains after both deletes.
        assertEquals(1, ((List) last("list2")).size());
    }

    @Test
    public void emptyConversationListIsAnEmptyList() {
        login();
        TIMManager.getInstance().receive(TIMConversationType.C2C, me, me, text("备忘"));  // with oneself: left out
        call(page, "asyncConversationList", "[\"list\"]");
        assertEquals(0, ((List) last("list")).size());
    }

    /** Opens the chat with 2002 as the pages do, once they have kept where the server is and who signed in. */
    private ChatActivity openChat() {
        RuntimeEnvironment.getApplication().getSharedPreferences("BFCache", Context.MODE_PRIVATE).edit().putString("token", "expert-token")
                .putString("unionid", "1").putString("doctorId", me).putString("baseurl", server.url()).commit();
        // pushChatScene starts ChatActivity through the application, and its intent is replayed to
        // build the screen.
        call(page, "pushChatScene", "[{\"identify\":\"2002\",\"type\":\"C2C\"}]");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, next).setup().get();
    }

    /**
     * Each row reads "sender: summary".
     */
    private static Object lastLine(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.chat_list);
        return list.getItemAtPosition(list.getCount() - 1);
    }

    @Test
    public void chatSceneShowsWhatIsSentAndWhatArrives() throws Exception {
        login();
        ChatActivity chat = openChat();
        // The chat screen's own Weex instance, which must get its own message listener.
        WXSDKInstance chatPage = chat.mHeaderNestedInstance;
        call(chatPage, "addNewMsgListener", "[]");
        call(chatPage, "onNewMessage", "[\"msg\"]");

        // clickCamera and sendPhoto must each start an activity for a result: image capture and
        // pick.
        call(chatPage, "clickCamera", "[]");
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        call(chatPage, "sendPhoto", "[]");
        assertEquals(Intent.ACTION_PICK, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());

        // Returning a 4×4 bitmap under "data" for the capture request sends it as an image message
        // from oneself.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        Map msg = (Map) last("msg");
        assertEquals("[图片]", msg.get("summary"));
        assertEquals(true, msg.get("isSelf"));
        assertEquals(me + ": [图片]", lastLine(chat));

        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("收到");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("收到", ((Map) last("msg")).get("summary"));
        assertEquals(me + ": 收到", lastLine(chat));
        assertEquals("", input.getText().toString());
        // The input was cleared, so this click sends nothing and msg stays at 2.
        chat.findViewById(R.id.chat_send).performClick();   // empty: nothing is sent
        assertEquals(2, count("msg"));

        TIMManager.getInstance().receive(TIMConversationType.C2C, "2002", "2002", text("请看片"));
        // A message from another conversation must not reach this chat's list, so 2002's line
        // stays last.
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2099", "2099", text("别的会话"));
        assertEquals("2002: 请看片", lastLine(chat));

        call(chatPage, "pop", "[{}]");
        // pop must finish the chat screen.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void navToChatJoinsTheGroupThenOpensIt() {
        login();
        // The group is not yet joined; navToChat joins it, then opens ChatActivity with type
        // Group.
        call(page, "navToChat", "[{\"identifier\":\"g-consult\",\"onlyRead\":\"false\"}, \"cb\"]");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TIMConversationType.Group, next.getSerializableExtra("type"));
    }

    @Test
    public void navToChatOpensAGroupAlreadyJoinedAndAnswers() {
        login();
        // The group is created with me already a member, so navToChat opens it directly and
        // answers "0".
        TIMGroupManager.getInstance().addGroup(new TIMGroupDetailInfo("g-" + me, "随访群", "Private", "2002"), "2002", me);
        call(page, "navToChat", "[{\"identifier\":\"g-" + me + "\",\"onlyRead\":\"false\"}, \"cb\"]");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", last("cb"));
    }

    @Test
    public void profilesAndGroupsAnswerFromTheImService() {
        login();
        call(page, "getUsersProfile", "[\"2002\", \"p\"]");
        // Profile answers wrap the fields in a "data" map; success flags are the string "true".
        assertEquals("李四", ((Map) ((Map) last("p")).get("data")).get("name"));
        call(page, "setFaceUrl", "[\"http://127.0.0.1/me.png\", \"f\"]");
        call(page, "getUsersProfile", "[\"" + me + "\", \"p2\"]");
        assertEquals("http://127.0.0.1/me.png", ((Map) ((Map) last("p2")).get("data")).get("avatar"));

        call(page, "applyJoinGroup", "[\"g-consult\", \"\", \"join\"]");
        assertEquals("true", ((Map) last("join")).get("success"));
        call(page, "inviteGroupMember", "[\"g-consult\", [\"2003\"], \"invite\"]");
        call(page, "deleteGroupMember", "[\"g-consult\", [\"2003\"], \"kick\"]");
        assertEquals(10004, ((Map) last("kick")).get("code"));   // only the owner removes members
        call(page, "setGroupFaceurl", "[\"g-consult\", \"http://127.0.0.1/g.png\", \"face\"]");
        call(page, "getGroupDetailInfo", "[\"g-consult\", \"detail\"]");
        Map detail = (Map) ((Map) last("detail")).get("data");
        // Three members: the owner 2002, me after joining and 2003 after the invite; the failed
        // kick left 2003 in.
        assertEquals(3L, ((Number) detail.get("membernum")).longValue());
        assertEquals("http://127.0.0.1/g.png", detail.get("faceurl"));
        call(page, "quitGroup", "[\"g-consult\", \"quit\"]");
        assertEquals("true", ((Map) last("quit")).get("success"));
    }

    @Test
    public void chatShowsLocalThenServerHistoryPagedAtTheTop() throws Exception {
        // Logs in as 2001, the other side in the server's history alongside 2002.
        me = "2001";
        login();
        TIMMessage local = text("最近");
        TIMManager.getInstance().receive(TIMConversationType.C2C, "2002", "2002", local);
        // kept at 2023-11-14 23:00 UTC, after the 22 messages the server keeps (from 22:13)
        Im_app.invoke(TIMMessage.class, "setTimestamp", Long.TYPE, local, 1700002800L);

        ListView list = openChat().findViewById(R.id.chat_list);
        // 21 lines: the server's newest page of 20 (indices 0–19) plus the local message.
        awaitLines(list, 21);   // the local message fits on the screen: the top is in view, the server's newest page comes
        assertEquals("2002: 消息 3", list.getItemAtPosition(0));
        assertEquals("2002: [图片]", list.getItemAtPosition(19));
        assertEquals("2002: 最近", list.getItemAtPosition(20));
        list.setSelection(0);
        // Scrolling to the top loads the remaining 2 of the server's 22 messages, giving 23 lines.
        awaitLines(list, 23);
        assertEquals("2002: 消息 1", list.getItemAtPosition(0));
        assertEquals("2001: 消息 2", list.getItemAtPosition(1));
        list.setSelection(0);
        // Allows time for any further load after the second scroll; the count must stay 23.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, list.getCount());   // the short page was the last
    }

    /**
     * Polls for up to 5 seconds, then asserts the exact count, so too many lines fails as well as
     * too few.
     */
    private static void awaitLines(ListView list, int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; list.getCount() < n && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(n, list.getCount());
    }
}
