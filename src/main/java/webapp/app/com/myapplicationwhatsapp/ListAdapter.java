/*
 * Renders Item rows as a title, a short reply preview and a round letter icon.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<Item> {
    /**
     * This is shared across rows. A row with a null title reuses the initial of the last row bound
     * before it.
     */
    String initial;
    private ArrayList<Item> mList;
    SharedPreferences preferences;
    Database database;

    public ListAdapter(Context context, int resource, ArrayList<Item> list) {
        super(context, resource, list);
        // This is the same list given to super, and getCount and getItem read it directly.
        mList = list;
        preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Item getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Opened with version 4 on every bind; this field is not read elsewhere in the adapter.
        this.database = new Database(getContext(), 4);
        preferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        View result = convertView;
        if (result == null)
            result = LayoutInflater.from(getContext()).inflate(R.layout.itemlistrow, null);

        Item item = mList.get(position);
        if (item != null) {
            TextView id = (TextView) result.findViewById(R.id.id);
            TextView description = (TextView) result.findViewById(R.id.description);
            ImageView icon = (ImageView) result.findViewById(R.id.icon);

            if (id != null && item.title != null) {
                // Takes the title's first character for the icon. An empty title throws
                // StringIndexOutOfBoundsException here.
                initial = item.title.substring(0, 1);
                id.setText(item.title);
            }

            if (description != null) {
                // A null or empty reply falls back to the saved "YourReply" preference, or to the
                // built-in busy text if that is unset.
                if (item.replyMessage == null) {
                    description.setText(preferences.getString("YourReply", "Hi there, I am busy right now ..."));

                } else if (item.replyMessage.equals("")) {
                    description.setText(preferences.getString("YourReply", "Hi there, I am busy right now ..."));
                } else {
                    // A 40-character message shows its first 32 characters plus " ...". A message
                    // of exactly 32 characters is shown whole.
                    if(item.replyMessage.length() > 32){
                        description.setText(item.replyMessage.substring(0, 32) + " ...");

                    }else{
                        description.setText(item.replyMessage);
                    }

                }
            }

            if (icon != null) {
                // ColorGenerator.MATERIAL picks the color from the initial, so rows with the same
                // first letter get the same color.
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(initial, ColorGenerator.MATERIAL.getColor(initial));
                icon.setImageDrawable(drawable);

            }

        }

        return result;
    }
}
