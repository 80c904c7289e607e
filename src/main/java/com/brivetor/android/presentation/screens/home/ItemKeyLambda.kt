package com.brivetor.android.presentation.screens.home

/**
 * Key lambda for LazyListScope.items: maps an index to the key of the item
 * at that index by applying the key function to it.
 */
internal class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within items. Returned keys must be unique across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
