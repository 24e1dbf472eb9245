/*
 * Robolectric tests of the video room screen. Each test opens the room through startMe with login
 * data shaped like QAVData and runs the main looper. It then either feeds room-member updates
 * through ILiveRoomManager.endpointsUpdate or clicks bottom-bar buttons. The checks cover the
 * waiting tip, toasts, camera and audio output state, room membership and whether the activity is
 * finishing.
 */
package com.fenvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.tencent.av.TIMAvManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivingRoomActivityTest {
    private static final String ME = "doc1";
    private static final String PEER = "pat7";
    /**
     * Also part of the recorded-file name checked on hang-up: ROOM + "_" + ME gives
     * "123000042_doc1".
     */
    private static final int ROOM = 123000042;

    /**
     * Set by open and read by view and text, so every test must call open first.
     */
    private LivingRoomActivity room;

    /** Opens the room the way the case details do (startMe with the QAV login data), answers included. */
    private LivingRoomActivity open(int appid) {
        TSLLoginModel model = new TSLLoginModel();
        model.setAppid(appid);
        model.setType(10001);
        model.setClassid(1);
        model.setSig("sig-" + ME + "-1");
        Application app = RuntimeEnvironment.getApplication();
        LivingRoomActivity.startMe(app, model, ME, ROOM, "Dr Wang");
        Intent intent = shadowOf(app).getNextStartedActivity();
        room = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup().get();
        idle();
        return room;
    }

    /**
     * Runs only the tasks already due on the main looper. The clock does not move, so the 30 s
     * no-answer timer only fires through idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return room.findViewById(id);
    }

    /**
     * Casts to Button, so it is only valid for the bottom-bar button ids.
     */
    private String text(int id) {
        return ((Button) view(id)).getText().toString();
    }

    /**
     * While alone in the room, the tip stays visible and the doctor's own view is at index 1 of
     * the AVRootView.
     */
    @Test
    public void logsInCreatesTheRoomAndWaits() {
        open(1400000001);
        assertEquals(ME, ILiveLoginManager.getInstance().getMyUserId());
        assertEquals(ROOM, ILiveRoomManager.getInstance().getAvRoom().getRoomId());
        assertEquals(View.VISIBLE, view(R.id.qav_tip).getVisibility());
        assertEquals(ME, ((AVRootView) view(R.id.av_root_view)).getViewByIndex(1).getIdentifier());
        // An update for the same code with no member id must not hide the tip.
        ILiveRoomManager.endpointsUpdate(1);
        idle();
        assertEquals(View.VISIBLE, view(R.id.qav_tip).getVisibility());
    }

    /**
     * Once the peer has arrived, the tip is gone and the peer's view takes index 0. Idling 31 s,
     * past the 30 s no-answer limit, must neither leave the room nor finish the screen, which
     * shows the timer was stopped.
     */
    @Test
    public void theOtherMembersArrivalHidesTheTipAndStopsTheTimer() {
        open(1400000001);
        ILiveRoomManager.endpointsUpdate(1, PEER);
        ILiveRoomManager.endpointsUpdate(3, PEER);
        idle();
        assertEquals(View.GONE, view(R.id.qav_tip).getVisibility());
        assertEquals(PEER, ((AVRootView) view(R.id.av_root_view)).getViewByIndex(0).getIdentifier());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        assertFalse(room.isFinishing());
    }

    /**
     * After the peer's arrival, a code 2 update for the same peer must show the leave toast and
     * bring back the tip.
     */
    @Test
    public void theOtherMembersLeavingShowsTheTipAgain() {
        open(1400000001);
        ILiveRoomManager.endpointsUpdate(1, PEER);
        idle();
        ILiveRoomManager.endpointsUpdate(2, PEER);
        idle();
        assertEquals("对方已退出！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.qav_tip).getVisibility());
    }

    /**
     * Hang-up must stop the recording under "123000042_doc1", leave the room and finish the
     * activity.
     */
    @Test
    public void hangUpStopsTheRecordingLeavesAndCloses() {
        open(1400000001);
        view(R.id.qav_bottombar_hangup).performClick();
        idle();
        assertTrue(TIMAvManager.getInstance().getRecordedFiles().contains(ROOM + "_" + ME));
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertTrue(room.isFinishing());
    }

    /**
     * Camera id -1 and a hidden root view mark audio-only mode, and both button labels switch to
     * their audio texts. A second click restores camera 0 and the video labels.
     */
    @Test
    public void theCameraButtonSwitchesToAudioOnlyAndBack() {
        open(1400000001);
        view(R.id.qav_bottombar_camera).performClick();
        idle();
        assertEquals(-1, ILiveSDK.getInstance().getAvVideoCtrl().getCameraId());
        assertEquals(View.GONE, view(R.id.av_root_view).getVisibility());
        assertEquals(room.getString(R.string.audio_open_camera_acc_txt), text(R.id.qav_bottombar_camera));
        assertEquals(room.getString(R.string.audio_switch_to_headset_mode_acc_txt), text(R.id.qav_bottombar_switchcamera));
        view(R.id.qav_bottombar_camera).performClick();
        idle();
        assertEquals(0, ILiveSDK.getInstance().getAvVideoCtrl().getCameraId());
        assertEquals(View.VISIBLE, view(R.id.av_root_view).getVisibility());
        assertEquals(room.getString(R.string.audio_close_camera_acc_txt), text(R.id.qav_bottombar_camera));
        assertEquals(room.getString(R.string.video_change_header), text(R.id.qav_bottombar_switchcamera));
    }

    /**
     * In video mode the switch button flips the camera 0, then 1, then 0. In audio mode it toggles
     * the output mode 0, then 1. Those assertions come with no idle(), so the change must happen
     * inside the click itself.
     */
    @Test
    public void theSwitchButtonFlipsTheCameraInVideoAndTheSpeakerInAudio() {
        open(1400000001);
        view(R.id.qav_bottombar_switchcamera).performClick();
        idle();
        assertEquals(1, ILiveSDK.getInstance().getAvVideoCtrl().getCameraId());
        view(R.id.qav_bottombar_switchcamera).performClick();
        idle();
        assertEquals(0, ILiveSDK.getInstance().getAvVideoCtrl().getCameraId());

        view(R.id.qav_bottombar_camera).performClick();
        idle();
        view(R.id.qav_bottombar_switchcamera).performClick();
        assertEquals(0, ILiveSDK.getInstance().getAvAudioCtrl().getAudioOutputMode());
        assertEquals(room.getString(R.string.audio_switch_to_speaker_mode_acc_txt), text(R.id.qav_bottombar_switchcamera));
        view(R.id.qav_bottombar_switchcamera).performClick();
        assertEquals(1, ILiveSDK.getInstance().getAvAudioCtrl().getAudioOutputMode());
    }

    /**
     * Exactly 30 s with no peer triggers the no-answer toast, leaves the room and finishes the
     * screen.
     */
    @Test
    public void noAnswerWithin30sLeavesTheRoom() {
        open(1400000001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("对方无应答！", ShadowToast.getTextOfLatestToast());
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertTrue(room.isFinishing());
    }

    /**
     * With appid 0 the login-failure toast is expected and no room is entered, yet hang-up must
     * still finish the activity.
     */
    @Test
    public void aFailedLoginCreatesNoRoomAndHangUpStillCloses() {
        open(0);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        view(R.id.qav_bottombar_hangup).performClick();
        idle();
        assertTrue(room.isFinishing());
    }
}
