/*
 * RecyclerView adapter that shows a list of strings, one row per string with the text and a button
 * labelled "Message". The list is kept by reference, so changes to it appear only after the
 * adapter is notified; the button gets no click handler here.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder> {

    private List<String> histories;
    private Context context;

    public ReplyAdapter(Context context, List<String> history) {
        this.histories = history;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return histories.size();
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {
        holder.messageText.setText(histories.get(position));
        holder.replyButton.setText("Message");

    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_stack, parent, false);
        return new ReplyViewHolder(itemView);
    }

    /**
     * Holds the two views found once per row, so binding does no view lookups.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        Button replyButton;

        public ReplyViewHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.name);
            replyButton = (Button) view.findViewById(R.id.replyButton);
        }
    }
}
