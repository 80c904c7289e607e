package com.brivetor.android.presentation.screens.livetv

/** Default per-item lambda for the category list; yields null for every item. */
object CategoryListDefaultKey : (Any?) -> Nothing? {
    /**
     * The parameter is never read, so every item maps to null.
     */
    @Suppress("UnusedParameter")
    override fun invoke(it: Any?): Nothing? = null
}
