/*
 * On a successful account statement request, hides the loader and hands the documents to the
 * builder's list.
 */
package app

import it.albelor.base.controllers.LoaderController

internal class AccountStatementSuccessHandler(private val builder: Builder) : (List<AccountPdfDTO>) -> Unit {

    override fun invoke(documents: List<AccountPdfDTO>) {
        LoaderController.hideLoader()
        builder.openList(documents, "account_statement")
    }
}
