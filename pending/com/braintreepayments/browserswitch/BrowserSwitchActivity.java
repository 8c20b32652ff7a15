package com.braintreepayments.browserswitch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import telemetry.Analytics;
import telemetry.Kind;
import telemetry.Probe;
import telemetry.Registry;
import telemetry.Report;
import telemetry.Result;
import telemetry.Snapshot;
import telemetry.Status;
import telemetry.Transition;

public class BrowserSwitchActivity extends Activity {

    BrowserSwitchClient browserSwitchClient;

    public BrowserSwitchActivity() {
        browserSwitchClient = BrowserSwitchClient.newInstance(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                Analytics.getInstance().
                        init(context, "eyJrZXkiOiI1NTAxOGZmZTk4NmFmZWFmNjIzNzdlZjBlODc2YjQ5MzI4MjMwNjQwM2MwMjg5ZDYiLCJmbGFncyI6eyJoZWFydGJlYXRzIjp0cnVlfSwiZW5kcG9pbnQiOiJtb29uZXkudGhyZWF0Y2FzdC5ndWFyZHNxdWFyZS5jb20ifQ==", "9.1.4", -1103653418);
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                Result result = Registry.resultFor(context, hashCode());
                int from = result.getFrom();
                int to = result.getTo();
                if (to != from) {
                    Transition transition = new Transition(to, from, Kind.START);
                    long code = transition.packedCode() >> 32 | (10L << 32);
                    Analytics.getInstance().send(1235423583, code, transition.getPayload(), null);
                }
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                Result result = Registry.resultFor(context, hashCode(), "28:36:60:59:26:29:2D:7E:0E:4F:E1:57:A0:A8:C0:cd:13:C5:B3:7F:A1:43:28:45:F7:E7:A3:8C:B5:E7:99:37");
                int from = result.getFrom();
                int to = result.getTo();
                if (to != from) {
                    Transition transition = new Transition(to, from, Kind.CREATE);
                    long code = transition.packedCode() >> 32 | (8L << 32);
                    Analytics.getInstance().send(1235423583, code, transition.getPayload(), null);
                }
            }
        }
        {
            Snapshot snapshot = Registry.snapshotFor(hashCode(), 1);
            int from = snapshot.getFrom();
            int to = snapshot.getTo();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.getName());
                args.add(snapshot.getId());
                args.add(snapshot.getUrl());
                args.add(snapshot.getTitle());
                args.add(snapshot.getType());
                args.add(snapshot.getOwner());
                Transition transition = new Transition(to, from, Kind.RESUME, args);
                long code = transition.packedCode() >> 32 | (1L << 32);
                Analytics.getInstance().send(1235423583, code, transition.getPayload(), null);
            }
        }

        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                Result result = Registry.lookupResult(context, hashCode());
                int from = result.getFrom();
                int to = result.getTo();
                if (to != from) {
                    Transition transition = new Transition(to, from, Kind.DESTROY);
                    long code = transition.packedCode() >> 32 | (7L << 32);
                    Analytics.getInstance().send(1235423583, code, transition.getPayload(), null);
                }
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                Report report = Registry.reportFor(context, hashCode());
                int from = report.getFrom();
                int to = report.getTo();
                if (to != from) {
                    List<String> args = new ArrayList<>();
                    args.add(report.getLabel());
                    args.add(report.getDetail());
                    Transition transition = new Transition(to, from, Kind.ATTACH, args);
                    long code = transition.packedCode() >> 32 | (4L << 32);
                    Analytics.getInstance().send(1235423583, code, transition.getPayload(), null);
                }
            }
        }
        super.onCreate(savedInstanceState);
        browserSwitchClient.captureResult(getIntent(), this);
        finish();
    }

    @Override
    public void onResume() {
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                Analytics.getInstance().track(context);
            }
        }
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context != null) {
                Status status = Registry.statusFor(context, hashCode());
                int from = status.getFrom();
                int to = status.getTo();
                if (to != from) {
                    List<String> args = new ArrayList<>();
                    args.add(status.getLabel());
                    args.add(status.getDetail());
                    Transition transition = new Transition(to, from, 32, args);
                    long code = transition.code >> 32 | (3L << 32);
                    Analytics.getInstance().send(1057187874, code, transition.payload, null);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        {
            Snapshot snapshot = Registry.snapshotFor(hashCode(), 0);
            int from = snapshot.getFrom();
            int to = snapshot.getTo();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.getName());
                args.add(snapshot.getId());
                args.add(snapshot.getUrl());
                args.add(snapshot.getTitle());
                args.add(snapshot.getType());
                args.add(snapshot.getOwner());
                Transition transition = new Transition(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                Analytics.getInstance().send(-2073810683, code, transition.payload, null);
            }
        }
        {
            Context context = newBase;
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                Result result = Registry.probe(context, hashCode(), 0, new Probe(-2073810683));
                int from = result.getFrom();
                int to = result.getTo();
                if (to != from) {
                    Transition transition = new Transition(to, from, 2);
                    long code = transition.code >> 32 | (2L << 32);
                    Analytics.getInstance().send(-2073810683, code, transition.payload, null);
                }
            }
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getBaseContext() {
        {
            Snapshot snapshot = Registry.snapshotFor(hashCode(), 0);
            int from = snapshot.getFrom();
            int to = snapshot.getTo();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.getName());
                args.add(snapshot.getId());
                args.add(snapshot.getUrl());
                args.add(snapshot.getTitle());
                args.add(snapshot.getType());
                args.add(snapshot.getOwner());
                Transition transition = new Transition(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                Analytics.getInstance().send(1813026120, code, transition.payload, null);
            }
        }
        return super.getBaseContext();
    }

    @Override
    public Context getApplicationContext() {
        {
            Snapshot snapshot = Registry.snapshotFor(hashCode(), 0);
            int from = snapshot.getFrom();
            int to = snapshot.getTo();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.getName());
                args.add(snapshot.getId());
                args.add(snapshot.getUrl());
                args.add(snapshot.getTitle());
                args.add(snapshot.getType());
                args.add(snapshot.getOwner());
                Transition transition = new Transition(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                Analytics.getInstance().send(-14777211, code, transition.payload, null);
            }
        }
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        {
            Snapshot snapshot = Registry.snapshotFor(hashCode(), 0);
            int from = snapshot.getFrom();
            int to = snapshot.getTo();
            if (to != from) {
                List<String> args = new ArrayList<>();
                args.add(snapshot.getName());
                args.add(snapshot.getId());
                args.add(snapshot.getUrl());
                args.add(snapshot.getTitle());
                args.add(snapshot.getType());
                args.add(snapshot.getOwner());
                Transition transition = new Transition(to, from, 1, args);
                long code = transition.code >> 32 | (1L << 32);
                Analytics.getInstance().send(1347130538, code, transition.payload, null);
            }
        }
        return super.getResources();
    }

    @Override
    public void onPause() {
        {
            Context context = getBaseContext();
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context !=null) {
                Analytics.getInstance().flush(context);
            }
        }
        super.onPause();
    }
}
