// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served), which drives the camera, the
// microphone and Tencent's video service. This stand-in keeps the service's session on this device in memory: the
// login (ILiveLoginManager), the room with its members (ILiveRoomManager / AVRoomMulti), the camera and the audio
// output (AVVideoCtrl / AVAudioCtrl), the recording (TIMAvManager); the video is drawn nowhere (AVRootView holds
// plain slots). Each call answers as the service would, on the main thread; the other members' events come in through
// ILiveRoomManager.endpointsUpdate, the one way in for a test or the example.
// initSdk starts a new session: nobody logged in, no room, speaker output.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private Context appContext;
    private int appId;
    private int accountType;
    private AVVideoCtrl videoCtrl;
    private AVAudioCtrl audioCtrl;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.accountType = accountType;
        ILiveRoomManager.getInstance().leave();
        ILiveLoginManager.getInstance().logoutLocal();
        videoCtrl = new AVVideoCtrl();
        audioCtrl = new AVAudioCtrl();
    }

    public Context getAppContext() {
        return appContext;
    }

    /** The app id given to initSdk (0 before it). */
    public int getAppId() {
        return appId;
    }

    public int getAccountType() {
        return accountType;
    }

    /** null before initSdk. */
    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    /** null before initSdk. */
    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    /** Runs the answer on the main thread, after the call returns (as the service's answers come). */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers callBack with an error of module "ILiveSDK" on the main thread. */
    public static void fail(final ILiveCallBack callBack, final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError("ILiveSDK", code, msg);
            }
        });
    }

    /** Answers callBack with success on the main thread. */
    @SuppressWarnings("unchecked")
    public static void succeed(final ILiveCallBack callBack, final Object data) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(data);
            }
        });
    }
}
