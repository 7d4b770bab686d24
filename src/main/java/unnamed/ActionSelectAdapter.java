/*
 * Shows nine localized action labels as a single-choice radio list in a RecyclerView. The initial
 * choice is read from PreferenceStore under preferenceKey, defaulting to index 0. Tapping a row
 * reports the new and previous index to the listener, moves selectedIndex and rebinds every row.
 * The choice is written back only when saveSelection is called, so a caller that never calls it
 * leaves the stored value unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerix.ioscenter.navibar.R;

public class ActionSelectAdapter extends RecyclerView.Adapter<ActionSelectAdapter.ActionViewHolder> {

    public Context context;
    public PreferenceStore preferenceStore;
    public String[] actionNames;
    public String preferenceKey;
    public int selectedIndex;
    public ActionItemListener listener;

    public ActionSelectAdapter(Context context, String preferenceKey, ActionItemListener listener) {
        this.context = context;
        this.preferenceKey = preferenceKey;
        preferenceStore = new PreferenceStore(context);
        // If the stored index is above 8, no row is shown as checked until the user taps one.
        selectedIndex = preferenceStore.getInt(this.preferenceKey, 0);
        this.listener = listener;
        // The array order defines the indices that are stored and passed to the listener;
        // reordering or inserting entries changes what previously saved values mean.
        actionNames = new String[]{
                context.getResources().getString(R.string.action_none),
                context.getResources().getString(R.string.action_back),
                context.getResources().getString(R.string.action_home),
                context.getResources().getString(R.string.action_recent),
                context.getResources().getString(R.string.action_lock_screen),
                context.getResources().getString(R.string.action_quick_settings),
                context.getResources().getString(R.string.action_power_dialog),
                context.getResources().getString(R.string.action_notification),
                context.getResources().getString(R.string.action_take_screen_shot)
        };
    }

    @Override
    public void onBindViewHolder(final ActionViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        // Indices 4 and 8 are the lock-screen and screenshot entries in actionNames, and they are
        // hidden below API 28. The else branch is needed because holders are recycled and may
        // still be GONE from an earlier position.
        if ((position == 4 || position == 8) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(actionNames[position]);
        // Both states are set explicitly, since a recycled holder keeps the checked state of the
        // row it last showed.
        if (selectedIndex == position)
            holder.radioButton.setChecked(true);
        else holder.radioButton.setChecked(false);

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The listener runs before the update, so it sees the old selection; with
                        // row 2 selected, tapping row 5 calls onActionSelected(5, 2).
                        if (listener != null) listener.onActionSelected(position, selectedIndex);
                        selectedIndex = position;
                        // A full rebind is used so the previously checked row is also redrawn
                        // unchecked.
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public ActionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view =
                LayoutInflater.from(context).inflate(R.layout.item_select_action, parent, false);
        return new ActionViewHolder(view);
    }

    /**
     * Persists the current selection; until this is called, taps change only the in-memory index.
     */
    public void saveSelection(){
        preferenceStore.putInt(preferenceKey, selectedIndex);
    }

    @Override
    public int getItemCount() {
        return actionNames.length;
    }

    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView nameView;

        public ActionViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_button_select);
            nameView = itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Receives the tapped position first and the selection it replaces second.
     */
    public interface ActionItemListener{
        void onActionSelected(int selectedIndex, int previousIndex);
    }
}
