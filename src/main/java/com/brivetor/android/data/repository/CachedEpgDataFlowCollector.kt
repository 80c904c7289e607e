/*
 * Builds per-channel EPG data from each emitted list of cached programs, asking the repository for
 * live status and computing a progress value for each program.
 */
package com.brivetor.android.data.repository

import com.brivetor.android.data.local.entity.EPGProgramEntity
import com.brivetor.android.domain.model.EPGData
import com.brivetor.android.domain.model.EPGProgram
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps cached EPG entities to domain models.
 */
class CachedEpgDataFlowCollector(
    private val downstream: FlowCollector<EPGData?>,
    private val channelId: String,
    private val repo: ChannelsRepositoryImpl
) : FlowCollector<List<EPGProgramEntity>> {
    override suspend fun emit(value: List<EPGProgramEntity>) {
        // An empty list emits null instead of an EPGData with no programs, so collectors see that
        // no guide data is cached.
        val data = if (value.isEmpty()) {
            null
        } else {
            // Live status, progress and the ISO year-month-day date stamp all come from the clock
            // at emission time, so they reflect when the cache changed, not when the result is
            // read.
            EPGData(
                channelId,
                value.map { entity ->
                    EPGProgram(
                        entity.id,
                        entity.title,
                        entity.description,
                        entity.startTime,
                        entity.endTime,
                        entity.category,
                        repo.isCurrentlyLive(entity.startTime, entity.endTime),
                        calculateProgress(entity.startTime, entity.endTime)
                    )
                },
                LocalDate.now().toString()
            )
        }
        downstream.emit(data)
    }
}
