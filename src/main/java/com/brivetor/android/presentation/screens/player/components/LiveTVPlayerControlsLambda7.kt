/*
 * Bundles content details, an AudioTrack, a SubtitleOption, two List<Any> values, eight actions,
 * two callbacks, six flags, a Modifier and four integers, and passes them with the Composer and
 * changed value to liveTVPlayerControlsLambda7.
 */
package com.brivetor.android.presentation.screens.player.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.brivetor.android.domain.model.AudioTrack
import com.brivetor.android.domain.model.ContentDetails
import com.brivetor.android.domain.model.SubtitleOption

/**
 * The lists are typed List<Any> and the callbacks (Any?) -> Unit, so no element or argument type
 * is checked here; the receiving function gets the stored references as they are.
 */
class LiveTVPlayerControlsLambda7(
    val details: ContentDetails,
    val flag0: Boolean,
    val action0: () -> Unit,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val flag1: Boolean,
    val flag2: Boolean,
    val list0: List<Any>,
    val track: AudioTrack,
    val action3: () -> Unit,
    val callback0: (Any?) -> Unit,
    val action4: () -> Unit,
    val action5: () -> Unit,
    val action6: () -> Unit,
    val list1: List<Any>,
    val option: SubtitleOption,
    val callback1: (Any?) -> Unit,
    val action7: () -> Unit,
    val flag3: Boolean,
    val flag4: Boolean,
    val flag5: Boolean,
    val modifier: Modifier,
    val number0: Int,
    val number1: Int,
    val number2: Int,
    val number3: Int
) : Function2<Any, Any, Any> {
    override fun invoke(composer: Any, changed: Any): Any {
        // Twenty-six stored values plus the two invoke parameters are passed by position, so
        // inserting or moving a constructor property needs the same change in this call.
        return liveTVPlayerControlsLambda7(
            details,
            flag0,
            action0,
            action1,
            action2,
            flag1,
            flag2,
            list0,
            track,
            action3,
            callback0,
            action4,
            action5,
            action6,
            list1,
            option,
            callback1,
            action7,
            flag3,
            flag4,
            flag5,
            modifier,
            number0,
            number1,
            number2,
            number3,
            composer as Composer,
            changed as Int
        )
    }
}
