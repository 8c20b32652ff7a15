package com.ad4screen.sdk.activities;

import android.app.NativeActivity;
import android.content.Context;
import android.content.res.Resources;

import com.ad4screen.sdk.A4S;

import java.util.ArrayList;
import java.util.List;

import o.CallbackSet;
import o.CaptureCompletion;
import o.ConfigHelper;
import o.ConfigId;
import o.ContextRef;
import o.ProviderConfiguration;
import o.SessionConfig;
import o.Snapshot;

/**
 * This follows the same scheme as A4SListActivity, but pause and resume use a session lookup and a
 * resume completion instead of the sync key.
 */
@Deprecated
public class A4SNativeActivity extends NativeActivity
{
    /**
     * Returns the A4S public API.
     *
     * @return the {@link A4S}.
     */
    public A4S getA4S()
    {
        return A4S.get(this);
    }

    @Override
    protected void onPause()
    {
        // getBaseContext() is overridden and may report, and it is called twice in this method,
        // once per step.
        Context baseApp = getBaseContext();
        if (baseApp != null)
        {
            baseApp = baseApp.getApplicationContext();
        }
        if (baseApp != null)
        {
            // As in the list activity, the configuration is saved before any report and before
            // super.onPause().
            ProviderConfiguration.getInstance().save(baseApp);
        }

        {
            // The base context is fetched again rather than reusing baseApp, and it is checked for
            // null the same way.
            Context appContext = getBaseContext();
            if (appContext != null)
            {
                appContext = appContext.getApplicationContext();
            }
            if (appContext != null)
            {
                // The session lookup takes a wrapper around the application context, not the
                // context itself.
                ContextRef ref = new ContextRef(appContext);
                int hash = hashCode();
                SessionConfig config = ConfigHelper.getSession(ref, hash);
                int old = config.getOldHash();
                int current = config.getNewHash();

                // Report only when the tracked state changed
                if (current != old)
                {
                    List<String> urls = new ArrayList<>();
                    urls.add(config.getKey());
                    // Type 256 goes with group 0x9 in the packed value. The shift is applied
                    // before the OR, so a shifted key of 0x5 gives 0x900000005.
                    Snapshot snapshot = new Snapshot(current, old, 256, urls);
                    long packed = snapshot.key >> 32 | 0x900000000L;
                    ProviderConfiguration.getInstance().send(-1784249378, packed, snapshot.token, null);
                }
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Context baseApp = getBaseContext();
        if (baseApp != null)
        {
            baseApp = baseApp.getApplicationContext();
        }
        if (baseApp != null)
        {
            // The configuration is restored before the completion check, so the check sees the
            // restored state.
            ProviderConfiguration.getInstance().restore(baseApp);
        }

        {
            Context appContext = getBaseContext();
            if (appContext != null)
            {
                appContext = appContext.getApplicationContext();
            }
            if (appContext != null)
            {
                int hash = hashCode();
                // This step needs an application context, so it is skipped while the base context
                // is unset or has no application context.
                CaptureCompletion capture = ConfigHelper.getResumeCompletion(appContext, hash);
                int old = capture.getOldHash();
                int current = capture.getNewHash();

                if (current != old)
                {
                    // This snapshot has no URL list: type 512 goes with group 0x7, unlike the
                    // list-carrying pause report.
                    Snapshot snapshot = new Snapshot(current, old, 512);
                    long packed = snapshot.key >> 32 | 0x700000000L;
                    ProviderConfiguration.getInstance().send(1183269483, packed, snapshot.token, null);
                }
            }
        }

        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase)
    {
        int hash = hashCode();
        // The callbacks are checked before super.attachBaseContext, so getBaseContext() would
        // still return null here.
        CallbackSet set = ConfigHelper.getCallbacks(hash, 0);
        int old = set.getOldHash();
        int current = set.getNewHash();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.getTag());
            urls.add(set.getKey());
            urls.add(set.getValue());
            urls.add(set.getLabel());
            urls.add(set.getTitle());
            urls.add(set.getDescription());
            Snapshot snapshot = new Snapshot(current, old, 1, urls);
            long packed = snapshot.key >> 32 | 0x100000000L;
            ProviderConfiguration.getInstance().send(1416939116, packed, snapshot.token, null);
        }

        // A null newBase skips the completion step but is still passed to super.
        Context newBaseApp = (newBase != null) ? newBase.getApplicationContext() : newBase;
        if (newBaseApp != null)
        {
            // One id is shared by the completion lookup and both sends, linking them as one attach
            // event.
            ConfigId id = new ConfigId(1416939116);
            CaptureCompletion capture = ConfigHelper.getCompletion(newBaseApp, hash, 0, id);
            old = capture.getOldHash();
            current = capture.getNewHash();

            if (current != old)
            {
                // Type 2 with group 0x2 marks a completion report, as opposed to type 1 with group
                // 0x1 for the callback report above.
                Snapshot snapshot = new Snapshot(current, old, 2);
                long packed = snapshot.key >> 32 | 0x200000000L;
                ProviderConfiguration.getInstance().send(1416939116, packed, snapshot.token, null);
            }
        }

        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext()
    {
        int hash = hashCode();
        CallbackSet set = ConfigHelper.getCallbacks(hash, 0);
        int old = set.getOldHash();
        int current = set.getNewHash();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.getTag());
            urls.add(set.getKey());
            urls.add(set.getValue());
            urls.add(set.getLabel());
            urls.add(set.getTitle());
            urls.add(set.getDescription());
            Snapshot snapshot = new Snapshot(current, old, 1, urls);
            long packed = snapshot.key >> 32 | 0x100000000L;
            ProviderConfiguration.getInstance().send(1621716621, packed, snapshot.token, null);
        }

        // Every call, including those from onPause and onResume, runs the check before returning.
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext()
    {
        int hash = hashCode();
        CallbackSet set = ConfigHelper.getCallbacks(hash, 0);
        int old = set.getOldHash();
        int current = set.getNewHash();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.getTag());
            urls.add(set.getKey());
            urls.add(set.getValue());
            urls.add(set.getLabel());
            urls.add(set.getTitle());
            urls.add(set.getDescription());
            Snapshot snapshot = new Snapshot(current, old, 1, urls);
            long packed = snapshot.key >> 32 | 0x100000000L;
            ProviderConfiguration.getInstance().send(-653320478, packed, snapshot.token, null);
        }

        // The check runs each time, but sends only when the hashes differ.
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources()
    {
        int hash = hashCode();
        CallbackSet set = ConfigHelper.getCallbacks(hash, 0);
        int old = set.getOldHash();
        int current = set.getNewHash();

        if (current != old)
        {
            List<String> urls = new ArrayList<>();
            urls.add(set.getTag());
            urls.add(set.getKey());
            urls.add(set.getValue());
            urls.add(set.getLabel());
            urls.add(set.getTitle());
            urls.add(set.getDescription());
            Snapshot snapshot = new Snapshot(current, old, 1, urls);
            long packed = snapshot.key >> 32 | 0x100000000L;
            // The id is unique to this override, so reports can be told apart by the method that
            // sent them.
            ProviderConfiguration.getInstance().send(1310861403, packed, snapshot.token, null);
        }

        return super.getResources();
    }
}
