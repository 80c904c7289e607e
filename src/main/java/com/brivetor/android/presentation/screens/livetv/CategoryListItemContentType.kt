package com.brivetor.android.presentation.screens.livetv

/** Maps a list index to the content type of the item at that index. */
class CategoryListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be below items.size or the list lookup throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
