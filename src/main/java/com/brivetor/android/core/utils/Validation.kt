package com.brivetor.android.core.utils

import com.brivetor.android.core.constants.AppConstants

/** An activation code is exactly [AppConstants.ACTIVATION_CODE_LENGTH] digits. */
fun String.isValidActivationCode(): Boolean =
    length == AppConstants.ACTIVATION_CODE_LENGTH && all { it.isDigit() }
