package zj.health.remote.trans.event;

/**
 * 拒绝成功
 */

public class TransRefuseSuccessEvent {
}
