/*
 * Keeps a drawer indicator in step with a SideDrawerLayout: the slide, open and close callbacks
 * map drawer movement to a 0..1 position on the R$attr indicator and swap the open/close content
 * descriptions. The constructor picks one Delegate to reach the host bar: a ToolbarDelegate when a
 * toolbar is passed, the Activity's own delegate when it implements DelegateProvider, and
 * otherwise an ActivityDelegate over the framework ActionBar. All later description calls go
 * through that delegate. With a toolbar, a navigation click either toggles the START drawer or,
 * when animateIndicator is false, is forwarded to navigationClickListener.
 */
package o;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * This class ties together the functionality of a {@link SideDrawerLayout} and the
 * drawer indicator ({@link R$attr}) shown either in a {@link NavigationToolbar} or in
 * the action bar of an Activity.
 *
 * <p>If a toolbar is given, clicking its navigation icon toggles the drawer. Otherwise the
 * indicator is managed through the Activity's {@link DelegateProvider}, or through the
 * framework action bar of the Activity.</p>
 */
// 在抽屉拖动过程中做出回应，主要负责切换 ActionBar 左上角的 Icon 显示。
public final class NavigationDrawerToggle implements SideDrawerLayout.DrawerListener {

    /**
     * Chosen once in the constructor and final afterwards, so the host bar cannot be switched
     * later.
     */
    public final Delegate delegate; // Actionbar delegate;
    public final SideDrawerLayout drawerLayout;
    private boolean rotateEnabled;
    /**
     * When false, open and close events still move the indicator but leave the descriptions
     * unchanged, and toolbar clicks go to navigationClickListener instead of toggling the drawer.
     */
    public boolean animateIndicator = true;
    /**
     * Built from the delegate's themed context when the constructor gets null, and driven by
     * setPosition.
     */
    public R$attr drawerArrowDrawable;
    /**
     * String resources handed to the delegate: openDescRes after the drawer closes and
     * closeDescRes after it opens, so the label names the action the next click would take.
     */
    public final int openDescRes;
    public final int closeDescRes;
    public boolean forceDrawerIndicator = false;
    /**
     * Read only by the toolbar click handler when animateIndicator is false; if it is still null,
     * such a click does nothing.
     */
    View.OnClickListener navigationClickListener;


