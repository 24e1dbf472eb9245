package zj.health.remote.video;

/**
 * The doctor's video (QAV) login data, filled by QAVTask; the video buttons of the consult,
 * imaging and pathology details copy it into a TSLLoginModel.
 */
public class QAVData {
    /** "0" when the QAV server issued the login data. */
    public static String result;
    public static String mes;
    public static int appid;
    public static int type;
    public static int classid;
    public static String sig;
}
