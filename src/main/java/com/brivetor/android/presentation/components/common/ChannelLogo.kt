/*
 * Draws a channel logo inside a fixed-size, rounded, colored square. It loads the image from a URL
 * through an ImageLoader taken from the Hilt application graph, and shows up to three upper-cased
 * letters of the channel name when no URL is given. The compact and large variants only pass a
 * fixed size, font size and corner radius, and keep the default blue background.
 */
package com.brivetor.android.presentation.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.brivetor.android.core.di.ImageLoaderEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * 频道图标Logo组件 - 显示频道logo
 */
@Composable
fun ChannelLogo(
    imageUrl: String?,
    channelName: String,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    fontSize: androidx.compose.ui.unit.TextUnit = 14.sp,
    backgroundColor: Color = Color(0xFF1976D2),
    cornerRadius: Dp = 2.dp
) {
    // The same context serves both the entry-point lookup and the image request builder.
    val context = LocalContext.current

    // 获取 ImageLoader
    val imageLoader: ImageLoader = remember {
        // The loader is fetched once when the composable enters composition and is reused on
        // recomposition, because remember has no keys.
        EntryPointAccessors.fromApplication(
            context,
            ImageLoaderEntryPoint::class.java
        ).imageLoader()
    }

    // Clipping comes before background so the color fills only the rounded shape; with
    // ContentScale.Fit, any margin around the image shows this color.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(cornerRadius))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Both null and "" take the text branch, so "News" shows "NEW" and "tv" shows "TV"; a
        // blank but non-empty URL still goes to AsyncImage.
        if (!imageUrl.isNullOrEmpty()) {
            // If loading fails, onError only prints the throwable, and the box is left with its
            // background color and no text.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "$channelName logo",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(cornerRadius)),
                imageLoader = imageLoader,
                onError = { error ->
                  println("Error loading image: ${error.result.throwable}")
                }
            )
        } else {
            // 无图标时显示频道名称缩写
            Text(
                text = channelName.take(3).uppercase(),
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * 简化的频道Logo显示 - 小尺寸
 */
@Composable
fun CompactChannelLogo(
    imageUrl: String?,
    channelName: String,
    modifier: Modifier = Modifier
) {
    // The compact logo is 32dp with 10sp text and the same 2dp radius as the default.
    ChannelLogo(
        imageUrl = imageUrl,
        channelName = channelName,
        modifier = modifier,
        size = 32.dp,
        fontSize = 10.sp,
        cornerRadius = 2.dp
    )
}

/**
 * 大尺寸频道Logo显示
 */
@Composable
fun LargeChannelLogo(
    imageUrl: String?,
    channelName: String,
    modifier: Modifier = Modifier
) {
    // The large logo is 64dp with 18sp text and a 4dp radius.
    ChannelLogo(
        imageUrl = imageUrl,
        channelName = channelName,
        modifier = modifier,
        size = 64.dp,
        fontSize = 18.sp,
        cornerRadius = 4.dp
    )
}
