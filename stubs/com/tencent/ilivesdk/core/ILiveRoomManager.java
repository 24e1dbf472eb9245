// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): the room this device is in.
// endpointsUpdate(eventId, ids) is the stand-in's one way in for the other members' events (from a test or the
// example): it hands them to the room (see AVRoomMulti), which updates its members and video views and tells the
// listener of the room option on the main thread; with no room it does nothing.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVRoomMulti;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private AVRoomMulti room;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public static void endpointsUpdate(int eventId, String... ids) {
        AVRoomMulti room = INSTANCE.room;
        if (room != null) {
            room.update(eventId, ids);
        }
    }

    public boolean isEnterRoom() {
        return room != null;
    }

    /** The room entered, null when none. */
    public AVRoomMulti getAvRoom() {
        return room;
    }

    /** Entering a room (ILVLiveManager). */
    public void enter(AVRoomMulti room) {
        this.room = room;
    }

    /** Leaving the room, if any: its camera stops and its views are cleared. */
    public void leave() {
        if (room != null) {
            room.close();
            room = null;
        }
    }
}
