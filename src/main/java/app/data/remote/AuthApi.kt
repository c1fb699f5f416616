package app.data.remote

import com.daldevio.adappterap.domain.entity.responses.EggInfo
import com.daldevio.adappterap.domain.entity.responses.AuthToken
import io.reactivex.Single

/**
 * Each call returns one Single; login and signUp both resolve to AuthToken.
 */
interface AuthApi {

    fun login(
        userId: String,
        userPw: String,
        mdi: String
    ): Single<AuthToken>

    fun signUp(
        userId: String,
        userPw: String,
        nk: String
    ): Single<AuthToken>

    fun fetchEgg(
        cgId: Int,
        userId: String,
        token: String
    ): Single<EggInfo>
}
