/*
 * Handles the outcome of a card deletion request started from the removal screen. Each outcome
 * first hides the loading indicator on the UI thread of the current activity, if there is one. It
 * then publishes DELETE_OK or DELETE_KO on the view model's deleteResult and navigates back
 * through the fragment's root view. On success it also rewrites the stored card collection without
 * the removed card and drops that card from the view model's card list. For this to work, the view
 * model's selected position and the fragment's card must still point at the deleted entry when the
 * callback fires.
 */
package app;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.ixmetor.albelor.IxmetorApplication;

import it.albelor.base.controllers.LoaderController;
import it.albelor.base.controllers.LoaderController.Companion.HideLoader;
import it.albelor.helpers.utils.Aggregation;

import java.util.List;

import o.CardAggregation;

public final class RemoveCreditCardFragmentDeletionCallback implements CardDeletion.Callback
{

    public RemoveCreditCardFragmentDeletionCallback(RemoveCreditCardFragment removeCreditCardFragment)
    {
        fragment = removeCreditCardFragment;
    }

    /**
     * Source of the view model, the removed card and the root view used for navigation.
     */
    private RemoveCreditCardFragment fragment;

    @Override
    public final void onResult(boolean flag)
    {
        Object obj = LoaderController.Companion;
        obj = LoaderController.getCurrentActivity();
        if (obj != null)
        {
            ((Activity) (obj)).runOnUiThread((Runnable) HideLoader.INSTANCE);
        }
        if (flag)
        {
            // Store every card except the removed one
            obj = new CardAggregation();
            // Skips only the index at position; with three cards and position 1, cards 0 and 2 are
            // kept.
            for (int i = 0; i < ((CreditCards)((MutableLiveData) fragment.viewModel.creditCardsState.getValue()).getValue()).creditCards.size(); i++)
            {
                if (i != ((CreditCards)((MutableLiveData) fragment.viewModel.creditCardsState.getValue()).getValue()).position)
                {
                    ((Aggregation) (obj)).add((Aggregation.Item) ((CreditCards)((MutableLiveData) fragment.viewModel.creditCardsState.getValue()).getValue()).creditCards.get(i));
                }
            }

            // Replaces whatever was stored under "CARD" with the remaining cards.
            IxmetorApplication.getDataStore().put("CARD", ((Aggregation) (obj)).getChildren());
            ((MutableLiveData) fragment.viewModel.deleteResult.getValue()).setValue(CardOperationResult.DELETE_OK);
        } else
        {
            Object activity = LoaderController.Companion;
            activity = LoaderController.getCurrentActivity();
            if (activity != null)
            {
                ((Activity) (activity)).runOnUiThread((Runnable) HideLoader.INSTANCE);
            }
            ((MutableLiveData) fragment.viewModel.deleteResult.getValue()).setValue(CardOperationResult.DELETE_KO);
        }
        // Only a success removes the shown card from the card list before navigating back.
        if (flag)
        {
            ((List) ((MutableLiveData) fragment.viewModel.cardList.getValue()).getValue()).remove(fragment.card);
        }
        // Runs for both success and failure, after the result has been published.
        NavigationHelper.findController(RemoveCreditCardFragment.getRootView(fragment)).goBack();
    }

    @Override
    public final void onError()
    {
        Object activity = LoaderController.Companion;
        activity = LoaderController.getCurrentActivity();
        if (activity != null)
        {
            ((Activity) (activity)).runOnUiThread((Runnable) HideLoader.INSTANCE);
        }
        ((MutableLiveData) fragment.viewModel.deleteResult.getValue()).setValue(CardOperationResult.DELETE_KO);
        // Same exit order as onResult: the result is set first, then back navigation.
        NavigationHelper.findController(RemoveCreditCardFragment.getRootView(fragment)).goBack();
    }
}
