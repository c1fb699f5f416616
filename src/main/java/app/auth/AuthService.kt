package app.auth

import android.app.Activity

/**
 * egg 관련 기능의 인터페이스.
 *
 * 실제 구현은 [AuthServiceImpl] 이 합니다.
 */
interface AuthService {
    /**
     * EggBagActivity 를 여는 함수.
     */
    fun openEggBag(activity: Activity)
    /**
     * 토큰을 저장.
     */
    fun saveToken(token: String)
    fun prepareActivity(activity: Activity)
    /**
     * The callback receives the outcome, success or failure, as a Result serialized to a JSON
     * string.
     */
    fun fetchAmountInfo(type: Int, getPath: String, amount: String, callback: (String) -> Unit)
    fun requestLinkService(email: String, serviceName: String, state: String, callback: (Boolean) -> Unit)
    fun requestUnlinkService(email: String, serviceName: String, state: String, callback: (Boolean) -> Unit)
}
