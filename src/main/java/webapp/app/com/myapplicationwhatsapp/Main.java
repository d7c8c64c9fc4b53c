/*
 * Runs the auto-reply settings screen. A master switch, a group checkbox and two seek bars save
 * their state in the "Preferences" SharedPreferences, and the two intervals are stored in
 * milliseconds. Local "Msg" broadcasts reach ReplyReceiver, which uses the ticker text to send
 * each message to async_send_chat or async_send_chat_group. Both methods throttle replies by the
 * last reply time kept in Database, then send through Frame. The receiver is registered in
 * onCreateView and unregistered in onDestroyView. onPause, onResume and onDestroy each post or
 * remove the reminder notification according to the "Notification" preference.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.michael.easydialog.EasyDialog;

import java.text.DecimalFormat;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import webapp.app.com.myapplicationwhatsapp.Advertize.LoadAds;

public class Main extends Fragment {

    Context context;
    private static String exampleText = "EXAMPLE";
    SwitchCompat mySwitch;
    int selectedTime;
    DiscreteSeekBar seekBar;
    SharedPreferences prefs;
    TextView replyText;
    RelativeLayout innerContainer;
    RelativeLayout infoReplyTextLayout;
    RelativeLayout infoReplyTextLayoutTwo;
    ImageView infoReplyText;
    ImageView infoTime;
    NotificationCompat.Builder notificationBuilder;
    String title;
    String ticker;
    Database database;
    private FloatingActionButton notificationAccess;
    String conversationName;
    String emptyText = "";
    DiscreteSeekBar groupSeekBar;
    int groupSelectedTime;
    CheckBox groupSwitch;
    /**
     * One receiver instance is kept so that the object registered in onCreateView is the same one
     * unregistered in onDestroyView.
     */
    BroadcastReceiver replyReceiver = new ReplyReceiver();
    Toolbar toolbar;
    NotificationManager notificationManager;
    /**
     * The send methods look up the pending notification here by conversation name, and a send only
     * counts as done when one is found.
     */
    NotificationRepository notificationRepository = NotificationRepository.getInstance();

    /**
     * Posts the ongoing reminder with id 12 when "Notification" is true (the default), and
     * otherwise cancels that same id. The context parameter is used only for the large icon, and
     * everything else calls getActivity(), so the fragment must be attached.
     */
    private void createNotification(final Context context) {
        if (prefs.getBoolean("Notification", true)) {

            notificationBuilder = new NotificationCompat.Builder(getActivity())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setContentTitle("WhatReply is On")
                    .setContentText("Just a Reminder")
                    .setAutoCancel(false)
                    .setOngoing(true);
            // A tap opens MainActivity on top of its declared parent stack. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated calls.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getActivity());
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.getNotification().flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(12, notificationBuilder.build());
        } else {
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(12);
        }
    }

    private AdView mAdView;

    /**
     * Shows a full-screen ad through LoadAds, and is called when the master switch is turned off.
     */
    public void ads() {
        new LoadAds(getActivity()).loadFullScreenAd();
    }

    /**
     * Replies to one conversation at most once per interval. "timeselected" holds milliseconds
     * (default 10000, so 10 s). Example: a last reply 25,000 ms ago gives secondsSinceReply = 25,
     * which is at least 10, so it sends.
     */
    public void async_send_chat(String converN) {
        Item item = null;
        long insertedTime = database.getReplyTimeByTitle(converN);
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 9,999 ms since the last reply counts as 9 seconds and
        // does not yet meet a 10 s interval.
        long secondsSinceReply = (currentTime - insertedTime) / 1000;

        // Setting "firstrun" to true skips the interval check, and every failed send sets it back
        // to true, so the next message retries at once.
        if (secondsSinceReply >= prefs.getInt("timeselected", 10000) / 1000 || prefs.getBoolean("firstrun", true)) {

            // The reply time is saved before sending, so the interval clock restarts even when the
            // send then fails.
            item = new Item(database.getIdByTitle(converN), converN, System.currentTimeMillis());
            database.updateReply(item);

            NotificationReply notification = notificationRepository.getNotificationByConverName(converN);
            Frame frame = new Frame(context);
            String reply = database.getReplyMsgByTitle(converN);

            // A reply stored for this conversation takes precedence, and a null or empty one falls
            // back to the "YourReply" preference.
            if (reply != null && !reply.equals("")) {
                // Because && short-circuits, sendReply is not called when no notification is
                // found, and that case is handled as a failure.
                boolean done = notification != null && frame.sendReply(converN, reply);
                if (done) {
                    prefs.edit().putBoolean("firstrun", false).commit();
                } else {
                    Log.d("Error", "Occured");
                    prefs.edit().putBoolean("firstrun", true).commit();
                }

            } else {
                boolean done = notification != null
                        && frame.sendReply(converN, prefs.getString("YourReply", "Hi there, I am busy right now ..."));
                if (done) {
                    prefs.edit().putBoolean("firstrun", false).commit();
                } else {
                    Log.d("Error", "Occured");
                    prefs.edit().putBoolean("firstrun", true).commit();
                }
            }
        }
    }

    /**
     * Uses the same throttle as async_send_chat but with its own keys: "timegroupselected"
     * (default 300000 ms) and "firstrungroup". For example, a last group reply 200 s ago is under
     * 300 s, so nothing is sent unless the flag is set.
     */
    public void async_send_chat_group(String converName) {
        Item item = null;
        long insertedTime = database.getReplyTimeByTitle(converName);
        long currentTime = System.currentTimeMillis();
        long secondsSinceReply = (currentTime - insertedTime) / 1000;

        if (secondsSinceReply >= prefs.getInt("timegroupselected", 300000) / 1000 || prefs.getBoolean("firstrungroup", true)) {

            item = new Item(database.getIdByTitle(converName), converName, System.currentTimeMillis());
            database.updateReply(item);

            NotificationReply notification = notificationRepository.getNotificationByConverName(converName);
            Frame frame = new Frame(context);
            String reply = database.getReplyMsgByTitle(converName);

            // Only a null stored reply falls back to the default text here, so an empty stored
            // reply is passed to sendReply as it is.
            if (reply == null) {
                boolean done = notification != null
                        && frame.sendReply(converName, prefs.getString("YourReply", "Hi there, I am busy right now ..."));
                if (done) {
                    prefs.edit().putBoolean("firstrungroup", false).commit();
                } else {
                    Log.d("Error", "Occured");
                    prefs.edit().putBoolean("firstrungroup", true).commit();
                }

            } else {
                boolean done = notification != null && frame.sendReply(converName, reply);
                if (done) {
                    prefs.edit().putBoolean("firstrungroup", false).commit();
                } else {
                    Log.d("Error", "Occured");
                    prefs.edit().putBoolean("firstrungroup", true).commit();
                }
            }
        }
    }

    /**
     * Writes the same "GroupChecked" key as GroupSwitchClickListener, and views other than
     * mySwitchGroup are ignored.
     */
    public void itemClicked(View v) {
        switch (v.getId()) {
            case R.id.mySwitchGroup:
                //code for two-state button
                boolean on = ((CheckBox) v).isChecked();
                if (on) {
                    prefs.edit().putBoolean("GroupChecked", true).apply();

                } else {
                    prefs.edit().putBoolean("GroupChecked", false).apply();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {

        context = getContext();

        View view = inflater.inflate(R.layout.activity_main,
                container, false);

        notificationAccess = new FloatingActionButton(getActivity());
        database = new Database(getContext(), 4);

        prefs = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean("firstrunad", true)) {
            prefs.edit().putBoolean("firstrunad", false).apply();
        }

        groupSwitch = (CheckBox) view.findViewById(R.id.mySwitchGroup);
        groupSwitch.setOnClickListener(new GroupSwitchClickListener());
        // The checkbox is restored from "GroupChecked", defaulting to true, so groups get replies
        // until it is unchecked. setChecked does not fire the click listener.
        groupSwitch.setChecked(prefs.getBoolean("GroupChecked", true));

        groupSeekBar = (DiscreteSeekBar) view.findViewById(R.id.seekBarGroup);
        // Progress is in seconds and is scaled to ms only when below 1000; for example, 300
        // becomes 300,000. The result is just the fallback used when no preference is saved yet.
        groupSelectedTime = groupSeekBar.getProgress();
        if (groupSelectedTime < 1000) {
            groupSelectedTime = groupSeekBar.getProgress() * 1000;
        } else {
            groupSelectedTime = groupSeekBar.getProgress();
        }
        final TextView groupValueText = (TextView) view.findViewById(R.id.seekBarValueGroup);
        // Saved ms are shown as minutes, with "." replaced by ":". For example, 300000 gives 5 and
        // shows "5", while 90000 gives 1.5 and shows "1:5".
        groupValueText.setText(new DecimalFormat("##.##").format(prefs.getInt("timegroupselected", groupSelectedTime) / 1000 / 60.0).replace(".", ":"));
        groupSeekBar.setProgress(prefs.getInt("timegroupselected", groupSelectedTime) / 1000);
        groupSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean b) {
                groupValueText.setText(new DecimalFormat("##.##").format(value / 60.0).replace(".", ":"));
                // Progress is saved in ms, the unit async_send_chat_group divides by 1000.
                prefs.edit().putInt("timegroupselected", value * 1000).apply();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        seekBar = (DiscreteSeekBar) view.findViewById(R.id.seekBar);
        selectedTime = seekBar.getProgress();
        if (selectedTime < 1000) {
            selectedTime = seekBar.getProgress() * 1000;
        } else {
            selectedTime = seekBar.getProgress();
        }
        final TextView valueText = (TextView) view.findViewById(R.id.seekBarValue);
        final TextView secondsText = (TextView) view.findViewById(R.id.seekseconds);
        seekBar.setProgress(prefs.getInt("timeselected", selectedTime) / 1000);
        // Above 60 s the label shows minutes, so 120000 shows "2 Minutes" and 45000 shows "45
        // Seconds". Exactly 60 s still shows "60 Seconds".
        if (prefs.getInt("timeselected", selectedTime) / 1000 > 60) {
            valueText.setText(new DecimalFormat("##.##").format(prefs.getInt("timeselected", selectedTime) / 1000 / 60.0).replace(".", ":"));
            secondsText.setText("Minutes");
        } else {
            valueText.setText(String.valueOf(prefs.getInt("timeselected", selectedTime) / 1000));
            secondsText.setText("Seconds");
        }
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean b) {
                // The unit is chosen from the value saved before this change. Dragging from 50 to
                // 70 shows "70 Seconds", and the next step to 71 shows "1:18 Minutes" (71 / 60 =
                // 1.183).
                if (prefs.getInt("timeselected", selectedTime) / 1000 > 60) {
                    valueText.setText(new DecimalFormat("##.##").format(value / 60.0).replace(".", ":"));
                    secondsText.setText("Minutes");
                    prefs.edit().putInt("timeselected", value * 1000).apply();
                } else {
                    valueText.setText(String.valueOf(value));
                    prefs.edit().putInt("timeselected", value * 1000).apply();
                    secondsText.setText("Seconds");
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        final String replyPrefsUnfiltered = prefs.getString("YourReply", "Hi there, I am busy right now ...");

        // These views are assigned only when the package name matches this string, and the
        // listener setup after the block dereferences them.
        if (getActivity().getPackageName().equals("webapp.app.com.myapplicationwhatsapp")) {
            replyText = (TextView) view.findViewById(R.id.yourReplyText);
            if (replyPrefsUnfiltered.length() > 32) {
                replyText.setText(replyPrefsUnfiltered);
            } else {
                replyText.setText(replyPrefsUnfiltered);
            }
            innerContainer = (RelativeLayout) view.findViewById(R.id.innerContainer);
            mySwitch = (SwitchCompat) view.findViewById(R.id.mySwitch);
            infoReplyTextLayout = (RelativeLayout) view.findViewById(R.id.infoReplyTextLayout);
            infoReplyTextLayoutTwo = (RelativeLayout) view.findViewById(R.id.infoReplyTextLayoutTwo);
            infoReplyText = (ImageView) view.findViewById(R.id.infoReplyText);
            infoTime = (ImageView) view.findViewById(R.id.infoTime);

        }

        infoReplyTextLayoutTwo.setOnClickListener(new ReplyTwoInfoClickListener());

        infoReplyTextLayout.setOnClickListener(new ReplyInfoClickListener());

        // A tap opens the edit dialog, and a long press toasts the full saved reply.
        innerContainer.setOnClickListener(new ReplyDialogClickListener());
        innerContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String reply = prefs.getString("YourReply", "Hi there, I am busy right now ...");
                Toast.makeText(getContext(), reply, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // The saved state is restored before the listener is attached, so restoring it triggers no
        // toast or ad.
        mySwitch.setChecked(prefs.getBoolean("Notification", true));
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Toast.makeText(getActivity(), "Auto-Reply is currently ON", Toast.LENGTH_SHORT).show();
                    prefs.edit().putBoolean("Notification", true).apply();
                    // Setting the same checked state does not call onCheckedChanged again, so this
                    // line does not recurse.
                    mySwitch.setChecked(prefs.getBoolean("Notification", true));

                } else {
                    ads();
                    Toast.makeText(getActivity(), "Auto-Reply is currently OFF", Toast.LENGTH_SHORT).show();
                    prefs.edit().putBoolean("Notification", false).apply();
                    mySwitch.setChecked(prefs.getBoolean("Notification", false));
                }
            }
        });

        // Only local broadcasts with action "Msg" reach ReplyReceiver, starting here and ending at
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(replyReceiver,
                new IntentFilter(
                        "Msg"));

        // Runs the throttle check for the conversation titled "hii" each time the view is created.
        // When its interval has passed, this updates that title's stored reply time.
        async_send_chat("hii");

        mAdView = (AdView) view.findViewById(R.id.adView);
        // Builds the banner request with two test devices registered.
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF").
                build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        mAdView.loadAd(adRequest);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Refreshes the reminder as the fragment goes away, then frees the banner.
        createNotification(getActivity());
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before super, matching the registration in onCreateView, so
        // no "Msg" broadcast is handled once the view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(replyReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen posts the reminder if auto-reply is on, and pauses the banner.
        createNotification(getActivity());
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The context is refreshed because the send methods build Frame from this field.
        context = getContext();
        createNotification(getActivity());
        if (mAdView != null) {
            mAdView.resume();
        }
        // While notificationAccess reports the intro as not completed, IntroActivity starts on
        // every resume.
        if (!notificationAccess.isIntroCompleted()) {
            Intent i = new Intent(getActivity(), IntroActivity.class);
            startActivity(i);
        }
    }

    /**
     * Shows a dialog for editing the default reply, with a counter text that follows the typed
     * length.
     */
    public void showDialog() {
        // Create the object of
        // AlertDialog Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater layoutInflaterAndroid = getActivity().getLayoutInflater();
        View mView = layoutInflaterAndroid.inflate(R.layout.custom_dialog, null);
        builder.setView(mView);
        final EditText edt = (EditText) mView.findViewById(R.id.edit1);
        final TextView dialogText = (TextView) mView.findViewById(R.id.mTextView);
        // The counter text is captured once, so each keystroke rebuilds it from the original
        // rather than from text already changed.
        final String replyTextOriginal = dialogText.getText().toString();
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                dialogText.setText(replyTextOriginal.substring(0, replyTextOriginal.indexOf("/") - 1)
                        + String.valueOf(charSequence.length())
                        + replyTextOriginal.substring(1, replyTextOriginal.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (edt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "You Cannot send Empty Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Input over 36 characters shows its first 32 plus " ...", so 40 characters
                    // show 32 + " ...", and 33 to 36 show in full. The full text is saved either
                    // way.
                    if (edt.getText().length() > 36) {
                        replyText.setText(edt.getText().toString().substring(0,32) + " ...");
                    } else {
                        replyText.setText(edt.getText().toString());
                    }
                    prefs.edit().putString("YourReply", edt.getText().toString()).apply();
                    dialog.dismiss();
                }
            }
        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    /**
     * Runs after the checkbox has toggled, so isChecked is already the new state to save.
     */
    class GroupSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //code for two-state button
            boolean on = ((CheckBox) v).isChecked();
            if (on) {
                prefs.edit().putBoolean("GroupChecked", true).apply();

            } else {
                prefs.edit().putBoolean("GroupChecked", false).apply();
            }

        }
    }

    class ReplyDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showDialog();
        }
    }

    /**
     * Handles "Msg" broadcasts that carry "title" and "ticker" extras, and sends a local "Default"
     * broadcast first.
     */
    class ReplyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Intent intentDefault = new Intent("Default");
            intent.putExtra("toto", "hello");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentDefault);

            title = intent.getStringExtra("title");
            ticker = intent.getStringExtra("ticker");
            Log.v("a",ticker);

            // A ticker with neither "@" nor "added you" counts as a single chat. An empty ticker
            // is skipped by both checks.
            if (!ticker.equals("")) {
                if (!ticker.contains("@")&&!ticker.contains("added you")) {
                    conversationName = title;
                    if (prefs.getBoolean("Notification", true)) {
                        async_send_chat(conversationName);
                    }
                }
            }

            if (!ticker.equals("")) {
                // A ticker containing "@" counts as a group message and is answered only when both
                // "Notification" and "GroupChecked" are true. The two branches cannot both run for
                // one ticker.
                if (ticker.contains("@")) {
                    conversationName = title;
                    if (prefs.getBoolean("Notification", true)) {
                        if (prefs.getBoolean("GroupChecked", true)) {
                            async_send_chat_group(conversationName);
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the Reply_text_info tooltip anchored to infoReplyText, and a touch outside it closes
     * it.
     */
    class ReplyInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            View tips = getActivity().getLayoutInflater().inflate(R.layout.tips_info, null);
            TextView textView = (TextView) tips.findViewById(R.id.tvInfoText);
            textView.setText(getString(R.string.Reply_text_info));
            new EasyDialog(getActivity())
                    .setLayout(tips)
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                    .setGravity(1)
                    .setLocationByAttachedView(infoReplyText)
                    .setAnimationTranslationShow(1, 1000, -600f, 100f, -50f, 50f, 0f)
                    .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                    .setAnimationTranslationDismiss(1, 500, -50f, 800f)
                    .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                    .setMatchParent(false)
                    .setTouchOutsideDismiss(true)
                    .setMarginLeftAndRight(24, 24)
                    .show();
        }
    }

    /**
     * Works the same way as ReplyInfoClickListener, but with Reply_text_info_two anchored to
     * infoTime.
     */
    class ReplyTwoInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            View tips = getActivity().getLayoutInflater().inflate(R.layout.tips_info, null);
            TextView textView = (TextView) tips.findViewById(R.id.tvInfoText);
            textView.setText(getString(R.string.Reply_text_info_two));
            new EasyDialog(getActivity())
                    .setLayout(tips)
                    .setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                    .setGravity(1)
                    .setLocationByAttachedView(infoTime)
                    .setAnimationTranslationShow(1, 1000, -600f, 100f, -50f, 50f, 0f)
                    .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                    .setAnimationTranslationDismiss(1, 500, -50f, 800f)
                    .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                    .setMatchParent(false)
                    .setTouchOutsideDismiss(true)
                    .setMarginLeftAndRight(24, 24)
                    .show();
        }
    }

}
