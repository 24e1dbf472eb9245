/*
 * Declares requestIndex, which NormalTask implements to send its prepared request.
 */
package zj.health.remote.base.net;

public interface ListPagerRequestListener {

	public void requestIndex();

}
