/*
 * Retrofit endpoints resolved against the base URL. Three POSTs carry bodies built from the param
 * classes, and one GET carries none; each emits a single ResponseBase.
 */
package app.data.remote.api

import com.daldevio.adappterap.domain.entity.params.ParamCreateEgg
import com.daldevio.adappterap.domain.entity.params.ParamUnlinkedUser
import com.daldevio.adappterap.domain.entity.responses.ResponseBase
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    @POST("egg/create")
    fun createEgg(@Body param: ParamCreateEgg): Single<ResponseBase>

    @POST("user/unlinked")
    fun addUnlinkedUser(@Body param: ParamUnlinkedUser): Single<ResponseBase>

    @POST("user/unlinked/reissue")
    fun reissueUnlinkedUserToken(@Body param: ParamUnlinkedUser): Single<ResponseBase>

    /**
     * The request has no parameters or body of its own.
     */
    @GET("user/eligibility")
    fun checkEligibility(): Single<ResponseBase>
}
