/*
 * Builds request params from plain arguments, calls ApiService, and passes each reply through
 * mapResponse. The three request methods keep the ResponseBase unchanged, and isEligible turns a
 * reply that gets through into true. Both unlinked-user requests attach a new ParamDevice, which
 * ApClientTest sees arriving as device with OS_type 1.
 */
package app.data.repository

import app.auth.mapResponse
import app.data.remote.EligibilityApi
import app.data.remote.api.ApiService
import com.daldevio.adappterap.domain.entity.params.ParamCreateEgg
import com.daldevio.adappterap.domain.entity.params.ParamDevice
import com.daldevio.adappterap.domain.entity.params.ParamUnlinkedUser
import com.daldevio.adappterap.domain.entity.responses.ResponseBase
import io.reactivex.Single

class RemoteDataSource(private val apiService: ApiService) : EligibilityApi {

    /**
     * The arguments go into ParamCreateEgg in this order. ApClientTest sees them arrive as ap_type
     * 1, get_path mission and amount "300", with the amount still a string.
     */
    fun fetchTokenAmountInfo(type: Int, getPath: String, amount: String): Single<ResponseBase> =
        apiService.createEgg(ParamCreateEgg(type, getPath, amount)).mapResponse { it }

    fun requestWhenLinkService(email: String, serviceName: String, state: String): Single<ResponseBase> =
        apiService.addUnlinkedUser(ParamUnlinkedUser(email, serviceName, state, ParamDevice()))
            .mapResponse { it }

    fun requestWhenUnlinkService(email: String, serviceName: String, state: String): Single<ResponseBase> =
        apiService.reissueUnlinkedUserToken(ParamUnlinkedUser(email, serviceName, state, ParamDevice()))
            .mapResponse { it }

    /**
     * The reply body is dropped; only its passing through mapResponse decides the value.
     */
    override fun isEligible(): Single<Boolean> =
        apiService.checkEligibility().mapResponse { true }
}
