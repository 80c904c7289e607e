/*
 * Supplies a content type per index; every in-range index yields null, so all items share one
 * type.
 */
package com.brivetor.android.presentation.components.livetv

internal fun interface ItemsIndexedContentTypeLambda {
    operator fun invoke(index: Int): Any?
}

internal fun itemsIndexedContentTypeLambda(items: List<Any>): ItemsIndexedContentTypeLambda = ItemsIndexedContentTypeLambda { index ->
    items[index]
    null
}
