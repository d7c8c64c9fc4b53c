/*
 * Lists the items stored in the Database, showing a notice in place of the list when there are
 * none, and lets the user set a reply message for each item. The list is rebuilt from the Database
 * when the view is created, when a local "Default" broadcast arrives and whenever the fragment
 * becomes visible. A tap opens a dialog whose saved text is written to the item found by its
 * title. A long press shows the stored reply, or a default string, in a toast. The view also loads
 * a banner ad and ties the ad's lifecycle to the fragment.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchFragment extends Fragment{
    /**
     * Replaced with a fresh Database read on every refresh, and the adapter is rebuilt around it
     * each time.
     */
    ArrayList<Item> entries;
    Database DB;
    SharedPreferences prefs;
    ListView list;
    TextView noWhatTitle;
    public String selected;
    /**
     * Scroll position saved when the dialog opens and restored after a reply is saved.
     */
    public int index = 0;
    public int topOffset = 0;
    private AdView mAdView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tf_fragmen, container, false);
        DB = new Database(getContext(), 4);
        prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        noWhatTitle = (TextView) view.findViewById(R.id.noWhatTitle);
        list = (ListView) view.findViewById(R.id.list);

        entries = DB.getAllEntries();

        // Empty-state toggle; the same check runs in the receiver and in setUserVisibleHint.
        if (entries.isEmpty()) {
            noWhatTitle.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

        } else {
            noWhatTitle.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
        ListAdapter adapter = new ListAdapter(getContext(), R.layout.itemlistrow, entries);
        list.setAdapter(adapter);
        // On long click show the stored reply message
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The title is read from the row's view, not from the position, and every Database
                // lookup below goes by that title.
                TextView itemText = (TextView) view.findViewById(R.id.id);
                String item = itemText.getText().toString();
                // A null or empty stored reply shows the default string resource instead.
                if(DB.getReplyMsgByTitle(item) != null && !DB.getReplyMsgByTitle(item).equals("")) {
                    Toast.makeText(getContext(), DB.getReplyMsgByTitle(item), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getContext(),R.string.normalreply,Toast.LENGTH_SHORT).show();
                }

                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView itemText = (TextView) view.findViewById(R.id.id);
                selected = itemText.getText().toString();
                showDialog(selected);
            }
        });

        // Registered once per view; onDestroyView removes it, so refreshes only reach a live list.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("Default"));

        // Ad
        mAdView = (AdView) view.findViewById(R.id.adView);
        // Requests from the listed test devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds the list from the Database each time the "Default" action is broadcast
            // locally.
            entries = DB.getAllEntries();
            if (entries.isEmpty()) {
                noWhatTitle.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                noWhatTitle.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            }

            ListAdapter adapter = new ListAdapter(context,
                    R.layout.itemlistrow, entries);
            list.setAdapter(adapter);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Refreshes only on becoming visible, so entries added while the fragment was hidden
        // appear.
        if (isVisibleToUser) {
            entries = DB.getAllEntries();
            if (entries.isEmpty()) {
                noWhatTitle.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                noWhatTitle.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            }

            ListAdapter adapter = new ListAdapter(getContext(),
                    R.layout.itemlistrow, entries);
            list.setAdapter(adapter);

        }


    }

    public void showDialog(final String item) {
        // Saves the first visible row and its pixel offset: a first child at top 12 with padding 8
        // gives 4, which is restored after a save.
        index = list.getFirstVisiblePosition();
        View v = list.getChildAt(0);
        topOffset = (v == null) ? 0 : v.getTop() - list.getPaddingTop();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialog.setView(dialogView);
        final EditText edit = (EditText) dialogView.findViewById(R.id.edit1);
        final TextView title = (TextView) dialogView.findViewById(R.id.mTextView);
        // Captured once, so each keystroke rebuilds the counter from the unchanged template.
        final String originalText = title.getText().toString();

        edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // For a template such as "0/100", indexOf("/") is 1, so the text becomes "" +
                // length + "/100", for example "5/100" after five characters.
                title.setText(originalText.substring(0,originalText.indexOf("/")-1) + String.valueOf(charSequence.length()) + originalText.substring(1,originalText.length()));

            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.setPositiveButton("Set", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty input only shows a toast, and nothing is written.
                if (edit.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "You Cannot send Empty Text", Toast.LENGTH_SHORT).show();
                } else {

                    // update db
                    DB.updateWhatTitleReplyMsg(new Item(DB.getIdByTitle(item),edit.getText().toString()));


                    // Reloaded after the update so the list shows the new reply.
                    entries = DB.getAllEntries();

                    // Set UI
                    ListAdapter adapter = new ListAdapter(getContext(),
                            R.layout.itemlistrow, entries);
                    list.setAdapter(adapter);
                    // Restores the scroll position saved when the dialog opened, because setting a
                    // new adapter resets it.
                    list.setSelectionFromTop(index, topOffset);
                    dialogInterface.dismiss();
                }
            }
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
