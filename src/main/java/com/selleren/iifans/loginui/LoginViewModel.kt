/*
 * Runs the phone-number login flow and the splash-screen session check, and reports results
 * through LiveData. The manual path is askForToken, which sends the number and country code id,
 * then loginWithToken with the code the user entered. loginWithToken stores the returned login
 * token and calls login once the Firebase instance id arrives. register reuses that stored token
 * to create an account and then goes through the same login chain. login and relogin both save
 * auth tokens through updateToken and then sign in to Firebase with a custom token; login-page
 * outcomes go to loginStatus and navigateNextPage, while autoOrManualLogin, relogin and logout
 * report on splashPageState.
 */
package com.selleren.iifans.loginui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import com.selleren.iifans.chat.ChatThreadHelper
import com.selleren.iifans.domain.CountryCodeRequest
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.OkhttpHelper
import com.selleren.iifans.helpers.createJsonRequestBody
import com.selleren.iifans.helpers.createLoginRequest
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.model.RequestProxy
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.setting.LoginTypeEnum
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.SettingApplication
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Storage is the saved session (member id, access and refresh tokens, database name), and
 * RequestProxy makes the authenticated calls; both are injected.
 */
class LoginViewModel @Inject constructor(val sharePref: Storage, private val iiRequest: RequestProxy) : ViewModel() {
    /**
     * The only two payload strings posted to navigateNextPage: TO_TOKEN after a code was sent,
     * TO_REGISTER when a server error body contains C0001.
     */
    val TO_TOKEN = "token page"
    val TO_REGISTER = "register page"
    private val compositeDisposable = CompositeDisposable()
    /**
     * Login-page state, starting at Idle; the flows below move it to Load and then to Success,
     * SuccessLogin, FirebaseError, Error or back to Idle.
     */
    var loginStatus = MutableLiveData<LoginState>(LoginState.Idle)
    /**
     * Private mutable backing field; the getter below exposes it only as read-only LiveData.
     */
    private val _navigateNextPage = MutableLiveData<EventWrapper<String>>()
    val navigateNextPage: LiveData<EventWrapper<String>>
        get() = _navigateNextPage

    /**
     * Gets AutoLogin or ToLoginPage from autoOrManualLogin, Push or SuccessLogin from
     * signWithFireBase, and Error from logout; all writes use setValue, so they must happen on the
     * main thread.
     */
    private val _splashPageState = MutableLiveData<EventWrapper<LoginState>>()
    val splashPageState: LiveData<EventWrapper<LoginState>>
        get() = _splashPageState
    /**
     * countryCodeId starts at DEFAULT (1) and countryCode at DEFAULT_TAIWAN; only the id is sent
     * in the token and code requests.
     */
    val countryCodeId = MutableLiveData<Int>(DEFAULT)
    val countryCode = MutableLiveData<String>(DEFAULT_TAIWAN)

    /**
     * Each call returns a new liveData block, which runs the fetch once it has an active observer
     * and emits the whole list once.
     */
    fun getCountryCodeList(): LiveData<List<CountryCodeRequest.CountryCode>> = liveData {
        emit(IIRequestProxy.getCountryCodeList())
    }

    companion object {
        /**
         * ANDROID is the device value sent by askForToken.
         */
        private const val ANDROID = 1
        private const val DEFAULT = 1
        private const val DEFAULT_TAIWAN = "886"
        const val CHINA = 2
    }

    /**
     * askForToken and loginWithToken read phoneNumber, so it must be set before either is called.
     */
    var phoneNumber: String = ""
    val loginType = LoginTypeEnum.PHONE.type
    /**
     * Filled in by a successful loginWithToken; register sends it back, so register only works
     * after that step.
     */
    var loginToken: String = ""


