package com.tencent.qcloud.timchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.timchat.R;
import com.tencent.qcloud.timchat.event.MessageEvent;
import com.tencent.qcloud.timchat.tesla.RenderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 聊天界面: the chat with one user or group, two Weex pages: the chat ("ChatActivity") and below it
 * the more panel ("ChatMore", camera and photo); both get the chat's data (the JSON the caller
 * passed) as init data. A photo taken or picked is sent into the chat as an image message and
 * handed to the pages' new-message listeners.
 */
public class ChatActivity extends RenderActivity {
    private static final String TAG = "ChatActivity";
    private static final int IMAGE_CAMERA = 100;
    private static final int IMAGE_STORE = 200;
    private String identify;
    private TIMConversationType type;

    public static void navToChat(Context context, String data, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String data = getIntent().getStringExtra("data");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        JSONObject json = JSON.parseObject(data);
        identify = json.containsKey("identify") ? json.getString("identify") : json.getString("identifier");
        setHeaderView((ViewGroup) findViewById(R.id.chat_header));
        setContainer((ViewGroup) findViewById(R.id.chat_more));
        createWeexInstance("ChatActivity", "ChatMore", data, getResources().getDimensionPixelSize(R.dimen.im_chat_more_height));
    }

    /**
     * Takes a photo (camera true) or picks one from the gallery, to be sent into the chat.
     */
    public void sendPhotoOrCamera(boolean camera) {
        if (camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), IMAGE_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_STORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == IMAGE_CAMERA) {
                // Without an output file the camera hands back the photo itself.
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == IMAGE_STORE) {
                Uri uri = data.getData();
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "image not read", e);
            return;
        }
        sendImage(file.getAbsolutePath());
    }

    private void sendImage(String path) {
        TIMMessage message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
        TIMManager.getInstance().getConversation(type, identify).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                MessageEvent.getInstance().onNewMessage(msg);
            }
        });
    }
}
