package zj.health.remote.consult;

/**
 *
 * 事件类
 * Description：刷新数据
 */

public class ConsultRefresh {
}
