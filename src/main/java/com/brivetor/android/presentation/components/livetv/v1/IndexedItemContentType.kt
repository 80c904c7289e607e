package com.brivetor.android.presentation.components.livetv.v1

// Content type for indexed list items; always null.
class IndexedItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This lookup makes out-of-range indexes throw here too.
        items.get(index)
        return null
    }
}
