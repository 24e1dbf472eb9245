package zj.health.remote.trans.event;

/**
 * 刷新转入列表
 */

public class TransInRefreshListEvent {
}
