package o

/** Loads the movements' category files into the categories view model. */
class CategoriesLoader {
    fun loadCategories(viewModel: TransactionCategoriesViewModel, listener: (() -> Unit)?) =
        load("spb5_transaction_category", viewModel.categories, listener)

    fun loadSubcategories(viewModel: TransactionCategoriesViewModel, listener: (() -> Unit)?) =
        load("spb5_transaction_unmapped_category", viewModel.subcategories, listener)

    private fun load(file: String, target: androidx.lifecycle.MutableLiveData<Array<CategoryRule>>, listener: (() -> Unit)?) =
        RequestSender().read(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/vendor/sm/download/json/1.0.0?fileName=$file",
            ResponseParser(Array<CategoryRule>::class.java, { target.postValue(it); listener?.invoke() }, { listener?.invoke() })
        )
}
