/*
 * Stores app settings in a private properties file named config, inside a private app directory
 * also named config, and exposes directory paths and key names as constants. One lazily created
 * instance is shared through getInstance. Every read loads the whole file again and every write
 * rewrites it, so only the user name is cached. That user name is the key for storeEncrypt and
 * getDecrypt, so it must be loaded before encrypted values are stored or read.
 */
package zj.health.remote.base;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import zj.health.remote.base.util.AesUtils;

public final class AppConfig {

    public static final String APP_NAME = "zyyy";

    //application 数据存储的key
    public static final String USER_NAME = "user_name";
    public static final String PASS_WORD = "pass_word";
    public static final String SESSION_ID = "session_id";
    public static final String LOGIN_STATUS = "login_status";
    public static final String PHOTO_STATUS = "photo_status";
    public static final String REAL_NAME = "real_name";
    public static final String STATUS = "status";
    public static final String PHOTO = "photo";
    public static final String RE_PASS = "re_pass";
    public static final String CHRONIC_NAME = "chronic_name";
    public static final String PHONE = "phone";
    public static final String SEX = "sex";
    public static final String ROLE = "role";
    public static final String DEPARTMENT = "department";
    public static final String SKILL = "skill";
    public static final String FLAG = "flag";
    public static final String QUESTION_ONLINE = "question_online";
    public static final String CHRONIC_ONLINE = "chronic_online";
    public static final String IS_ADVISORS = "is_advisors";
    public static final String IS_LEADER = "is_leader";
    public static final String LOGIN_NAME = "login_name";
    public static final String LOGIN_ID = "login_id";
    public static final String IS_PUSH = "is_push";
    public static final String IS_SOUND = "is_sound";
    public static final String IS_VIBRATE = "is_vibrate";
    public static final String IS_DISTURB = "is_disturb";

    public static boolean DEBUG = false;

    /**
     * Built once when the class loads, from the external storage root; the directories below are
     * fixed relative to it at that moment.
     */
    public static String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zyyy";

    public static final String ROOT = File.separator + "zyyy";

    public static String RECODE_DIR = EXTERNAL_DIR + File.separator + "record";

    public static String UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";

    public static String PHOTO_DIR = EXTERNAL_DIR + File.separator + "photo";

    public static String IMAGE_DIR = EXTERNAL_DIR + File.separator + "image";

    public static String CACHE_DIR = EXTERNAL_DIR + File.separator + "cache";

    public static final long MIN_CLICK_TIME = 2000;

    public static final long ANIME_ALPHA_DURATION = 800;

    public static final String BITMAP_CACHE_LOCATION = "/image";

    public static final String MEDIA_LOCATION = "/record";

    public static void debug(boolean b) {
        DEBUG = b;
    }

    private static AppConfig appConfig;

    /**
     * Keeps the application context, so the singleton holds no reference to an activity passed in.
     * initName runs on every call but reads the file only while the cached name is still null.
     */
    public static AppConfig getInstance(Context context) {

        if (context == null)
            throw new NullPointerException("AppConfig#getInstance context can't null");

        context = context.getApplicationContext();
        if (appConfig == null) {
            appConfig = new AppConfig(context);
        }

        appConfig.initName();

        return appConfig;
    }

    private Context mContext;
    private static final String APP_CONFIG = "config";

    private AppConfig(Context context) {
        this.mContext = context;
    }

    /**
     * Cached copy of the user_name property. Once non-null it is not reread, so later file changes
     * are not seen until clean() drops the instance.
     */
    private String user_name;


    public void initName() {
        if (this.user_name == null) {
            this.user_name = get("user_name");
        }
    }

    /**
     * Updates both the cache and the file; a null name makes the write throw, because Properties
     * rejects null values.
     */
    public void setUserName(String user_name) {
        this.user_name = user_name;
        set("user_name", user_name);
    }

    public String getUserName() {
        initName();
        return user_name;
    }

    /**
     * Decrypts the stored cipher text with the cached user name. A missing key returns null, and
     * an encoding failure is logged and also returns null.
     */
    public String getDecrypt(String key) {
        String s = null;
        s = get(key);
        try {
            if (s != null) {
                return AesUtils.decrypt(user_name, s);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty or null passwords are skipped, leaving any earlier value in the file. Returns this so
     * calls can be chained.
     */
    public AppConfig storeEncrypt(String key, String pass) {
        if (!TextUtils.isEmpty(pass)) {
            String s = AesUtils.encryptPass(user_name, pass);
            set(key, s);
        }
        return this;
    }

    public String get(String key) {
        Properties props = get();
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * A missing or unreadable file yields an empty Properties rather than null; exceptions on load
     * and close are swallowed.
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            // 读取app_config目录下的config
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Overwrites the file with the full property set; a write failure is only logged, and the
     * calling set or remove returns normally.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // 把config建在(自定义)app_config的目录下
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the current file, merges the given entries over it and writes all of it back, so
     * unrelated keys survive.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Absent keys are ignored; the file is rewritten even when nothing was removed.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    /**
     * Drops the shared instance, so the next getInstance builds a new one and reloads the user
     * name from the file.
     */
    public void clean() {
        appConfig = null;
    }

}
