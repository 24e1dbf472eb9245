/*
 * Creates and runs a live video room. onCreate reads the login model and room data from the
 * intent, sets up the views, starts a 30-second no-answer timer, initializes the live SDK and logs
 * in. Login success creates the room, and the role upgrade that follows starts server recording,
 * puts own video in the small window and makes the small windows draggable and tappable. SDK
 * member events and custom commands rearrange windows and cancel the timer. Hangup, back and timer
 * expiry all go through exitRoom, which stops recording, quits, logs out and finishes.
 */
package com.fenvotia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * The activity is its own click listener for the three bottom-bar buttons, and every SDK callback
 * below is an anonymous class that reads and writes its fields.
 */
@SuppressWarnings("ALL")
@Instrumented
public class LivingRoomActivity extends Activity implements View.OnClickListener {

    private static final String TAG = LivingRoomActivity.class.getSimpleName();

    /**
     * Read from the intent, with -1 when absent; onPause and onResume skip the SDK pause and
     * resume while it is -1.
     */
    private int roomId;
    private String nickname;
    /**
     * Supplies the app id and type for SDK init, the signature for login and the class id for
     * recording; initILV dereferences it, so the intent must carry it.
     */
    private TSLLoginModel model;
    /**
     * The user's own id, used for login, as host id of the created room, in the recording file
     * name, and to tell own video from others in the member listener and the tap handling.
     */
    private String liveId;
    /**
     * Request code handed to the permission library in checkPermission.
     */
    private final int REQUEST_PHONE_PERMISSIONS= 0;
    /**
     * onCreate overwrites this with the intent extra, which defaults to false; startMe always
     * passes true.
     */
    private boolean isHost = true; //true: host   false: member
    /**
     * Read only by ready(), which writes portrait or landscape into the SDK context's
     * configuration from it.
     */
    private boolean isLandScape = false;
    /**
     * Tracks the active camera index for switchCamera and switchType; starts at 0, like
     * cameraId(0) in the host room option.
     */
    private int cameraId = 0;
    /**
     * Last audio output mode applied; onClick flips it between 0 and 1, and setAudioType passes it
     * to the SDK.
     */
    private int audioOutputMode = 1;
    /**
     * Flips on each triggerAllSubWindows call; the value before the flip picks the visibility
     * given to the sub windows.
     */
    private boolean visible = true;
    /**
     * True while the camera is on; decides whether the switch button swaps cameras or audio
     * output, and whether onPause pauses the SDK.
     */
    private boolean isVideo = true;
    /**
     * Tip panel shown on member event 2 and hidden on the events that also cancel the timer.
     */
    private LinearLayout qav_tip;

    /**
     * Small-window size in pixels, 300 x 533; tapping own small video swaps the pair to 533 x 300.
     */
    private static final int width = 300;
    private static final int height = 533;
    /**
     * Time of the last ACTION_DOWN on any small window, shared by the touch listeners of both
     * windows.
     */
    private long clickTime = 0;
    /**
     * A touch whose down-to-up time is under this many milliseconds counts as a tap: down at 1000
     * and up at 1150 gives 150, a tap, while up at 1250 gives 250 and is ignored.
     */
    private long touchDelay = 200;

    private AVRootView avRootView;
    private Button qav_bottombar_camera;
    private Button qav_bottombar_switchcamera;
    private Button qav_bottombar_hangup;
    /**
     * Set only when onPause actually paused the SDK, so onResume never resumes a pause it did not
     * make.
     */
    boolean sdkPaused = false;
    /**
     * 30000 ms, used as both the total and the tick interval of the no-answer timer.
     */
    private static final int TIMEOUT = 30 * 1000;
    /**
     * Non-null only between start() and stop(); stop nulls it, so a second stop does nothing.
     */
    private TimeCount timeCount;
    /**
     * Built in initILV before login, so createRoom can hand it to the host room option.
     */
    private ILiveMemStatusLisenter liveMemStatusListener;

