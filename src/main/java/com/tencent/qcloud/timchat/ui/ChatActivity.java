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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.timchat.R;
import com.tencent.qcloud.timchat.event.MessageEvent;
import com.tencent.qcloud.timchat.tesla.RenderActivity;
import com.tencent.qcloud.timchat.ui.model.Message;
import com.tencent.qcloud.timchat.ui.presenter.ChatPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天界面: the chat with one user or group: the header page ("ChatActivity"), the conversation
 * (sender and summary of each message, oldest at the top, fed by ChatPresenter; reaching the top
 * asks for the page before), a text field with its send button, and the more panel page
 * ("ChatMore", camera and photo); both pages get the chat's data (the JSON the caller passed) as
 * init data. A text or a photo taken or picked is sent into the chat and handed to the pages'
 * new-message listeners; the messages of this chat that arrive or are sent join the list.
 */
public class ChatActivity extends RenderActivity implements ChatPresenter.ChatView, Observer {
    private static final String TAG = "ChatActivity";
    private static final int IMAGE_CAMERA = 100;
    private static final int IMAGE_STORE = 200;
    private String identify;
    private TIMConversationType type;
    private ChatPresenter presenter;
    private ListView list;
    private ArrayAdapter<String> adapter;
    private TIMMessage oldest;
    private boolean loading;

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
        list = (ListView) findViewById(R.id.chat_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && totalItemCount > 0 && !loading) {
                    loading = true;
                    // asked after the layout that saw the top, not inside it
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.getMessage(oldest);
                        }
                    });
                }
            }
        });
        final EditText input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    TIMTextElem elem = new TIMTextElem();
                    elem.setText(input.getText().toString());
                    send(elem);
                    input.setText("");
                }
            }
        });
        MessageEvent.getInstance().addObserver(this);
        presenter = new ChatPresenter(this, identify, type);
        loading = true;
        presenter.getMessage(null);
    }

    /**
     * A page of older messages, newest first: put above those shown, the newest of them in view.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        loading = false;
        for (TIMMessage message : messages) {
            adapter.insert(line(message), 0);
            oldest = message;
        }
        list.setSelection(messages.size() - 1);
    }

    /**
     * A new message, received or sent: shown at the bottom when it is of this chat.
     */
    @Override
    public void update(Observable observable, Object data) {
        TIMConversation conversation = ((TIMMessage) data).getConversation();
        if (conversation.getType() == type && conversation.getPeer().equals(identify)) {
            adapter.add(line((TIMMessage) data));
        }
    }

    private static String line(TIMMessage message) {
        Message model = MessageFactory.getMessage(message);
        return message.getSender() + ": " + (model == null ? "" : model.getSummary());
    }

    @Override
    public void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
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
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        send(elem);
    }

    private void send(TIMElem elem) {
        TIMMessage message = new TIMMessage();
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
