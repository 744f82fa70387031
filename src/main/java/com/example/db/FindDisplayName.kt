/*
 * Wraps one nullable display name in an interface and data class Impl, whose toString prints null
 * when the name is absent.
 */
package com.example.db

interface FindDisplayName {
    val displayName: String?

    data class Impl(
        override val displayName: String?
    ) : FindDisplayName {
        override fun toString(): String = """
        |FindDisplayName.Impl [
        |  displayName: $displayName
        |]
        """.trimMargin()
    }
}
