// Stand-in for the Tencent AV SDK's recording service (com.tencent.av, proprietary, not served): records the room
// this device is in on the service. Start fails outside that room, while it is already being recorded or with an
// empty file name; stop fails when that room is not being recorded, else the recording is finished and stored under
// its file name (getRecordedFiles, the service's store) and its file id is answered. Answers come on the main thread.
package com.tencent.av;

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMAvManager {
    public static final int ERR_NOT_IN_ROOM = 1201;
    public static final int ERR_RECORDING = 1301;
    public static final int ERR_NOT_RECORDING = 1302;
    public static final int ERR_INVALID_PARAM = 1004;
    private static final TIMAvManager INSTANCE = new TIMAvManager();

    private AVRoomMulti recordingRoom;
    private String recordingFile;
    private final List<String> recordedFiles = new ArrayList<>();

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public class RoomInfo {
        int roomId;
        int relationId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }
    }

    public class RecordParam {
        String filename;
        int classId;

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }
    }

    public void requestMultiVideoRecorderStart(RoomInfo roomInfo, RecordParam param, final TIMCallBack callBack) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        final int err;
        if (room == null || room.getRoomId() != roomInfo.roomId) {
            err = ERR_NOT_IN_ROOM;
        } else if (recordingRoom == room) {
            err = ERR_RECORDING;
        } else if (param.filename == null || param.filename.isEmpty()) {
            err = ERR_INVALID_PARAM;
        } else {
            err = 0;
            recordingRoom = room;
            recordingFile = param.filename;
        }
        ILiveSDK.post(new Runnable() {
            @Override
            public void run() {
                if (err == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(err, "recording not started");
                }
            }
        });
    }

    public void requestMultiVideoRecorderStop(RoomInfo roomInfo, final TIMValueCallBack<List<String>> callBack) {
        AVRoomMulti room = ILiveRoomManager.getInstance().getAvRoom();
        final boolean recording = room != null && recordingRoom == room && room.getRoomId() == roomInfo.roomId;
        final String fileId = String.valueOf(recordedFiles.size() + 1);
        if (recording) {
            recordedFiles.add(recordingFile);
            recordingRoom = null;
        }
        ILiveSDK.post(new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    callBack.onSuccess(Collections.singletonList(fileId));
                } else {
                    callBack.onError(ERR_NOT_RECORDING, "this room is not being recorded");
                }
            }
        });
    }

    /** The finished recordings' file names, oldest first (file id n is the n-th). */
    public List<String> getRecordedFiles() {
        return recordedFiles;
    }
}
