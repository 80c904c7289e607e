package com.brivetor.android.data.mapper

import com.brivetor.android.data.remote.dto.ContentDetailsDto
import com.brivetor.android.data.remote.dto.ContentItemDto
import com.brivetor.android.domain.model.ContentType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ContentMapperTest {
    private val gson = Gson()

    /**
     * The fragment is spliced in after a comma, so it must be one or more complete "key":value
     * pairs and never empty.
     */
    private fun itemType(json: String) =
        gson.fromJson("""{"id":1,"title":"t","created_at":"",$json}""", ContentItemDto::class.java).toDomainModel().type

    private fun detailsType(json: String) =
        gson.fromJson("""{"id":1,"title":"t","created_at":"",$json}""", ContentDetailsDto::class.java).toDomainModel().type

    @Test
    fun itemTypeFollowsBackendTypeThenLiveMarkersThenCategory() {
        // Precedence traced case by case: an explicit content_type wins over category_id, and over
        // channel_number as well, since the next case stays MOVIE. Without content_type, a
        // channel_number or is_live gives LIVE_TV. Otherwise category_id 7 gives SERIES and 1
        // gives MOVIE.
        assertEquals(ContentType.LIVE_TV, itemType(""""content_type":"LIVE_TV","category_id":3"""))
        assertEquals(ContentType.MOVIE, itemType(""""content_type":"movie","channel_number":5"""))
        assertEquals(ContentType.LIVE_TV, itemType(""""channel_number":5,"category_id":3"""))
        assertEquals(ContentType.LIVE_TV, itemType(""""is_live":true"""))
        assertEquals(ContentType.SERIES, itemType(""""category_id":7"""))
        assertEquals(ContentType.MOVIE, itemType(""""category_id":1"""))
    }

    @Test
    fun detailsTypeMapsBackendKindsAndFallsBackToStructure() {
        // "anime" counts as SERIES and "tv" as LIVE_TV. An unrecognised type falls back to SERIES
        // only when seasons are present, and to MOVIE otherwise.
        assertEquals(ContentType.SERIES, detailsType(""""type":"anime""""))
        assertEquals(ContentType.LIVE_TV, detailsType(""""type":"tv""""))
        assertEquals(ContentType.SERIES, detailsType(""""type":"other","seasons":[{"season_number":1,"episodes":[]}]"""))
        assertEquals(ContentType.MOVIE, detailsType(""""type":"other""""))
    }
}
