// Stand-in for the Tencent AV SDK (com.tencent.av.sdk, proprietary, not served): this device's camera in the room
// (0 front, 1 back). Outside a room (or, for switchCamera, with the camera off) the calls fail; the answers come on
// the main thread.
package com.tencent.av.sdk;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

public class AVVideoCtrl {
    public static final int ERR_NOT_IN_ROOM = 1201;
    public static final int ERR_CAMERA_OFF = 1202;

    public static class EnableCameraCompleteCallback {
        protected void onComplete(boolean isSuc, int errCode) {
        }
    }

    public static class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int errCode) {
        }
    }

    public int enableCamera(int cameraId, final boolean enable, final EnableCameraCompleteCallback callback) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        final int err = room == null ? ERR_NOT_IN_ROOM : 0;
        if (room != null) {
            room.camera(enable ? cameraId : -1);
        }
        ILiveSDK.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(err == 0, err);
            }
        });
        return err;
    }

    public int switchCamera(final int cameraId, final SwitchCameraCompleteCallback callback) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        final int err = room == null ? ERR_NOT_IN_ROOM : room.getCameraId() < 0 ? ERR_CAMERA_OFF : 0;
        if (err == 0) {
            room.camera(cameraId);
        }
        ILiveSDK.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(cameraId, err);
            }
        });
        return err;
    }

    /** The camera in use, -1 when off or outside a room. */
    public int getCameraId() {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        return room == null ? -1 : room.getCameraId();
    }
}
