/*
 * Logs sign-up funnel analytics as the registration pager switches pages. It uses two one-shot
 * flags stored on the fragment, so each event is sent at most once per fragment instance. Page 1
 * logs the login-data event for full registration or the terms event for lite. Page 2 logs the
 * terms event for full registration only, and page 0 or any other position logs nothing here.
 */
package o;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
  private RegistrationFragment fragment;
  PageChangeListener(RegistrationFragment registrationFragment) {
    fragment = registrationFragment;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
    Bundle params;

    switch (position) {

      case 1:
        params = new Bundle();
        if (RegistrationFragment.isFirstTimeOnPage(fragment)) {
          if (fragment.isFullRegistration) {
            params.putString(ExtraKey.ORIGIN.toString(), OriginType.FULL.toString());
            AnalyticsManager.instanceLazy().getValue().firebaseTracker
                .logEvent(TrackingEvent.SIGN_UP_LOGIN_DATA, params);
          } else {
            params.putString(ExtraKey.ORIGIN.toString(), OriginType.LIGHT.toString());
            AnalyticsManager.instanceLazy().getValue().firebaseTracker
                .logEvent(TrackingEvent.SIGN_UP_TERMS_CONDITION, params);
          }
          // Cleared after either branch, so coming back to page 1 later logs nothing.
          fragment.firstTimeOnPage = false;
        }
        break;

      case 2:
        // In the lite flow the terms event was already logged on page 1, so nothing is logged
        // here.
        if (fragment.isFullRegistration) {
          if (fragment.termsEventPending) {
            params = new Bundle();
            params.putString(ExtraKey.ORIGIN.toString(), OriginType.FULL.toString());
            AnalyticsManager.instanceLazy().getValue().firebaseTracker
                .logEvent(TrackingEvent.SIGN_UP_TERMS_CONDITION, params);
            fragment.termsEventPending = false;
          }
        }
        break;
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
