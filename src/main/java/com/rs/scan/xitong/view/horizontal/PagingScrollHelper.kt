/*
 * Tracks which page a RecyclerView using HorizontalPageLayoutManager shows, and ends each drag on
 * a page boundary. setUpRecycleView must be called first, because it stores the view and installs
 * the scroll listener; until then scrollToPosition does nothing and pageCount is 0. When scrolling
 * goes idle, the listener picks a target page from the offset and the stored page, then
 * smooth-scrolls there. On the idle state that follows, it reports the page through changePage,
 * while scrollToPosition jumps at once and reports directly.
 */
package com.rs.scan.xitong.view.horizontal

import androidx.recyclerview.widget.RecyclerView

/** Snaps a RecyclerView laid out by HorizontalPageLayoutManager to whole pages and tells the page. */
class PagingScrollHelper {

    interface onPageChangeListener {
        fun onPageChange(index: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var listener: onPageChangeListener? = null
    /**
     * Holds the page the last snap ended on; the listener compares the offset against it to tell a
     * forward swipe from a backward one.
     */
    private var page = 0

    val pageCount: Int
        get() = (recyclerView?.layoutManager as? HorizontalPageLayoutManager)?.pageCount ?: 0

    fun setUpRecycleView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Acts only once scrolling has stopped and the view has a width, since the page
                // width is used as a divisor below.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.width == 0) return
                val offset = rv.computeHorizontalScrollOffset()
                val width = rv.computeHorizontalScrollExtent()
                // Either direction needs a third of a page to turn it: at width 300 on page 0,
                // offset 120 gives (120 + 200) / 300 = 1 and offset 90 gives 0; on page 1, offset
                // 180 gives (180 + 100) / 300 = 0 and offset 240 gives 1.
                val target = if (offset > page * width) (offset + width * 2 / 3) / width else (offset + width / 3) / width
                // The smooth scroll ends in another idle state, where the offset now matches and
                // the page gets reported; a drag that lands exactly on a boundary reports at once.
                if (target * width != offset) rv.smoothScrollBy(target * width - offset, 0) else changePage(target)
            }
        })
    }

    /**
     * Only resets the stored page to 0; it does not scroll.
     */
    fun updateLayoutManger() {
        page = 0
    }

    fun setOnPageChangeListener(listener: onPageChangeListener) {
        this.listener = listener
    }

    /** Scrolls to the page, kept within the pages there are, and tells which page it reached. */
    fun scrollToPosition(position: Int) {
        val rv = recyclerView ?: return
        val target = position.coerceIn(0, maxOf(0, pageCount - 1))
        // scrollBy moves at once through scrollHorizontallyBy, which clamps the offset, so the
        // page can be reported without waiting for an idle state.
        rv.scrollBy(target * rv.computeHorizontalScrollExtent() - rv.computeHorizontalScrollOffset(), 0)
        changePage(target)
    }

    private fun changePage(index: Int) {
        page = index
        listener?.onPageChange(index)
    }
}
