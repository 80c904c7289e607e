/*
 * Calls onSelectCategory with null when isAllOption is set, otherwise with cat.
 */
package com.brivetor.android.presentation.screens.livetv

internal class CategorySelectAction(
    private val onSelectCategory: (String?) -> Unit,
    private val isAllOption: Boolean,
    private val cat: String,
) : () -> Unit {
    override fun invoke() =
        onSelectCategory(if (isAllOption) null else cat)
}
