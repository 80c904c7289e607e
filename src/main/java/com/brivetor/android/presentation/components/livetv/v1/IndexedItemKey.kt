/*
 * Produces a key for position index by calling key with the index and items[index]; an
 * out-of-range index throws.
 */
package com.brivetor.android.presentation.components.livetv.v1

class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items.get(index))
    }
}