    /**
     * Launches the room as host, adding FLAG_ACTIVITY_NEW_TASK so a non-activity context can start
     * it; the extra keys must match the ones onCreate reads.
     */
    public static void startMe(Context context, TSLLoginModel model, String liveId, int roomId, String nickname) {
        Intent intent = new Intent(context, LivingRoomActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isHost", true);
        intent.putExtra("liveId", liveId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("nickname", nickname);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // The extras are read before initView and initILV, because login, createRoom and recording
        // use model, liveId and roomId.
        Intent intent = getIntent();
        model = (TSLLoginModel) intent.getSerializableExtra("model");
        isHost = intent.getBooleanExtra("isHost", false);
        liveId = intent.getStringExtra("liveId");
        roomId = intent.getIntExtra("roomId", -1);
        nickname = intent.getStringExtra("nickname");

        setContentView(R.layout.activity_live_room);
        // initView must run before initILV, since ready() and setAvVideoView use the avRootView it
        // finds.
        initView();
        initILV();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        avRootView = (AVRootView) findViewById(R.id.av_root_view);

        qav_bottombar_hangup = (Button) findViewById(R.id.qav_bottombar_hangup);
        qav_bottombar_switchcamera = (Button) findViewById(R.id.qav_bottombar_switchcamera);
        qav_bottombar_camera = (Button) findViewById(R.id.qav_bottombar_camera);
        qav_tip = (LinearLayout) findViewById(R.id.qav_tip);

        qav_bottombar_hangup.setOnClickListener(this);
        qav_bottombar_switchcamera.setOnClickListener(this);
        qav_bottombar_camera.setOnClickListener(this);

        // Starts the no-answer timer as soon as the views exist; only member events, onDestroy or
        // expiry end it.
        start();
    }

    private void initILV() {
        // The permission request is only started here; initSdk runs right after it, without
        // waiting for the answer.
        checkPermission();

        ILiveSDK.getInstance().initSdk(this, model.getAppid(), model.getType());
        ready();
        // Hands the root view to the live manager, which renders room video into it (autoRender in
        // both room options).
        ILVLiveManager.getInstance().setAvVideoView(avRootView);

        ILVLiveConfig liveConfig = new ILVLiveConfig();
        liveConfig.setLiveMsgListener(new ILVLiveConfig.ILVLiveMsgListener() {
            @Override
            public void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile) {
                // Text messages are only logged.
                Log.i(TAG, "<<<<<new text msg : " + senderId + " : " + text.getDestId() + " : " + text.getText());
            }

            @Override
            public void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
                Log.i(TAG, "<<<<<new custom msg : " + id + " : " + cmd + " : ");
                switch (cmd.getCmd()) {
                    // Command 1795 upgrades this user to a video member with role "user" and, on
                    // success, moves own video into the small window.
                    case 1795:
                        ILVLiveManager.getInstance().upToVideoMember("user", true, true, new ILiveCallBack<ILVChangeRoleRes>() {
                            @Override
                            public void onSuccess(ILVChangeRoleRes data) {
                                putMineToSmall("1");
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Log.i(TAG, "<<<<<upToVideoMember fail : " + module + " : " + errCode + " : " + errMsg);
                            }
                        });
                        break;
                    // Command 1797 downgrades this user to role "Guest" and on success closes own
                    // view of source type 1; any other command value is ignored.
                    case 1797:
                        ILVLiveManager.getInstance().downToNorMember("Guest", new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                avRootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, false);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Log.i(TAG, "<<<<<downToNorMember fail : " + module + " : " + errCode + " : " + errMsg);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onNewOtherMsg(TIMMessage message) {
                Log.i(TAG, "<<<<<new other msg : " + message.getSender() + " : " + message.getCustomStr() + " : " + message.getMsgId());
            }
        });
        // Registers the message listener with the live manager before login starts the room flow.
        ILVLiveManager.getInstance().init(liveConfig);

        //直播间人员变化
        liveMemStatusListener = new ILiveMemStatusLisenter() {
            @Override
            public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
                // Builds a log line from the event id followed by every listed member id.
                String mem = "mem status : " + eventid;
                for (String str : updateList
                        ) {
                    mem += ("  " + str);
                }
                Log.e(TAG, "<<<<<< : " + mem);

                // isNotMe is false when the update lists no id or a single id equal to liveId, meaning
                // the event concerns this user alone; onlyMe() holds the same test.
                boolean isNotMe = !(updateList.length == 0 || updateList.length == 1 && updateList[0].equals(liveId));

                // eventid is the SDK's member status event code
                switch (eventid) {
                    // When anyone other than this user is listed, cancels the no-answer timer and
                    // hides the tip; an event about this user alone does nothing.
                    case 1:
                        if (isNotMe) {
                            stop();
                            qav_tip.setVisibility(View.GONE);
                        }
                        break;
                    // Shows a toast and the tip, then makes sure own video sits in the small
                    // window, but only when other members are listed.
                    case 2:
                        if (isNotMe) {
                            Toast.makeText(LivingRoomActivity.this, "对方已退出！", Toast.LENGTH_SHORT).show();
                            qav_tip.setVisibility(View.VISIBLE);
                            putMineToSmall("2");
                        }
                        break;
                    // The only case with an else branch: with other members listed it cancels the
                    // timer and hides the tip, while an event about this user alone moves own
                    // video to the small window.
                    case 3:
                        if (isNotMe) {
                            stop();
                            qav_tip.setVisibility(View.GONE);
                        } else {
                            putMineToSmall("3");
                        }
                        break;
                    // Cases 4, 6 and 8 only reposition own video, and only when other members are
                    // listed.
                    case 4:
                        if (isNotMe) {
                            putMineToSmall("4");
                        }
                        break;
                    // Cases 5 and 7 cancel the timer, hide the tip and place own video, again only
                    // when other members are listed.
                    case 5:
                        if (isNotMe) {
                            stop();
                            qav_tip.setVisibility(View.GONE);
                            putMineToSmall("5");
                        }
                        break;
                    case 6:
                        if (isNotMe) {
                            putMineToSmall("6");
                        }
                        break;
                    case 7:
                        if (isNotMe) {
                            stop();
                            qav_tip.setVisibility(View.GONE);
                            putMineToSmall("7");
                        }
                        break;
                    case 8:
                        if (isNotMe) {
                            putMineToSmall("8");
                        }
                        break;
                }
                // false is returned for every event id.
                return false;
            }
        };

        login();
    }

    private void ready() {
        // Sub windows start at 533 wide and 300 high with margins 10 and 20; initWindow later
        // resizes window 1 to 300 x 533.
        avRootView.setGravity(1);
        avRootView.setSubWidth(533);
        avRootView.setSubHeight(300);
        avRootView.setSubMarginX(10);
        avRootView.setSubMarginY(20);
        // With isLandScape false, this always writes portrait.
        ILiveSDK.getInstance().getAppContext().getResources().getConfiguration().orientation =
                isLandScape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The negation of isNotMe in the member listener: true for an empty list or for a list holding
     * only liveId.
     */
    private boolean onlyMe(String[] updateList) {
        return updateList.length == 0 || updateList.length == 1 && updateList[0].equals(liveId);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // The SDK is paused only in video mode, with a known room and an existing video control.
        // sdkPaused records this so onResume resumes only what was paused.
        if (isVideo && roomId != -1 && ILiveSDK.getInstance().getAvVideoCtrl() != null) {
            ILVLiveManager.getInstance().onPause();
            sdkPaused = true;
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        if (sdkPaused && roomId != -1) {
            ILVLiveManager.getInstance().onResume();
            sdkPaused = false;
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The live manager is torn down first, then the timer is cancelled so its onFinish cannot
        // call exitRoom after destroy.
        ILVLiveManager.getInstance().onDestory();
        stop();
    }

    /**
     * 开始录制
     */
    public void requestMultiVideoRecorderStart() {
        // 填写相应的房间信息
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        // The room id serves as both the room id and the relation id.
        roomInfo.setRoomId(roomId);
        roomInfo.setRelationId(roomId);
        // 设置录制参数
        TIMAvManager.RecordParam recordParam = TIMAvManager.getInstance().new RecordParam();
        // The recording name joins room and user id: room 1234 and liveId "abc" give "1234_abc".
        String fileName = roomId + "_" + liveId;
        Log.e(TAG, "fileName: " + fileName);
        recordParam.setFilename(fileName);
        recordParam.setClassId(model.getClassid());
        // Runs from the upgrade success in createRoom, so recording starts once this user is a
        // video member; the result is only logged.
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, recordParam, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "Recorder start failed: " + code + " desc " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "Recorder start succ");
            }
        });
    }

