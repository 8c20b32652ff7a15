package o

/** Brings the host's shared state back to "nobody logged in" after a session ends. */
class ResultSynchronizer {
    companion object {
        @JvmStatic
        fun reset(viewModel: ResultViewModel) {
            viewModel.loginState?.value = LoginState(false)
            viewModel.profileLiveData?.value = null
            viewModel.result?.value = null
            viewModel.menuRefresh?.value = Unit
        }
    }
}
