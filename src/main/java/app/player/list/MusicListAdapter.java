/*
 * Supplies a RecyclerView with one MusicItemView row per Track for the deck given by deckIndex.
 * Rows are created empty in onCreateViewHolder; onBindViewHolder inflates deck_music_layout, fills
 * title and formatted duration, colours the title by row parity, wires taps to
 * MusicItemView.onDeckSelected with listener, deckIndex, the track and its position, and adds the
 * layout into the row. Since getItemViewType returns the position, a holder is only reused for the
 * same position.
 */
package app.player.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.deck.MediaScanner;
import app.model.Track;
import app.ui.MusicItemView;

import com.pelvatro.superhdmediaplayerediting.R;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Track> items;
    public int deckIndex;
    public ItemClickListener listener;

    // View Holder
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public MusicItemView deckView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            deckView = (MusicItemView) itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MusicItemView row = new MusicItemView(context);
        // Row height is a fixed 50 pixels, since RecyclerView.LayoutParams takes raw pixel sizes.
        row.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                50
        ));
        return new MusicViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        // Both the track and itemPosition come from getAdapterPosition, not the position argument.
        Track item = items.get(viewHolder.getAdapterPosition());
        MusicItemView deckView = viewHolder.deckView;
        int itemPosition = viewHolder.getAdapterPosition();
        LayoutInflater inflater = (LayoutInflater) deckView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater service, the row is left unbound.
        if (inflater != null) {
            deckView.setDeckMusic(item);
            View view = inflater.inflate(R.layout.deck_music_layout, null);
            // titleView and durationView on the row are replaced by the views of this newly
            // inflated layout.
            deckView.titleView = view.findViewById(R.id.music_title);
            deckView.durationView = view.findViewById(R.id.music_duration);
            deckView.titleView.setText(item.title);
            deckView.durationView.setText(MediaScanner.formatTime(item.duration));
            // The click handler captures item and position as they were at bind time.
            view.findViewById(R.id.grid_root).setOnClickListener(
                    v -> MusicItemView.onDeckSelected(listener, deckIndex, item, itemPosition, v));
            LinearLayout layout = view.findViewById(R.id.grid_root);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int parity = itemPosition % 2;
            TextView titleView = deckView.titleView;
            Resources resources;
            int colorId;
            // alternate the title colour between even and odd rows
            if (parity == 0) {
                resources = deckView.context.getResources();
                colorId = R.color.music_list_text_color;
            } else {
                resources = deckView.context.getResources();
                colorId = R.color.music_list_text_color2;
            }
            titleView.setTextColor(resources.getColor(colorId));
            layout.setLayoutParams(params);
            // Each bind appends a new layout to the row, at full width and content height.
            deckView.addView(layout);
        }
    }

    public MusicListAdapter(
            Context context,
            List<Track> dataList,
            int deckIndex,
            ItemClickListener listener
    ) {
        this.context = context;
        this.items = dataList;
        this.deckIndex = deckIndex;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        // A null items list reports zero rows instead of throwing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
