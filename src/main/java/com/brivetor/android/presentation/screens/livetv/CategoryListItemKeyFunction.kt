/*
 * Maps a list index to the key lambda's result for the item there.
 */
package com.brivetor.android.presentation.screens.livetv

class CategoryListItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
