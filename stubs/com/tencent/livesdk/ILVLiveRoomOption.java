// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): how to create or join a room.
// hostId is the host's identifier; camera and microphone start on unless turned off, camera 0 (front).
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

/**
 * A chained builder: each setter stores its setting and returns this object, and ILVLiveManager
 * reads the package-private fields directly when a room is entered.
 */
public class ILVLiveRoomOption {
    final String hostId;
    String controlRole = "";
    boolean autoFocus;
    boolean imsupport = true;
    boolean autoRender;
    long authBits;
    int cameraId;
    int videoRecvMode;
    boolean autoCamera = true;
    boolean autoMic = true;
    ILiveMemStatusLisenter memberStatusListener;

    public ILVLiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public ILVLiveRoomOption controlRole(String role) {
        controlRole = role;
        return this;
    }

    public ILVLiveRoomOption autoFocus(boolean on) {
        autoFocus = on;
        return this;
    }

    public ILVLiveRoomOption imsupport(boolean on) {
        imsupport = on;
        return this;
    }

    public ILVLiveRoomOption autoRender(boolean on) {
        autoRender = on;
        return this;
    }

    public ILVLiveRoomOption authBits(long bits) {
        authBits = bits;
        return this;
    }

    public ILVLiveRoomOption cameraId(int id) {
        cameraId = id;
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int mode) {
        videoRecvMode = mode;
        return this;
    }

    public ILVLiveRoomOption autoCamera(boolean on) {
        autoCamera = on;
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean on) {
        autoMic = on;
        return this;
    }

    public ILVLiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        memberStatusListener = listener;
        return this;
    }
}
