package com.brivetor.android.presentation.components.livetv

internal fun interface ItemsIndexedKeyLambda {
    operator fun invoke(index: Int): Any
}

/**
 * Adapts an (index, item) key function to an index-only one by reading items[index] first; an
 * out-of-range index throws.
 */
internal fun itemsIndexedKeyLambda(
    key: (index: Int, item: Any) -> Any,
    items: List<Any>
): ItemsIndexedKeyLambda = ItemsIndexedKeyLambda { index ->
    key.invoke(index, items[index])
}
