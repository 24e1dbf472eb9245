package zj.health.remote.trans.event;

/**
 * 刷新转出列表
 */

public class TransOutRefreshListEvent {
}
