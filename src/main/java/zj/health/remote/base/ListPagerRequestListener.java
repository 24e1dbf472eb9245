/*
 * Declares three no-argument paging callbacks, two void, one returning boolean.
 */
package zj.health.remote.base;

public interface ListPagerRequestListener {
    void requestIndex();
    void requestNext();
    boolean hasMore();
}
