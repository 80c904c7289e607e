/*
 * Builds the live-TV category list from a flat channel list and supplies a fixed list of default
 * category labels. Both functions are composable because the movies label comes from string
 * resources, so they can only be called during composition. categorizeChannels always starts with
 * an empty "recent" entry and an "all" entry holding every channel. It then adds one entry for
 * each distinct channelCategory value, and blank or null values go into "Otros".
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentItem

object ChannelCategories {

    @Composable
    fun getDefaultCategories(): List<String> {
        return listOf(
            "Últimos vistos",
            "Noticias",
            "Deportes", 
            "Entretenimiento",
            stringResource(R.string.category_movies),
            "Series",
            "Documentales",
            "Música",
            "Infantil",
            "Internacionales"
        )
    }

    @Composable
    fun categorizeChannels(channels: List<ContentItem>): List<ChannelCategory> {
        // Read up front because stringResource needs composition. It is used only by the movies
        // fallback below.
        val moviesCategoryName = stringResource(R.string.category_movies)
        val categories = mutableListOf<ChannelCategory>()
        
        // Crear categoría especial para últimos vistos (sin canales)
        categories.add(ChannelCategory("recent", "Últimos vistos", emptyList()))
        
        // Crear categoría para todos los canales
        categories.add(ChannelCategory("all", "Todos los canales", channels))
        
        // Agrupar por categoría existente en los datos
        val groupedByCategory = channels.groupBy { channel ->
            channel.channelCategory?.takeIf { it.isNotBlank() } ?: "Otros"
        }
        
        // Crear una ChannelCategory por cada categoría encontrada
        groupedByCategory.entries
            .sortedBy { it.key.lowercase() }
            .forEach { (categoryName, categoryChannels) ->
                val categoryId = categoryName.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "categoria" }
                // The id is the lowercased name with each run of characters outside a-z and 0-9
                // turned into one hyphen and the outer hyphens trimmed, so "Noticias y Deportes"
                // becomes "noticias-y-deportes" and "Música" becomes "m-sica". A name with no such
                // characters gets "categoria", so two names can share an id. Channels inside the
                // group are sorted by title, ignoring case.
                categories.add(
                    ChannelCategory(
                        id = categoryId,
                        name = categoryName,
                        channels = categoryChannels.sortedBy { it.title.lowercase() }
                    )
                )
            }
        
        // Si no hay categorías adicionales, crear categoría para películas
        if (categories.size == 2) { // Solo "recent" y "all"
            // Keeps channels whose title contains the localized movies label, ignoring case, so
            // the label "Películas" matches "Cine Películas HD".
            val moviesChannels = channels.filter { channel ->
                channel.title.lowercase().contains(moviesCategoryName.lowercase())
            }
            if (moviesChannels.isNotEmpty()) {
                categories.add(
                    ChannelCategory(
                        id = "movies",
                        name = moviesCategoryName,
                        channels = moviesChannels
                    )
                )
            }
        }
        
        // The order is recent, then all, then the groups sorted by lowercased name, then the
        // movies entry if it was added.
        return categories
    }
}
