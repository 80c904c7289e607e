/*
 * Stores the arguments of one heroBanner call and replays that call with them whenever it is
 * invoked with a Composer.
 */
package com.brivetor.android.presentation.screens.home.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class HeroBannerRecomposeLambda(
    private val `$items`: List<CarouselItem>,
    private val `$onSelect`: Function1<CarouselItem, Unit>,
    private val `$modifier`: Modifier,
    private val `$customBgColor`: Long,
    private val `$changed`: Int,
    private val `$default`: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, lastInstruction: Int) {
        heroBanner(
            `$items`,
            `$onSelect`,
            `$modifier`,
            `$customBgColor`,
            composer,
            updateChangedFlags(`$changed` or 1),
            `$default`)
    }
}
