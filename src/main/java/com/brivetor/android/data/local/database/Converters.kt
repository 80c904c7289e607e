/*
 * Lets Room keep List<String> fields, such as content genres, in one text column by round-tripping
 * them through Gson.
 */
package com.brivetor.android.data.local.database

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * Stores a List<String> as a JSON array.
 */
class Converters {
    /**
     * The two converters must stay symmetric, for example ["Drama","Action"] is stored as that
     * JSON text and read back as the same list.
     */
    @TypeConverter
    fun fromStringList(value: List<String>): String = Gson().toJson(value)

    @TypeConverter
    fun toStringList(value: String): List<String> = Gson().fromJson(value, Array<String>::class.java).toList()
}
