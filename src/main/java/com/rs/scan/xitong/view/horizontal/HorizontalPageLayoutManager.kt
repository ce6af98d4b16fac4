/*
 * Places RecyclerView items in a grid of pages that sit side by side, and scrolls them
 * horizontally with a single pixel offset. Both layout and each scroll step clamp offsetX to the
 * start of the last page. They then call fill, which scraps all children and adds back only those
 * overlapping the visible width. The scroll offset, range and extent it reports are measured in
 * page widths, and PagingScrollHelper reads them to snap to pages.
 */
package com.rs.scan.xitong.view.horizontal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays items out in pages of rows x columns, page after page sideways. */
class HorizontalPageLayoutManager(private val rows: Int, private val columns: Int) : RecyclerView.LayoutManager() {

    private var offsetX = 0
    private val pageSize get() = rows * columns
    private val pageWidth get() = width - paddingLeft - paddingRight

    /**
     * Rounds up: 25 items at 2 rows by 3 columns make (25 + 5) / 6 = 5 pages, and zero items make
     * zero pages.
     */
    val pageCount get() = (itemCount + pageSize - 1) / pageSize

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Clamps again on layout because the item count or the width may have shrunk since the
        // last scroll.
        offsetX = offsetX.coerceIn(0, maxOffset())
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns only the distance actually moved, so RecyclerView can tell it hit an edge; from
        // offset 0, a dx of -40 consumes 0.
        val consumed = (offsetX + dx).coerceIn(0, maxOffset()) - offsetX
        offsetX += consumed
        fill(recycler)
        return consumed
    }

    /**
     * With zero or one page the product is zero or negative, so the maximum offset becomes 0.
     */
    private fun maxOffset() = maxOf(0, (pageCount - 1) * pageWidth)

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val itemWidth = pageWidth / columns
        val itemHeight = (height - paddingTop - paddingBottom) / rows
        for (i in 0 until itemCount) {
            // Takes the page first, then the column within it: with 3 columns, 2 rows and a 300 px
            // page, item 7 is on page 1 in column 1, so left is padding + 300 + 100 - offsetX.
            val left = paddingLeft + i / pageSize * pageWidth + i % columns * itemWidth - offsetX
            // Skips items that lie wholly outside the visible width, so only the current page and
            // any partly scrolled neighbour get views.
            if (left + itemWidth <= 0 || left >= width) continue
            // Gives the row inside the page: item 7 with 3 columns and 6 per page gives 7 % 6 / 3
            // = row 0.
            val top = paddingTop + i % pageSize / columns * itemHeight
            val view: View = recycler.getViewForPosition(i)
            addView(view)
            // Sets each child to its cell size before measuring, whatever size its layout params
            // asked for.
            view.layoutParams.width = itemWidth
            view.layoutParams.height = itemHeight
            measureChildWithMargins(view, 0, 0)
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight)
        }
        // Views that were scrapped but not reused in this pass go back to the pool; the list is
        // copied first so it is not changed while being iterated.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State) = offsetX

    /**
     * The range is whole pages, so range minus extent equals maxOffset whenever there is at least
     * one page.
     */
    override fun computeHorizontalScrollRange(state: RecyclerView.State) = pageCount * pageWidth

    override fun computeHorizontalScrollExtent(state: RecyclerView.State) = pageWidth
}
