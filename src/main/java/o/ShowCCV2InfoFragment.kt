package o

import androidx.fragment.app.Fragment

/** The card security code's info screen, whose continue is [ShowContinueClickListener]; declared nowhere, no route opens it. */
class ShowCCV2InfoFragment : Fragment()
