// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): the room's member events
// (AVRoomMulti's event ids 1..8), delivered on the main thread.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventid, String[] updateList);
}
