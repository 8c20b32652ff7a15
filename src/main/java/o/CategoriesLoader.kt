package o

/** The movements' category files come from the card client (its transactionCategory and unmappedCategory). */
typealias CategoriesLoader = ExcludedSupportedSizesQuirk

fun ExcludedSupportedSizesQuirk.loadCategories(viewModel: TransactionCategoryViewModel, listener: (() -> Unit)?) =
    transactionCategory(viewModel, listener)

fun ExcludedSupportedSizesQuirk.loadSubcategories(viewModel: TransactionCategoryViewModel, listener: (() -> Unit)?) =
    unmappedCategory(viewModel, listener)
