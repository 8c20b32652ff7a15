package app

import androidx.lifecycle.MutableLiveData

// The login state of ResultViewModel under the names that the login screen uses, created on first
// use as LoginPresenter does.

val ResultViewModel.loginData: MutableLiveData<LoginRequest?>
    get() = loginRequest ?: MutableLiveData<LoginRequest?>().also { loginRequest = it }

val ResultViewModel.loginError: MutableLiveData<LoginError?>
    get() = loginErrorData ?: MutableLiveData<LoginError?>().also { loginErrorData = it }

val ResultViewModel.sessionData: MutableLiveData<UserData?>
    get() = loginResult ?: MutableLiveData<UserData?>().also { loginResult = it }