    /**
     * The click listener reads drawerLayout when a click happens rather than at registration, so
     * assigning the field after the listener is set is fine.
     */
    private NavigationDrawerToggle(Activity activity, NavigationToolbar toolbar, SideDrawerLayout drawerLayout, R$attr attr, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.rotateEnabled = true;
        if (toolbar != null) {
            this.delegate = new ToolbarDelegate(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                // animateIndicator 为 true 时切换抽屉的打开/关闭状态，否则交给 navigationClickListener 处理

                @Override
                public final void onClick(View view) {
                    if (animateIndicator) {
                        // 8388611 即 Gravity.START
                        SideDrawerLayout layout;
                        int lockMode;
                        // Lock mode is read once and used twice: mode 2 blocks the close branch
                        // and mode 1 blocks the open branch.
                        boolean notLockedOpen = (lockMode = (layout = drawerLayout).getDrawerLockMode(8388611)) != 2;
                        View drawerView;
                        boolean bool = false;
                        // If no drawer has START gravity, bool stays false and the handler goes on
                        // to the open attempt.
                        if ((drawerView = layout.findDrawerWithGravity(8388611)) != null) {
                            bool = SideDrawerLayout.isDrawerVisible(drawerView);
                        }

                        if (bool  && notLockedOpen) {
                            // 抽屉可见且锁定模式不为 2 时关闭抽屉
                            layout.closeDrawer(8388611);
                            return;
                        }
                        // 否则在锁定模式不为 1 时打开抽屉
                        if (lockMode != 1) {
                            layout.openDrawer(8388611);
                            return;
                        }
                        // Reached only with lock mode 1 on a drawer that is not visible or not
                        // found, so the click changes nothing.
                        return;
                    } else if (navigationClickListener != null) {
                        navigationClickListener.onClick(view);
                    }
                }
            });
        } else if (activity instanceof DelegateProvider) {
            // The toolbar branch wins over this one, even when the Activity also implements
            // DelegateProvider.
            this.delegate = ((DelegateProvider)activity).getDrawerToggleDelegate();
        } else {
            this.delegate = new ActivityDelegate(activity);
        }
        this.drawerLayout = drawerLayout;
        this.openDescRes = openDrawerContentDescRes;
        this.closeDescRes = closeDrawerContentDescRes;
        if (attr == null) {
            // The default indicator is themed from the delegate, so the delegate must be assigned
            // before this line.
            this.drawerArrowDrawable = new R$attr(this.delegate.getThemedContext());
        } else {
            this.drawerArrowDrawable = attr;
        }
        this.delegate.getThemeUpIndicator();
    }
    // 使用默认创建的 R$attr 指示器以及默认的打开/关闭描述文本。
    public NavigationDrawerToggle(Activity activity, SideDrawerLayout drawerLayout, NavigationToolbar toolbar) {
        // The argument order differs from the private constructor, with drawerLayout before
        // toolbar; a null toolbar selects the DelegateProvider or ActivityDelegate path.
        this(activity, toolbar, drawerLayout, null, com.ixmetor.albelor.R.string.navigation_drawer_open, com.ixmetor.albelor.R.string.navigation_drawer_close);
    }

    // 拖动中的状态，持续过程中回调
    @Override
    public final void onDrawerSlide(float slideOffset) {
        // rotateEnabled 默认为 true
        if (rotateEnabled) {
            // 将偏移量限制在 0 到 1 之间
            setPosition(Math.min(1.0F, Math.max(0.0F, slideOffset)));
        } else {
            // With rotation off, every slide keeps the indicator at the closed position.
            setPosition(0.0F);
        }
    }
    // DrawerLayout 完全呈现时 ---------------------------
    @Override
    public final void onDrawerOpened() {
        // Forces the exact end value, so the read flag is set even if the last slide offset
        // stopped short of 1.
        setPosition(1.0F);
        // 更新为"关闭"的描述文本
        if (animateIndicator) {
            int closeDesc = closeDescRes;
            delegate.setActionBarDescription(closeDesc);
        }
    }
    // DrawerLayout 完全隐藏时 ---------------------------
    @Override
    public final void onDrawerClosed() {
        // Forces exactly 0, so the read flag is cleared even if the last slide offset stayed
        // slightly above it.
        setPosition(0.0F);
        if (animateIndicator) {
            int openDesc = openDescRes;
            delegate.setActionBarDescription(openDesc);
        }
    }

    /**
     * Intermediate values such as 0.5 leave read untouched and only set progress, so the flag
     * reflects the last end position reached; invalidateSelf runs only when the flag actually
     * flips.
     */
    public final void setPosition(float position) {
        // 完全打开/关闭时切换 read 标志并重绘
        if (position == 1.0F) {
            R$attr drawerArrowDrawable;
            if (!(drawerArrowDrawable = this.drawerArrowDrawable).read) {
                drawerArrowDrawable.read = true;
                drawerArrowDrawable.invalidateSelf();
            }
        } else if (position == 0.0F) {
            R$attr drawerArrowDrawable;
            if ((drawerArrowDrawable = this.drawerArrowDrawable).read) {
                drawerArrowDrawable.read = false;
                drawerArrowDrawable.invalidateSelf();
            }
        }

        // Progress is applied on every call, including the two end values.
        drawerArrowDrawable.setProgress(position);
    }

    /**
     * Abstracts the bar that shows the indicator; for ToolbarDelegate, a contentDescRes of 0 means
     * restoring the original description.
     */
    public interface Delegate {
        boolean isHomeAsUpEnabled();
        Context getThemedContext();
        Drawable getThemeUpIndicator();
        void setActionBarDescription(int contentDescRes);
        void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);
    }

    /**
     * Checked only when no toolbar is given to the constructor.
     */
    public interface DelegateProvider {
        Delegate getDrawerToggleDelegate();
    }

    /**
     * Captures the toolbar's icon and description at construction, so they serve as the theme up
     * indicator and as the fallback description.
     */
    static class ToolbarDelegate implements Delegate {
        final NavigationToolbar toolbar;
        final Drawable navigationIcon;
        final CharSequence navigationDescription;

        ToolbarDelegate(NavigationToolbar toolbar) {
            this.toolbar = toolbar;
            this.navigationIcon = toolbar.getNavigationIcon();
            this.navigationDescription = toolbar.getNavigationContentDescription();
        }

        @Override
        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            this.toolbar.setNavigationIcon(upDrawable);
            this.setActionBarDescription(contentDescRes);
        }

        @Override
        public void setActionBarDescription(int contentDescRes) {
            // 0 is never a valid Android resource id, so it is used to restore the description
            // captured in the constructor.
            if (contentDescRes == 0) {
                this.toolbar.setNavigationContentDescription(this.navigationDescription);
            } else {
                this.toolbar.setNavigationContentDescription(contentDescRes);
            }
        }

        @Override
        public Drawable getThemeUpIndicator() {
            return this.navigationIcon;
        }

        @Override
        public Context getThemedContext() {
            return this.toolbar.getContext();
        }

        @Override
        public boolean isHomeAsUpEnabled() {
            return true;
        }
    }

    /**
     * Drives the framework ActionBar: on API 18 and later it uses the platform up-indicator calls,
     * and below that it routes through PlaybackStateCompat helpers and keeps their result in
     * upIndicatorCache.
     */
    static final class ActivityDelegate implements Delegate {
        private final Activity activity;
        /**
         * Set by the pre-18 path of setActionBarUpIndicator, then passed into
         * PlaybackStateCompat.read by setActionBarDescription, which replaces it with the returned
         * value.
         */
        private PlaybackStateCompat.read upIndicatorCache;

        ActivityDelegate(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            ActionBar actionBar = this.activity.getActionBar();
            // Without an action bar the call does nothing on any API level.
            if (actionBar != null) {
                if (Build.VERSION.SDK_INT >= 18) {
                    actionBar.setHomeAsUpIndicator(upDrawable);
                    actionBar.setHomeActionContentDescription(contentDescRes);
                } else {
                    // Home display is switched on just for the helper call and switched off again
                    // right after it.
                    actionBar.setDisplayShowHomeEnabled(true);
                    this.upIndicatorCache =
                            PlaybackStateCompat.IconCompatParcelizer(activity, upDrawable, contentDescRes);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
            }

        }

        @Override
        public final void setActionBarDescription(int contentDescRes) {
            // On 18 and later a missing action bar is skipped; below 18 the helper is called
            // whether or not an action bar exists.
            if (Build.VERSION.SDK_INT >= 18) {
                ActionBar actionBar = this.activity.getActionBar();
                if (actionBar != null) {
                    actionBar.setHomeActionContentDescription(contentDescRes);
                }
            } else {
                this.upIndicatorCache =
                        PlaybackStateCompat.read(this.upIndicatorCache, this.activity, contentDescRes);
            }
        }

        @Override
        public final Drawable getThemeUpIndicator() {
            TypedArray a;
            if (Build.VERSION.SDK_INT >= 18) {
                // Reads homeAsUpIndicator through the actionBarStyle attribute with the bar's
                // themed context; the TypedArray is recycled before the drawable is returned.
                a = this.getThemedContext()
                        .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                        android.R.attr.actionBarStyle,
                        0);
                Drawable result = a.getDrawable(0);
                a.recycle();
                return result;
            } else {
                return PlaybackStateCompat.IconCompatParcelizer(this.activity);
            }
        }

        @Override
        public final Context getThemedContext() {
            ActionBar actionBar = this.activity.getActionBar();
            // Falls back to the Activity itself when it has no action bar.
            return actionBar != null ? actionBar.getThemedContext() : this.activity;
        }

        @Override
        public final boolean isHomeAsUpEnabled() {
            ActionBar actionBar = this.activity.getActionBar();
            // Bit 4 is ActionBar.DISPLAY_HOME_AS_UP; the result is false when there is no action
            // bar.
            return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
        }
    }


}
