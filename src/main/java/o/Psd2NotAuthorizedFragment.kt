package o

import it.albelor.profile.R

/** The user refused the third party's request, and the backend recorded it. */
class Psd2NotAuthorizedFragment : Psd2AuthorizedFragment(R.string.psd2_not_authorized_description)
