/*
 * Checks that UserIds generates ids that fit PATTERN and skips any id in taken.
 */
package com.dalnelia.outfitselector.core

import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UserIdsTest {
    @Test
    fun idsMatchThePattern() {
        val random = Random(1)
        repeat(200) { assertTrue(UserIds.PATTERN.matches(UserIds.next(random))) }
        // The rejects show the form: user- followed by exactly eight lowercase hex digits, matched
        // over the whole string.
        for (bad in listOf("user-1234567", "user-123456789", "user-ABCDEF12", "user-1234567g", "xuser-12345678")) {
            assertFalse(bad, UserIds.PATTERN.matches(bad))
        }
    }

    @Test
    fun takenIdIsNeverReturned() {
        val first = UserIds.next(Random(5))
        val next = UserIds.next(Random(5), taken = setOf(first))
        assertNotEquals(first, next)
        // The retry equals the second id drawn from the same seed, so a taken id costs exactly one
        // more draw.
        assertEquals(UserIds.next(Random(5).also { UserIds.next(it) }), next)
    }
}
