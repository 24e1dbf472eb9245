// Stand-in for the Tencent AV SDK (com.tencent.av.sdk, proprietary, not served): a video room on the service, with
// its members and this device's camera and microphone. Member events, for this user's own media as for the others':
//   1 entered, 2 left, 3 / 4 camera video on / off, 5 / 6 audio on / off, 7 / 8 screen video on / off.
// update applies an event (a member who left loses its views; with auto render, video on fills the first free slot of
// the root view with that member's view, source type 1 camera, 2 screen; video off closes it) and then hands it to
// the room option's listener, both on the main thread.
package com.tencent.av.sdk;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.LinkedHashSet;
import java.util.Set;

public class AVRoomMulti {
    private final int roomId;
    private final String me;
    private final ILiveMemStatusLisenter listener;
    private final AVRootView rootView;
    private final Set<String> members = new LinkedHashSet<>();
    private int cameraId = -1;
    private boolean mic;
    private boolean closed;

    /** rootView: where the video views are rendered, null without auto render. */
    public AVRoomMulti(int roomId, String me, ILiveMemStatusLisenter listener, AVRootView rootView) {
        this.roomId = roomId;
        this.me = me;
        this.listener = listener;
        this.rootView = rootView;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getEndpointCount() {
        return members.size();
    }

    public void update(final int eventId, final String... ids) {
        for (String id : ids) {
            if (eventId == 2) {
                members.remove(id);
            } else {
                members.add(id);
            }
        }
        ILiveSDK.post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (rootView != null) {
                    for (String id : ids) {
                        if (eventId == 3 || eventId == 7) {
                            rootView.renderUserView(id, eventId == 3 ? 1 : 2);
                        } else if (eventId == 4 || eventId == 8) {
                            rootView.closeUserView(id, eventId == 4 ? 1 : 2, false);
                        } else if (eventId == 2) {
                            rootView.closeUserView(id, 1, false);
                            rootView.closeUserView(id, 2, false);
                        }
                    }
                }
                if (listener != null) {
                    listener.onEndpointsUpdateInfo(eventId, ids);
                }
            }
        });
    }

    /** This user's camera: its id, -1 when off. */
    public int getCameraId() {
        return cameraId;
    }

    /** Turns this user's camera to id (-1: off); turning it on or off is a member event (3 / 4). */
    public void camera(int id) {
        boolean wasOn = cameraId >= 0;
        cameraId = id;
        if (wasOn != (id >= 0)) {
            update(id >= 0 ? 3 : 4, me);
        }
    }

    /** This user's microphone; turning it on or off is a member event (5 / 6). */
    public void mic(boolean on) {
        if (mic != on) {
            mic = on;
            update(on ? 5 : 6, me);
        }
    }

    /** Leaving: the camera and microphone stop, the rendered views are cleared, no more events. */
    public void close() {
        closed = true;
        cameraId = -1;
        mic = false;
        members.clear();
        if (rootView != null) {
            ILiveSDK.post(new Runnable() {
                @Override
                public void run() {
                    rootView.clearUserView();
                }
            });
        }
    }
}
