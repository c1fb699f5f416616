package app.data.remote

import com.daldevio.adappterap.domain.entity.responses.EggInfo
import com.daldevio.adappterap.domain.entity.responses.UserAuthInfo
import io.reactivex.Single

/**
 * Each call returns one Single; login and signUp both resolve to UserAuthInfo.
 */
interface AuthApi {

    fun login(
        userId: String,
        userPw: String,
        mdi: String
    ): Single<UserAuthInfo>

    fun signUp(
        userId: String,
        userPw: String,
        nk: String
    ): Single<UserAuthInfo>

    fun fetchEgg(
        cgId: Int,
        userId: String,
        token: String
    ): Single<EggInfo>
}
