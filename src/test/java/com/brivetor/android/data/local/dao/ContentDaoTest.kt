/*
 * Runs ContentDao queries against an in-memory Room IPTVDatabase. Each test first caches
 * ContentEntity rows, then adds favourites or watch history. It expects the queries to return only
 * content that is both cached and marked, newest first by syncedAt or lastUpdated.
 */
package com.brivetor.android.data.local.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.brivetor.android.data.local.database.IPTVDatabase
import com.brivetor.android.data.local.entity.ContentEntity
import com.brivetor.android.data.local.entity.FavoriteEntity
import com.brivetor.android.data.local.entity.WatchHistoryEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentDaoTest {
    /**
     * The database is in memory, so nothing persists between runs. allowMainThreadQueries lifts
     * Room's check against queries on the main thread, which is the test thread under Robolectric.
     * JUnit 4 creates a new instance, and so a new database, for each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), IPTVDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.contentDao()

    @After
    fun tearDown() = db.close()

    private suspend fun cache(vararg ids: String) = dao.insertAllContent(ids.map {
        ContentEntity(it, "Title $it", null, null, null, null, null, null, listOf("Drama", "Crime"), "MOVIE", null, "", "")
    })

    @Test
    fun favouritesAreTheCachedFavouriteContentNewestFirst() = runBlocking {
        cache("1", "2", "3")
        dao.insertFavorite(FavoriteEntity("1", "a", syncedAt = 10))
        dao.insertFavorite(FavoriteEntity("3", "b", syncedAt = 20))
        dao.insertFavorite(FavoriteEntity("9", "c", syncedAt = 30)) // not cached: no row

        assertEquals(listOf("3", "1"), dao.getFavoriteContent().first().map { it.id })
        dao.deleteFavoriteByContentId("3")
        assertEquals(listOf("1"), dao.getFavoriteContent().first().map { it.id })
    }

    @Test
    fun continueWatchingIsTheCachedContentWithHistoryMostRecentFirst() = runBlocking {
        cache("1", "2", "3")
        // Content 2 was updated at 10 and content 1 at 20, so most recent first gives 1 then 2;
        // content 3 has no history and is expected absent.
        dao.insertWatchHistory(WatchHistoryEntity("2", "t", 0.5f, 60_000, lastUpdated = 10))
        dao.insertWatchHistory(WatchHistoryEntity("1", "t", 0.2f, 60_000, lastUpdated = 20))

        val rows = dao.getContinueWatchingContent().first()

        assertEquals(listOf("1", "2"), rows.map { it.id })
        assertEquals(listOf("Drama", "Crime"), rows.first().genres)
    }
}
