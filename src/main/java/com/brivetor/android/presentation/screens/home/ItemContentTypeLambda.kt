package com.brivetor.android.presentation.screens.home

/**
 * ContentType lambda for LazyListScope.items: maps an index to the content type
 * of the item at that index. Similar to ItemKeyLambda but for the content type hint.
 * Content type allows Compose to reuse compositions for items of the same type.
 */
internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be within items. A null result gives no type hint, so the item is not grouped for
     * reuse.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
