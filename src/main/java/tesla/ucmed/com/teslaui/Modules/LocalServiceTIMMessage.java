/*
 * Holds one chat-history message from the app's server as plain getters and setters, with field
 * names matching the record's keys. A message has a MessageBody, which pairs the type string with
 * one MsgContent. MsgContent has room for the fields of every message type in one class: text,
 * image format and image list, and seconds, uuid and size.
 */
package tesla.ucmed.com.teslaui.Modules;

import java.util.List;

/**
 * A chat message as the app's own server keeps it (the chat history it pages through): a body with
 * its type ("TIMTextElem", "TIMImageElem" or "TIMSoundElem") and content, from a user at a time.
 */
public class LocalServiceTIMMessage {
    /**
     * The sender's account.
     */
    private String From_Account;
    /**
     * In seconds, so it must be scaled to milliseconds before it is formatted, as the timchat
     * TimeUtil.getTimeStr does. Read directly as milliseconds, 1500000000 would fall in January
     * 1970.
     */
    private long MsgTimeStamp;
    private MessageBody MsgBody;

    public String getFrom_Account() {
        return From_Account;
    }

    public void setFrom_Account(String from_Account) {
        From_Account = from_Account;
    }

    /** Seconds since 1970. */
    public long getMsgTimeStamp() {
        return MsgTimeStamp;
    }

    public void setMsgTimeStamp(long msgTimeStamp) {
        MsgTimeStamp = msgTimeStamp;
    }

    public MessageBody getMsgBody() {
        return MsgBody;
    }

    public void setMsgBody(MessageBody msgBody) {
        MsgBody = msgBody;
    }

    /**
     * Pairs the type string with the content that goes with it.
     */
    public static class MessageBody {
        private String MsgType;
        private MsgContent MsgContent;

        public String getMsgType() {
            return MsgType;
        }

        public void setMsgType(String msgType) {
            MsgType = msgType;
        }

        public MsgContent getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(MsgContent msgContent) {
            MsgContent = msgContent;
        }
    }

    /**
     * One class for all message types; a message uses only the fields that fit its MsgType.
     */
    public static class MsgContent {
        private String Text;
        private int ImageFormat;
        /**
         * Each entry carries one image URL.
         */
        private List<ImageInfo> ImageInfoArray;
        /**
         * A duration counted in seconds.
         */
        private int Second;
        private String Uuid;
        private int Size;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public int getImageFormat() {
            return ImageFormat;
        }

        public void setImageFormat(int imageFormat) {
            ImageFormat = imageFormat;
        }

        public List<ImageInfo> getImageInfoArray() {
            return ImageInfoArray;
        }

        public void setImageInfoArray(List<ImageInfo> imageInfoArray) {
            ImageInfoArray = imageInfoArray;
        }

        public int getSecond() {
            return Second;
        }

        public void setSecond(int second) {
            Second = second;
        }

        public String getUuid() {
            return Uuid;
        }

        public void setUuid(String uuid) {
            Uuid = uuid;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            Size = size;
        }
    }

    public static class ImageInfo {
        private String URL;

        public String getUrl() {
            return URL;
        }

        public void setUrl(String url) {
            URL = url;
        }
    }
}
