/*
 * Declares one call that reports a yes/no eligibility result asynchronously as a Single.
 */
package app.data.remote

import io.reactivex.Single

interface EligibilityApi {

    fun isEligible(): Single<Boolean>
}
