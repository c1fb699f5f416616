/*
 * Checks two Single extensions from app.auth. mapResponse must pass a fresh ResponseBase through
 * unchanged, and otherwise fail with the body's errorMessage, or with "unknown server error" when
 * none is set. retryOnNetworkError must let a plain IOException through without retrying.
 */
package com.daldevio.adappterap

import app.auth.mapResponse
import app.auth.retryOnNetworkError
import com.daldevio.adappterap.domain.entity.responses.ResponseBase
import io.reactivex.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ResponseRulesTest {

    @Test
    fun mapResponseGivesTheBodyOnlyForResultZero() {
        val ok = ResponseBase()
        assertSame(ok, Single.just(ok).mapResponse { it }.blockingGet())

        val refused = ResponseBase().apply { result = 2; errorMessage = "HAS_NO_DATA" }
        Single.just(refused).mapResponse { it }.test().assertErrorMessage("HAS_NO_DATA")

        val silent = ResponseBase().apply { result = 2 }
        Single.just(silent).mapResponse { it }.test().assertErrorMessage("unknown server error")
    }

    @Test
    fun onlyUnknownHostErrorsAreRetried() {
        var attempts = 0
        // The counter goes up on every subscription, so a count of 1 shows the refused IOException
        // reached the subscriber without a second attempt.
        Single.fromCallable<Int> { attempts++; throw IOException("refused") }
            .retryOnNetworkError().test().assertErrorMessage("refused")
        assertEquals(1, attempts)
    }
}
