package com.brivetor.android.presentation.theme

import androidx.compose.ui.graphics.Color

// Brand
val primary = Color(0xFF3D8BFD)
val primaryLight = Color(0xFF8AB8FF)
val secondary = Color(0xFFFF7A45)

// Backgrounds and surfaces, darkest first
val background = Color(0xFF0F1115)
val backgroundVariant = Color(0xFF161A21)
val surface = Color(0xFF1C212B)
val surface1 = Color(0xFF222835)
val surface2 = Color(0xFF2A3140)
val surface3 = Color(0xFF343C4E)

// Text
val textPrimary = Color(0xFFF2F4F8)
val textSecondary = Color(0xFFB4BCCB)
val textTertiary = Color(0xFF7D8699)
@get:JvmName("getTextSecondaryAlias") val TextSecondary = textSecondary

// States
val success = Color(0xFF3CCB7F)
val error = Color(0xFFF0524F)
val ratingGold = Color(0xFFFFC83D)
@get:JvmName("getSuccessAlias") val Success = success
val Warning = Color(0xFFFFB020)
@get:JvmName("getErrorAlias") val Error = error

// Buttons, hero banner and indicators
val ButtonPrimary = primary
val ButtonPrimaryText = Color.White
val DotIndicatorActive = Color.White
val DotIndicatorInactive = Color(0x66FFFFFF)
val HeroBannerTextPrimary = Color.White
val HeroBannerTextSecondary = Color(0xFFD5DAE3)

// Focus
val FocusBorder = Color.White
val FocusGlow = Color(0x803D8BFD)
val FocusBackground = Color(0x333D8BFD)