    /**
     * 停止录制
     */
    public void requestMultiVideoRecorderStop() {
        // 填写相应的房间信息
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(roomId);
        roomInfo.setRelationId(roomId);
        // 停止录制
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "Recorder stop failed: " + code + " desc " + desc);
            }

            @Override
            public void onSuccess(List<String> fileIds) {
                Log.d(TAG, "Recorder stop succ");
                for (String fileId : fileIds) {
                    Log.d(TAG, "fileId: " + fileId);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the activity finishes only through exitRoom and logout.
        exitRoom();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        // The three ids are distinct, so at most one of these checks matches.
        if (id == R.id.qav_bottombar_hangup) {
            exitRoom();
        }
        // The same button switches cameras in video mode and flips audio output in audio-only
        // mode.
        if (id == R.id.qav_bottombar_switchcamera) {
            if (isVideo) {
                switchCamera();
            } else {
                // Reads the SDK's current mode and picks the other one: 0 becomes 1, anything else
                // becomes 0. From mode 0, audioOutputMode becomes 1, and setAudioType(false) shows
                // ico_qav_voice_2 and applies mode 1.
                audioOutputMode = (ILiveSDK.getInstance().getAvAudioCtrl().getAudioOutputMode() == 0) ? 1 : 0;
                setAudioType(audioOutputMode == 0);
            }
        }
        if (id == R.id.qav_bottombar_camera) {
            // Toggles between video and audio-only mode.
            switchType();
        }
    }

    /**
     * isVideo is flipped before the request, so the callback below reads the new value. cameraId
     * keeps the current camera.
     */
    private void switchType() {
        isVideo = !isVideo;
        ILiveSDK.getInstance().getAvVideoCtrl().enableCamera(cameraId, isVideo, new AVVideoCtrl.EnableCameraCompleteCallback() {
            @Override
            protected void onComplete(boolean isSuc, int errCode) {
                Log.d("SdkJni", "EnableCameraCompleteCallback.OnComplete. result = " + errCode);
                // Own video is put back in the small window before the bar is redrawn for the new
                // mode.
                putMineToSmall("9");
                if (isVideo) {
                    // Video mode shows the video area and restores the camera-off and
                    // switch-camera icons and labels.
                    avRootView.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_qav_video_2);
                    // setCompoundDrawables draws with the bounds already set, so each drawable
                    // first gets its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    qav_bottombar_camera.setCompoundDrawables(null, drawable, null, null);
                    qav_bottombar_camera.setText(R.string.audio_close_camera_acc_txt);
                    Drawable drawableS = getResources().getDrawable(R.drawable.ico_qav_change_camer);
                    drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                    qav_bottombar_switchcamera.setCompoundDrawables(null, drawableS, null, null);
                    qav_bottombar_switchcamera.setText(R.string.video_change_header);
                } else {
                    // Audio-only mode hides all video and turns the switch button into an audio
                    // output toggle.
                    avRootView.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_qav_video_1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    qav_bottombar_camera.setCompoundDrawables(null, drawable, null, null);
                    qav_bottombar_camera.setText(R.string.audio_open_camera_acc_txt);
                    // audioOutputMode is synced to the SDK's current mode, so setAudioType reapplies
                    // that same mode and only refreshes the button.
                    audioOutputMode = ILiveSDK.getInstance().getAvAudioCtrl().getAudioOutputMode();
                    setAudioType(ILiveSDK.getInstance().getAvAudioCtrl().getAudioOutputMode() == 0);
                }
            }
        });
    }

    /**
     * 设置扬声器
     */
    private void setAudioType(boolean isSpeaker) {
        Drawable drawable;
        // isSpeaker picks only the icon and label: true shows ico_qav_voice_1, false shows
        // ico_qav_voice_2.
        if (isSpeaker) {
            drawable = getResources().getDrawable(R.drawable.ico_qav_voice_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            qav_bottombar_switchcamera.setCompoundDrawables(null, drawable, null, null);
            qav_bottombar_switchcamera.setText(R.string.audio_switch_to_speaker_mode_acc_txt);
        } else {
            drawable = getResources().getDrawable(R.drawable.ico_qav_voice_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            qav_bottombar_switchcamera.setCompoundDrawables(null, drawable, null, null);
            qav_bottombar_switchcamera.setText(R.string.audio_switch_to_headset_mode_acc_txt);
        }
        // Applies the field audioOutputMode, not isSpeaker, so callers must set audioOutputMode
        // before calling.
        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(audioOutputMode);
    }

    public void triggerAllSubWindows() {
        // Visits slots 1 and 2 only; slot 0 is the main window.
        for (int i = 1; i < 3; ++i) {
            String id = avRootView.getViewByIndex(i).getIdentifier();
            // Only slots that show a user, with a non-null identifier, change visibility.
            if (null != id) {
                avRootView.getViewByIndex(i).setVisibility(visible ? 1 : 0);
            }
        }
        visible = !visible;
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // Flips between camera 0 and 1. Both this field and the host option cameraId start at 0.
        cameraId = (cameraId == 1) ? 0 : 1;
        // The callback only logs; cameraId is updated before the switch completes.
        ILiveSDK.getInstance().getAvVideoCtrl().switchCamera(cameraId, new AVVideoCtrl.SwitchCameraCompleteCallback() {
            @Override
            protected void onComplete(int cameraId, int errCode) {
                Log.d("SdkJni", "SwitchCameraCompleteCallback.OnComplete. result = " + errCode);
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Asks for camera, microphone, wake lock and audio settings permissions under request code
        // 0.
        AndPermission.with(this)
                .requestCode(REQUEST_PHONE_PERMISSIONS)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                })
                .start();
    }

    private void login() {
        // With an empty id or signature no room is created; the no-answer timer keeps running and
        // exits after 30 seconds.
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(model.getSig())) {
            Toast.makeText(LivingRoomActivity.this, "用户名或者签名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ILiveLoginManager.getInstance().iLiveLogin(liveId, model.getSig(), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The user's own id becomes the host id of the room it creates.
                createRoom(liveId, roomId);
                Log.i(TAG, "<<<<<login success : " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(LivingRoomActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "<<<<<login fail : " + module + " : " + errCode + " : " + errMsg);
            }
        });
    }

    private void logout() {
        // Both outcomes call finish, so the activity closes whether or not logout succeeds.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "<<<<<logout success : " + data);
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "<<<<<logout fail : " + module + " : " + errCode + " : " + errMsg);
                finish();
            }
        });
    }

    private void createRoom(String hostId, final int roomId) {
        // Host option: role "user", camera 0, auto render and auto focus, no IM support, every
        // auth bit set (-1L), and the shared member listener.
        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(hostId)
                .controlRole("user")
                .autoFocus(true)
                .imsupport(false)
                .autoRender(true)
                .authBits(-1L)
                .cameraId(0)
                .videoRecvMode(1)
                .setRoomMemberStatusLisenter(liveMemStatusListener);
        ILVLiveManager.getInstance().createRoom(roomId, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "<<<<<create room success : " + data);

                // The upgrade is requested only after the room exists, and recording, own-video
                // placement and window setup all wait for its success.
                ILVLiveManager.getInstance().upToVideoMember("user", true, true, new ILiveCallBack<ILVChangeRoleRes>() {
                    @Override
                    public void onSuccess(ILVChangeRoleRes data) {
                        requestMultiVideoRecorderStart();
                        putMineToSmall("10");
                        initWindow();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.i(TAG, "<<<<<upToVideoMember fail : " + module + " : " + errCode + " : " + errMsg);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "<<<<<create room fail : " + module + " : " + errCode + " : " + errMsg);
            }
        });
    }

    private void initWindow() {
        // Posted to the view, so it runs on the UI thread after the view work already queued.
        avRootView.post(new Runnable() {
            @Override
            public void run() {
                // Window 1 gets the portrait small size, 300 x 533, before its layout.
                avRootView.getViewByIndex(1).setPosWidth(width);
                avRootView.getViewByIndex(1).setPosHeight(height);
                avRootView.getViewByIndex(1).autoLayout();
                for (int i = 1; i < 3; ++i) {
                    final int index = i;
                    // Windows 1 and 2 become draggable, and the touch listener reacts only to
                    // short taps.
                    avRootView.getViewByIndex(i).setDragable(true);
                    avRootView.getViewByIndex(i).setOnTouchListener(new GLView.OnTouchListener() {
                        @Override
                        public boolean onTouch(GLView glView, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                clickTime = System.currentTimeMillis();
                            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                long time = System.currentTimeMillis() - clickTime;
                                if (time < touchDelay) {
                                    AVVideoView view = avRootView.getViewByIndex(index);
                                    // If the tapped window shows own video, it is resized to 533 x
                                    // 300; otherwise, if the main window shows own video, the
                                    // tapped window is set to 300 x 533. Either way the tapped
                                    // view is then swapped into slot 0.
                                    if (liveId.equals(view.getIdentifier())) {
                                        avRootView.getViewByIndex(index).setPosWidth(height);
                                        avRootView.getViewByIndex(index).setPosHeight(width);
                                        avRootView.getViewByIndex(index).autoLayout();
                                    } else if (avRootView.getViewByIndex(0).getIdentifier().equals(liveId)) {
                                        avRootView.getViewByIndex(index).setPosWidth(width);
                                        avRootView.getViewByIndex(index).setPosHeight(height);
                                        avRootView.getViewByIndex(index).autoLayout();
                                    }
                                    putThisToBig(view.getIdentifier(), view.getVideoSrcType());
                                }
                            }
                            // Returning false leaves every touch event unconsumed.
                            return false;
                        }
                    });
                }
            }
        });
    }

    private void putThisToBig(String id, int videoSrcType) {
        // findUserViewIndex gives -1 when the user and source type have no view, and then nothing
        // is swapped.
        int index = avRootView.findUserViewIndex(id, videoSrcType);
        if (index != -1) {
            avRootView.swapVideoView(index, 0);
        }
    }

    /**
     * Moves own video (source type 1) into slot 1: found at 0 it swaps 0 and 1, at 1 it stays, and
     * when absent nothing happens. The tag only marks the caller in the log.
     */
    private void putMineToSmall(String tag) {
        int index = avRootView.findUserViewIndex(ILiveLoginManager.getInstance().getMyUserId(), 1);
        Log.i(TAG, "<<<<<putMineToSmall : " + index + "/" + tag);
        if (index != -1) {
            if (index != 1) {
                avRootView.swapVideoView(index, 1);
            }
        }
    }

    private void enterRoom(int roomId, String userId) {
        // Member option: role "Guest", camera and mic off, auth bits 170, auto render, and the
        // shared member listener.
        ILVLiveRoomOption memberOption = new ILVLiveRoomOption(userId)
                .autoCamera(false)
                .controlRole("Guest")
                .autoRender(true)
                .authBits(170L)
                .videoRecvMode(1)
                .autoMic(false)
                .setRoomMemberStatusLisenter(liveMemStatusListener);
        ILVLiveManager.getInstance().joinRoom(roomId, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "<<<<<enter room success : " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(LivingRoomActivity.this, "进入房间失败", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "<<<<<enter room fail : " + module + " : " + errCode + " : " + errMsg);
            }
        });
    }

    /**
     * 退出房间
     */
    private void exitRoom() {
        // Views are cleared and recording is stopped before quitting. quitRoom runs only if a room
        // was entered, and logout and finish follow its answer; with no room they follow at once.
        if (avRootView != null) {
            avRootView.clearUserView();
        }

        requestMultiVideoRecorderStop();
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.i(TAG, "<<<<<exit success : " + data);
                    logout();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i(TAG, "<<<<<exit room fail : " + module + " : " + errCode + " : " + errMsg);
                    logout();
                }
            });
        } else {
            logout();
        }
    }

    /**
     * Creates and starts a new timer; its onFinish fires after TIMEOUT ms unless stop() runs
     * first.
     */
    public void start() {
        timeCount = new TimeCount(TIMEOUT, TIMEOUT);
        timeCount.start();
    }

    public void stop() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void switchRoom(int roomId, String userId) {
        Log.i(TAG, "onClick: switchRoom ");
        // Same as the enterRoom option, but without the member listener or autoRender.
        ILVLiveRoomOption memberOption = new ILVLiveRoomOption(userId)
                .autoCamera(false)
                .controlRole("Guest")
                .authBits(170L)
                .videoRecvMode(1)
                .autoMic(false);
        ILVLiveManager.getInstance().switchRoom(roomId, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "<<<<<switch success : " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "<<<<<switch room fail : " + module + " : " + errCode + " : " + errMsg);
            }
        });
    }

    private void initRoomGroup() {
        ILiveRoomManager.getInstance().getAvRoom().getEndpointCount();
    }

    /**
     * 注册
     */
    private void register(final String id, final String password) {
        // Registers an account with the given id and password; both outcomes are only logged.
        ILiveLoginManager.getInstance().tlsRegister(id, password, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "<<<<<register success : " + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "<<<<<register fail : " + module + " : " + errCode + " : " + errMsg);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The tracing hook is told about the finish after super.finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        /**
         * start() passes TIMEOUT for both arguments, so the count lasts 30000 ms.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Reached only when no member event cancelled the timer within 30 seconds; it shows a
            // toast and runs the full exit flow.
            Toast.makeText(LivingRoomActivity.this, "对方无应答！", Toast.LENGTH_SHORT).show();
            exitRoom();
        }
    }

}
