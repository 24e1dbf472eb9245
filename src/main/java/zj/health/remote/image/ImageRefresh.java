/*
 * Carries no data; posting one on EventBus makes RemoteImageActivity reload page one.
 */
package zj.health.remote.image;

public class ImageRefresh {
}
