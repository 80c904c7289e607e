/*
 * Fixed set of three user roles, declared from ADMIN down to END_USER.
 */
package com.brivetor.android.domain.model

// Enums
enum class UserRole {
    ADMIN,
    RESELLER,
    END_USER
}
