// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): the room calls of a live video
// session, over the iLive stand-in (see ILiveSDK). Answers come on the main thread:
//  - createRoom / joinRoom fail when nobody is logged in, a room is already entered or the room id is not positive;
//    createRoom also when the option's host id is not the logged-in user. On success the user enters (member event
//    1), with the option's camera and microphone on unless turned off (events 3 / 5), rendered into the video view
//    set here when the option asks for auto render.
//  - switchRoom, quitRoom, upToVideoMember, downToNorMember fail outside a room. quitRoom leaves it;
//    upToVideoMember turns the camera (the option's) and microphone on as asked, downToNorMember turns both off.
//  - onPause / onResume stop and restart the camera while the screen is away; onDestory leaves the room, if any.
package com.tencent.livesdk;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    public static final int ERR_NOT_LOGGED_IN = 8006;
    public static final int ERR_ALREADY_IN_ROOM = 8010;
    public static final int ERR_NOT_IN_ROOM = 8011;
    public static final int ERR_INVALID_PARAM = 1004;
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    private AVRootView avRootView;
    private ILVLiveConfig config;
    private ILVLiveRoomOption option;
    private String role;
    private int pausedCameraId = -1;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
        avRootView = view;
    }

    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    public void createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (me != null && !me.equals(option.hostId)) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "host id " + option.hostId + " is not the logged-in user " + me);
        } else {
            enter(roomId, option, callBack);
        }
    }

    public void joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        enter(roomId, option, callBack);
    }

    public void switchRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveSDK.fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        ILiveRoomManager.getInstance().leave();
        enter(roomId, option, callBack);
    }

    private void enter(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (me == null) {
            ILiveSDK.fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveSDK.fail(callBack, ERR_ALREADY_IN_ROOM, "already in a room");
        } else if (roomId <= 0) {
            ILiveSDK.fail(callBack, ERR_INVALID_PARAM, "invalid room id " + roomId);
        } else {
            this.option = option;
            role = option.controlRole;
            AVRoomMulti room = new AVRoomMulti(roomId, me, option.memberStatusListener,
                    option.autoRender ? avRootView : null);
            ILiveRoomManager.getInstance().enter(room);
            room.update(1, me);
            if (option.autoCamera) {
                room.camera(option.cameraId);
            }
            room.mic(option.autoMic);
            ILiveSDK.succeed(callBack, roomId);
        }
    }

    public void quitRoom(ILiveCallBack callBack) {
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveSDK.fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        ILiveRoomManager.getInstance().leave();
        ILiveSDK.succeed(callBack, null);
    }

    public void upToVideoMember(String role, boolean camera, boolean mic, ILiveCallBack<ILVChangeRoleRes> callBack) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        if (room == null) {
            ILiveSDK.fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        this.role = role;
        if (camera && room.getCameraId() < 0) {
            room.camera(option.cameraId);
        }
        if (mic) {
            room.mic(true);
        }
        ILiveSDK.succeed(callBack, new ILVChangeRoleRes());
    }

    public void downToNorMember(String role, ILiveCallBack callBack) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        if (room == null) {
            ILiveSDK.fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        this.role = role;
        room.camera(-1);
        room.mic(false);
        ILiveSDK.succeed(callBack, null);
    }

    public void onPause() {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        if (room != null && room.getCameraId() >= 0) {
            pausedCameraId = room.getCameraId();
            room.camera(-1);
        }
    }

    public void onResume() {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        if (room != null && pausedCameraId >= 0) {
            room.camera(pausedCameraId);
        }
        pausedCameraId = -1;
    }

    public void onDestory() {
        ILiveRoomManager.getInstance().leave();
        avRootView = null;
        config = null;
    }
}
