/*
 * Function object that stores twelve values passed to its constructor. When invoked with a
 * Composer and an Integer, it forwards all twelve values in order, followed by those two
 * arguments, to ChannelPreviewKt.ChannelPreview$lambda$13 and returns that call's result. Every
 * field is final, so each invocation repeats the same call and only the two arguments differ.
 */
package com.brivetor.android.presentation.components.livetv;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.brivetor.android.domain.model.ContentItem;
import com.brivetor.android.domain.model.EPGProgram;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChannelPreviewKt$$ExternalSyntheticLambda1 implements Function2 {
    public final ContentItem channel;
    public final EPGProgram firstProgram;
    public final EPGProgram secondProgram;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Modifier modifier;
    public final boolean thirdFlag;
    public final int changed;
    public final int defaults;

    public ChannelPreviewKt$$ExternalSyntheticLambda1(ContentItem channel, EPGProgram firstProgram,
            EPGProgram secondProgram, boolean firstFlag, boolean secondFlag, Function0 firstAction,
            Function0 secondAction, Function0 thirdAction, Modifier modifier, boolean thirdFlag, int changed,
            int defaults) {
        this.channel = channel;
        this.firstProgram = firstProgram;
        this.secondProgram = secondProgram;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.modifier = modifier;
        this.thirdFlag = thirdFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast without checks: obj must be a Composer and obj2 an Integer, or a
        // ClassCastException is thrown. The Integer is passed on as is, without unboxing here.
        return ChannelPreviewKt.ChannelPreview$lambda$13(this.channel, this.firstProgram, this.secondProgram, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, this.modifier, this.thirdFlag, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
    }
}
