/*
 * Builds a numbered list of sample live-TV channels and declares two Compose previews that draw
 * ModernChannelSelectorPreview inside IPTVTheme. The generator walks thirteen fixed name groups
 * and tags each channel with its group's category and a running number. It then pads the list with
 * generic channels under random categories until it holds 190 entries. Ids, channel numbers and
 * stream URLs all come from one counter, so they stay in step. The two previews differ only in the
 * selectedCategory string they pass.
 */
package com.brivetor.android.presentation.components.livetv

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivetor.android.domain.model.ContentStream
import com.brivetor.android.presentation.theme.IPTVTheme

/**
 * Generar canales de ejemplo para preview
 */
private fun generateSampleChannels(): List<ContentStream> {
    // Only the padding loop draws from this pool. It has twelve entries and lacks "Extra", so
    // padded channels never get that category.
    val categories = listOf(
        "Noticias", "Deportes", "Entretenimiento", "Películas", "Series", 
        "Documentales", "Infantil", "Música", "Cultura", "Internacional",
        "Locales", "Premium"
    )
    
    val newsChannels = listOf(
        "A24", "TN", "C5N", "LN+", "Crónica TV", "Canal 26", "IP Noticias",
        "CNN en Español", "BBC World", "France 24", "RT en Español", "DW"
    )
    val sportsChannels = listOf(
        "ESPN", "ESPN 2", "ESPN 3", "Fox Sports", "Fox Sports 2", "Fox Sports 3",
        "TyC Sports", "ESPN Premium", "TNT Sports", "DeporTV", "TV Pública Deportes"
    )
    val entertainmentChannels = listOf(
        "Telefe", "Canal 13", "América TV", "Canal 9", "TV Pública", "Net TV",
        "Telefé Rosario", "Canal 12 Córdoba", "Canal 7 Mendoza", "Canal 10 Tucumán"
    )
    val movieChannels = listOf(
        "Cinemax", "HBO", "HBO 2", "HBO Plus", "HBO Family", "HBO Signature",
        "Space", "TNT", "Warner Channel", "Universal TV", "Sony Channel", "FX", "AXN",
        "Studio Universal", "Paramount Channel", "Golden"
    )
    val seriesChannels = listOf(
        "Netflix", "Amazon Prime", "Disney+", "Paramount+", "Apple TV+",
        "HBO Max", "Star+", "Pluto TV", "Tubi", "Crackle"
    )
    val documentaryChannels = listOf(
        "Discovery Channel", "National Geographic", "History Channel", "Animal Planet",
        "Discovery Science", "Discovery Turbo", "Investigation Discovery",
        "Nat Geo Wild", "History 2", "Discovery Home & Health"
    )
    val kidsChannels = listOf(
        "Disney Channel", "Disney Junior", "Cartoon Network", "Nickelodeon",
        "Nick Jr", "Boomerang", "Discovery Kids", "Tooncast", "Disney XD"
    )
    val musicChannels = listOf(
        "MTV", "MTV Hits", "VH1", "VH1 Classic", "Much Music",
        "Quiero Música", "HTV", "CM", "Vorterix"
    )
    val cultureChannels = listOf(
        "Encuentro", "Pakapaka", "INCAA TV", "Construir TV",
        "Tecnópolis TV", "Canal de la Ciudad", "Acua Mayor", "Acua Federal"
    )
    val internationalChannels = listOf(
        "TVE", "RAI", "TV5 Monde", "Deutsche Welle", "NHK World",
        "CGTN", "Al Jazeera", "Euronews", "TV Galicia", "Canal Sur"
    )
    val localChannels = listOf(
        "Canal 2 Jujuy", "Canal 4 Jujuy", "Canal 7 Salta", "Canal 10 Salta",
        "Canal 12 Misiones", "Canal 13 San Juan", "Canal 8 Córdoba", "Canal 3 Rosario",
        "Canal 5 Rosario", "Canal 8 Mar del Plata"
    )
    // Two of these titles also appear in the movie list, so titles repeat while ids stay unique.
    val premiumChannels = listOf(
        "HBO Signature", "Cinemax", "Starz", "Showtime", "Epix",
        "MGM HD", "Universal Cinema", "Sony Movies", "Warner Bros", "Paramount Network"
    )
    val extraChannels = listOf(
        "Venus", "Playboy TV", "Private TV", "Hustler TV",
        "Penthouse", "Brazzers TV", "Reality Kings", "Digital Playground"
    )
    
    // Group order fixes the numbering: the twelve news names get 1 to 12 and the eleven sports
    // names get 13 to 23. This goes on until the eight extra names take 126 to 133, for 133 named
    // channels.
    val allChannelGroups = listOf(
        newsChannels to "Noticias",
        sportsChannels to "Deportes",
        entertainmentChannels to "Entretenimiento",
        movieChannels to "Películas",
        seriesChannels to "Series",
        documentaryChannels to "Documentales",
        kidsChannels to "Infantil",
        musicChannels to "Música",
        cultureChannels to "Cultura",
        internationalChannels to "Internacional",
        localChannels to "Locales",
        premiumChannels to "Premium",
        extraChannels to "Extra"
    )
    
    val channels = mutableListOf<ContentStream>()
    // Both loops share this counter, so padded channels continue from 134 rather than starting
    // again at 1.
    var channelNumber = 1
    
    // Crear canales de cada grupo con su categoría
    allChannelGroups.forEach { (channelList, category) ->
        channelList.forEach { channelName ->
            channels.add(
                ContentStream(
                    id = channelNumber.toString(),
                    categoryId = category,
                    title = channelName,
                    description = "Canal de $category",
                    imageUrl = "https://via.placeholder.com/100x60/0D1117/58A6FF?text=${channelName.take(3)}",
                    streamUrl = "https://example.com/stream$channelNumber",
                    null,
                    null,
                    channelNumber = channelNumber,
                    null,
                    createdAt = "2024-01-01T00:00:00Z",
                    null,
                    null
                )
            )
            // The counter goes up only after the add, so each channel's id, channelNumber and
            // stream URL suffix hold the same value.
            channelNumber++
        }
    }
    
    // Completar hasta 190 canales
    while (channels.size < 190) {
        // Each padded channel gets a fresh random pick, so the 57 padded channels (134 to 190) can
        // get different categories on each run.
        val category = categories.random()
        // Padded titles are just the number, for example "Canal 134". Their image text is "C" plus
        // that number instead of the first three letters of a name.
        val channelName = "Canal $channelNumber"
        channels.add(
            ContentStream(
                id = channelNumber.toString(),
                categoryId = category,
                title = channelName,
                description = "Canal de $category",
                imageUrl = "https://via.placeholder.com/100x60/0D1117/58A6FF?text=C$channelNumber",
                streamUrl = "https://example.com/stream$channelNumber",
                null,
                null,
                channelNumber = channelNumber,
                null,
                createdAt = "2024-01-01T00:00:00Z",
                null,
                null
            )
        )
        channelNumber++
    }
    
    // Both loops already add in ascending id order, so this sort keeps that order. An id that is
    // not numeric would sort as 0.
    return channels.sortedBy { it.id.toIntOrNull() ?: 0 }
}

/**
 * Preview móvil del selector de canales
 */
@Preview(
    name = "Mobile Channel Selector",
    showBackground = true,
    backgroundColor = 0xFF0D1117
)
/**
 * The preview background uses the same dark hex value as the placeholder image URLs.
 */
@Composable
fun MobileChannelSelectorPreview() {
    IPTVTheme {
        ModernChannelSelectorPreview(selectedCategory = "Todo")
    }
}

/**
 * Preview móvil con categoría específica
 */
@Preview(
    name = "Mobile Selector - Noticias",
    showBackground = true,
    backgroundColor = 0xFF0D1117
)
@Composable
fun MobileChannelSelectorCategoryPreview() {
    IPTVTheme {
        // Passes "Noticias", the category of the first twelve generated channels.
        ModernChannelSelectorPreview(selectedCategory = "Noticias")
    }
}
