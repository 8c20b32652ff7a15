/*
 * Shows a read-only summary of the credit card picked for removal and wires up the screen's
 * buttons. When the view is created, it gets the card view model, finds the selected card from the
 * nested LiveData that holds the card list and its position, fills the owner, number, expiry and
 * type fields, and picks a vendor logo. The chosen card and the root view are kept in public
 * fields. The deletion callback reads them later to remove that card from the list and to navigate
 * back.
 */
package app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.ixmetor.albelor.R;

import o.CreditCard;
import o.CreditCardViewModel;

public class RemoveCreditCardFragment extends Fragment {

    /**
     * Selected card, set in onViewCreated; on success the deletion callback removes this same
     * object from the view model's card list.
     */
    public CreditCard card;


    CreditCardViewModel viewModel;
    /**
     * Stays null until onViewCreated runs, so navigation through getRootView only works once the
     * view exists.
     */
    public View rootView = null;

    /**
     * Static accessor the deletion callback uses to find the navigation controller for this
     * fragment's view.
     */
    static View getRootView(RemoveCreditCardFragment fragment) {
        return fragment.rootView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_remove_credit_card, container,
                        false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        viewModel = CreditCardViewModelFactory.Companion.obtain(requireActivity());
        TextInputEditText creditCardOwner = view.findViewById(R.id.remove_credit_card_owner_et);
        TextInputEditText creditCardType = view.findViewById(R.id.remove_credit_card_type_et);
        TextInputEditText creditCardNumber = view.findViewById(R.id.remove_credit_card_number_et);
        TextInputEditText creditCardExpireYYYY = view.findViewById(R.id.remove_credit_card_expire_yyyy);
        TextInputEditText creditCardExpireMM = view.findViewById(R.id.remove_credit_card_expire_mm);
        ImageView cardImage = view.findViewById(R.id.remove_card_type_icon);

        Button deleteButton = view.findViewById(R.id.remove_credit_card_confirm);
        Button cancelButton = view.findViewById(R.id.edit_credit_card_cancel);

        // The list and the index both come from the same CreditCards value; a position outside the
        // list makes get throw IndexOutOfBoundsException.
        card = ((CreditCards) ((MutableLiveData) viewModel.creditCardsState.getValue()).getValue()).creditCards.get(((CreditCards) ((MutableLiveData) viewModel.creditCardsState.getValue()).getValue()).position);

        creditCardOwner.setText(card.owner);
        creditCardNumber.setText(card.number);
        // Numbers are shown without padding, so a month of 3 appears as "3", not "03".
        creditCardExpireYYYY.setText(String.valueOf(card.expireDateYear));
        creditCardExpireMM.setText(String.valueOf(card.expireDateMonth));

        // Stays 0 when the lowercased vendor name matches no case below, so no logo resource is
        // chosen.
        int cardImageRes = 0;
        switch (card.vendor.getName().toLowerCase()) {
            case "visa":
                cardImageRes = it.albelor.pci.R.drawable.ic_logo_visa;
                break;

            case "visaelectron":
                cardImageRes = it.albelor.pci.R.drawable.ic_logo_visa_electron;
                break;

            case "mastercard":
                cardImageRes = it.albelor.pci.R.drawable.ic_logo_mastercard;
                break;

            case "maestro":
                cardImageRes = it.albelor.pci.R.drawable.ic_logo_maestro;
                break;

            case "amex":
                cardImageRes = it.albelor.pci.R.drawable.amex_card;
                break;

            case "albelor":
                cardImageRes = it.albelor.pci.R.drawable.carta_wd_logo;
                break;

            case "paypal":
                cardImageRes = it.albelor.pci.R.drawable.paypal;
                break;

            case "bill":
                cardImageRes = it.albelor.pci.R.drawable.billvendor_logo_grey;
                break;
        }

        cardImage.setImageResource(cardImageRes);


        view.findViewById(R.id.remove_card_number_info).setOnClickListener(new CardNumberInfo.ClickListener(this));

        // The type field shows the vendor's id, not the name used above to pick the logo.
        creditCardType.setText(card.vendor.getId());


        cancelButton.setOnClickListener(new CancelRemoveCardListener(this));

        deleteButton.setOnClickListener(new ConfirmRemoveCard.ClickListener(this));
    }

}