    /**
     * Both targets default to this view model's own LiveData. Passing null skips the posts for
     * that target, but the exception branches below always post to this view model's fields.
     */
    fun askForToken(loginStatus: MutableLiveData<LoginState>? = this.loginStatus, _navigateNextPage: MutableLiveData<EventWrapper<String>>? = this._navigateNextPage) {
        // The JSON body is built before launching, so phoneNumber and countryCodeId are captured
        // at call time, not when the request runs.
        loginStatus?.postValue(LoginState.Load)
        var jsonObject = JSONObject()
        jsonObject.put("number", phoneNumber)
        jsonObject.put("device", ANDROID)
        jsonObject.put("countryCodeId", countryCodeId.value)

        viewModelScope.launch {
            try {
                val tokenResult = OkhttpHelper.postWithJsonBody("/api/Member/Phone/Token?api-version=2", jsonObject.toString())
                val jsonResponse = JSONObject(tokenResult)
                // getBoolean throws if success is missing, and the catch below then posts the
                // generic error.
                val status = jsonResponse.getBoolean("success")
                if (status) {
                    Timber.d("ask token susccess")
                    loginStatus?.postValue(LoginState.Success)
                    _navigateNextPage?.postValue(EventWrapper(TO_TOKEN))
                } else {
                    // A failure response must carry error.message; if it is missing, a
                    // JSONException is thrown and the generic branch is taken.
                    val message = jsonResponse.getJSONObject("error").getString("message")
                    loginStatus?.postValue(LoginState.Error(message))
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                // The error body is matched by substring, and the first match wins: A0010 goes
                // back to Idle, C0001 goes back to Idle and navigates to registration, C0017 shows
                // the wrong-code message, and anything else shows the generic message. A null body
                // shows the contact-support message. For example, a body holding both C0001 and
                // C0017 takes the C0001 branch. string() consumes the OkHttp body, so it is read
                // only once.
                if (exception is HttpException) {
                    val errorStatus = exception.response()?.errorBody()?.string()
                    errorStatus?.let {
                        if (it.contains("A0010")) {
                            this@LoginViewModel.loginStatus.postValue(LoginState.Idle)
                        } else if (it.contains("C0001")) {
                            this@LoginViewModel.loginStatus.postValue(LoginState.Idle)
                            this@LoginViewModel._navigateNextPage.postValue(EventWrapper(TO_REGISTER))
                        } else if (it.contains("C0017")) {
                            this@LoginViewModel.loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                        } else {
                            this@LoginViewModel.loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                        }
                    } ?: this@LoginViewModel.loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試或聯絡客服"))
                } else {
                    this@LoginViewModel.loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                }
            }
        }

    }

    fun loginWithToken(token: String) {
        viewModelScope.launch {
            try {
                loginStatus.setValue(LoginState.Load)
                val jsonObject = JSONObject()
                jsonObject.put("number", phoneNumber)
                jsonObject.put("token", token)
                jsonObject.put("countryCodeId", countryCodeId.value)
                val validResult = OkhttpHelper.postWithJsonBody("/api/Member/Phone/Valid?api-version=2", jsonObject.toString())
                // An empty response is treated as a server failure and is not parsed.
                if (validResult.length > 0) {
                    val tokenJsonResponse = JSONObject(validResult)
                    // optBoolean and optString default to false and empty, so a missing field
                    // falls into the failure branch instead of throwing.
                    val status = tokenJsonResponse.optBoolean("success", false)
                    val loginToken = tokenJsonResponse.optString("result", "")
                    if (status) {
                        this@LoginViewModel.loginToken = loginToken
                        // The instance id is fetched asynchronously; login runs only from its
                        // success listener, so loginStatus stays at Load until the id arrives or
                        // the fetch fails.
                        val firebaseToken = FirebaseInstanceId.getInstance()
                        firebaseToken.instanceId.addOnSuccessListener {
                            Timber.d("token received")
                            val requestBody = createLoginRequest(loginToken = loginToken, fcmToken = it.token)
                            login(requestBody)
                        }.addOnFailureListener {
                            loginStatus.postValue(LoginState.FirebaseError)
                        }
                    } else {
                        // The failure branch needs error.code; if it is missing, the JSONException
                        // lands in the catch and posts the generic message.
                        val statusCode = tokenJsonResponse.getJSONObject("error").getString("code")
                        if (statusCode.contains("C0017")) {
                            loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                        } else {
                            loginStatus.postValue(LoginState.Error("系統錯誤"))
                        }
                    }
                } else {
                    loginStatus.postValue(LoginState.Error("伺服器錯誤，按重新發送驗證碼或稍後再試"))
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                // Same error-body mapping as askForToken, writing straight to this view model's
                // fields.
                if (exception is HttpException) {
                    val errorStatus = exception.response()?.errorBody()?.string()
                    errorStatus?.let {
                        if (it.contains("A0010")) {
                            loginStatus.postValue(LoginState.Idle)
                        } else if (it.contains("C0001")) {
                            loginStatus.postValue(LoginState.Idle)
                            _navigateNextPage.postValue(EventWrapper(TO_REGISTER))
                        } else if (it.contains("C0017")) {
                            loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                        } else {
                            loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                        }
                    } ?: loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試或聯絡客服"))
                } else {
                    loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                }
            }
        }

    }

    /**
     * updateToken runs before the member id is saved and before getFirebaseToken is called. The
     * database is opened only when Storage reports a name. SuccessLogin is posted only after the
     * Firebase custom-token sign-in succeeds; if sign-in fails, the saved tokens and id stay as
     * they are.
     */
    private fun login(requestBody: RequestBody) {
        viewModelScope.launch {
            try {
                val loginResponse = iiRequest.login(requestBody)
                val loginMember = loginResponse.member
                updateToken(loginResponse.authToken)
                sharePref.putMyId(loginMember.id)
                sharePref.dbName?.let {
                    SettingApplication.the().initDb(it)
                }
                var realtimeToken = iiRequest.getFirebaseToken()
                SettingApplication.the().firebaseAuth.signInWithCustomToken(realtimeToken).addOnSuccessListener {
                    Timber.d("firebase login succeed!")
                    loginStatus.postValue(LoginState.SuccessLogin(loginMember))
                }.addOnFailureListener {
                    Timber.e("firebase login failed!")
                    loginStatus.postValue(LoginState.Error("登入失敗，請重新登入一次"))
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                if (exception is HttpException) {
                    val errorStatus = exception.response()?.errorBody()?.string()
                    errorStatus?.let {
                        if (it.contains("A0010")) {
                            loginStatus.postValue(LoginState.Idle)
                        } else if (it.contains("C0001")) {
                            loginStatus.postValue(LoginState.Idle)
                            _navigateNextPage.postValue(EventWrapper(TO_REGISTER))
                        } else if (it.contains("C0017")) {
                            loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                        } else {
                            loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                        }
                    } ?: loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試或聯絡客服"))
                } else {
                    loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                }
            }
        }


    }

    /**
     * Runs the block synchronously and maps a thrown HttpException to loginStatus with the same
     * substring rules as the coroutine handlers; other exceptions are only logged.
     */
    private fun catchError(request: () -> Unit) {
        try {
            request.invoke()
        } catch (exception: Exception) {
            Timber.e(exception)
            if (exception is HttpException) {
                val errorStatus = exception.response()?.errorBody()?.string()
                errorStatus?.let {
                    if (it.contains("A0010")) {
                        loginStatus.postValue(LoginState.Idle)
                    } else if (it.contains("C0001")) {
                        loginStatus.postValue(LoginState.Idle)
                        _navigateNextPage.postValue(EventWrapper(TO_REGISTER))
                    } else if (it.contains("C0017")) {
                        loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                    } else {
                        loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                    }
                } ?: loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試或聯絡客服"))
            }
        }
    }

    /**
     * Disposes the CompositeDisposable; coroutines in viewModelScope are cancelled by the
     * ViewModel framework itself.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Load is posted before the request, and gender and searchType are both sent as the string
     * "1". On success, the same chain as loginWithToken follows: instance id first, then login
     * with the stored loginToken.
     */
    fun register(name: String) {
        loginStatus.postValue(LoginState.Load)
        viewModelScope.launch {
            try {
                val requestBody = createJsonRequestBody("loginToken" to loginToken,
                        "name" to name,
                        "gender" to 1.toString(),
                        "searchType" to 1.toString())
                val registerResponse = OkhttpHelper.postWithRequestBody("/api/Member/Register?api-version=2", requestBody)
                val responseJSONObject = JSONObject(registerResponse)
                val isSuccess = responseJSONObject.optBoolean("success", false)
                if (isSuccess) {
                    val firebaseToken = FirebaseInstanceId.getInstance()
                    firebaseToken.instanceId.addOnSuccessListener {
                        Timber.d("token received")
                        val requestBody = createLoginRequest(loginToken = loginToken, fcmToken = it.token)
                        login(requestBody)
                    }.addOnFailureListener {
                        Thread {
                            loginStatus.postValue(LoginState.FirebaseError)
                        }.start()
                    }
                } else {
                    // A failed registration shows the top-level message field, or an empty message
                    // if that field is absent.
                    loginStatus.postValue(LoginState.Error(responseJSONObject.optString("message", "")))
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                if (exception is HttpException) {
                    val errorStatus = exception.response()?.errorBody()?.string()
                    errorStatus?.let {
                        if (it.contains("A0010")) {
                            loginStatus.postValue(LoginState.Idle)
                        } else if (it.contains("C0001")) {
                            loginStatus.postValue(LoginState.Idle)
                            _navigateNextPage.postValue(EventWrapper(TO_REGISTER))
                        } else if (it.contains("C0017")) {
                            loginStatus.postValue(LoginState.Error("驗證碼不正確"))
                        } else {
                            loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                        }
                    } ?: loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試或聯絡客服"))
                } else {
                    loginStatus.postValue(LoginState.Error("系統錯誤，請稍後再試"))
                }
            }
        }

    }

    //do relogin and login to Firebase
    fun relogin(fromPush:Boolean) {
        // The steps run in order, and any failure ends in logout: refresh using the stored token
        // pair, save the new tokens, fetch a Firebase custom token, load the member by the stored
        // id, then sign in.
        viewModelScope.launch {
            try {
                val requestBody = createJsonRequestBody("accessToken" to sharePref.accessToken,
                        "refreshToken" to sharePref.refreshToken)
                val auth = iiRequest.refreshToken(requestBody)
                updateToken(auth)
                val token = iiRequest.getFirebaseToken()
                val myId = sharePref.myId
                val member = iiRequest.getMemberInfo(myId)
                signWithFireBase(member, token,fromPush)


            } catch (exception: Exception) {
                // Cancellation is rethrown so that clearing the view model mid-request does not
                // log the user out.
                if (exception is CancellationException) throw exception
                Timber.e("Login failed , error because " + exception.message)
                logout()
            }
        }
    }

     /**
      * fromPush chooses Push over SuccessLogin; a failed sign-in goes through logout, which posts
      * Error. Task listeners run on the main thread here, so setValue is allowed.
      */
     fun signWithFireBase(member: MemberApi.MemberUI, customToken: String, fromPush: Boolean) {
        SettingApplication.the().firebaseAuth.signInWithCustomToken(customToken).addOnSuccessListener {
            Timber.d("firebase login succeed!")
            if (fromPush) {
                _splashPageState.setValue(EventWrapper(LoginState.Push(member)))
            } else {
                _splashPageState.setValue(EventWrapper(LoginState.SuccessLogin(member)))
            }
        }.addOnFailureListener {
            logout()
        }
    }

    /**
     * Removes and nulls both chat listener references with null-safe calls, then signs out of
     * Firebase, OnlineManager and Storage before posting Error to the splash page.
     */
    fun logout() {
        ChatThreadHelper.threaRef?.remove()
        ChatThreadHelper.threaRef = null
        ChatThreadHelper.listNowRef?.remove()
        ChatThreadHelper.listNowRef = null
        SettingApplication.the().firebaseAuth.signOut()
        OnlineManager.logout()
        sharePref.logout()
        _splashPageState.setValue(EventWrapper(LoginState.Error("登入失敗")))
    }

    /**
     * Applies the new access token to IIRequestProxy first, then saves the access token, refresh
     * token and expiry so that relogin can send the pair back later.
     */
    fun updateToken(authToken: MemberApi.AuthToken) {
        setApiToken(authToken.accessToken)
        sharePref.putToken(authToken.accessToken, authToken.refreshToken, authToken.expiresIn)
    }

    fun setApiToken(accessToken: String) {
        IIRequestProxy.setNewToken(accessToken)
    }

    /**
     * A stored id of 0 means no saved session; login stores the member id through putMyId, so any
     * non-zero value counts as signed in.
     */
    private fun shouldAuto(): Boolean {
        val id = sharePref.myId
        return id != 0

    }

    /**
     * Decides from local state only, with no network call: for example, a saved id of 0 posts
     * ToLoginPage, and any other id posts AutoLogin.
     */
    fun autoOrManualLogin() {
        if (shouldAuto()) {
            _splashPageState.setValue(EventWrapper(LoginState.AutoLogin))
        } else {
            _splashPageState.setValue(EventWrapper(LoginState.ToLoginPage))
        }
    }


}
