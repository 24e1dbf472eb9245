/*
 * Empty event posted on EventBus after a case is agreed to.
 */
package zj.health.remote.pathology;

public class PathologyRefresh {
}
