/*
 * Adapter that shows one person_card_item row per entry in the list. The list is used only for the
 * row count; no entry's text is bound. Binding attaches a click listener to each row's TextView
 * that shows a short toast through the stored context.
 */
package com.honeywell.cardiagnose.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.honeywell.cardiagnose.R;

import java.util.List;

public class PersonViewAdapter extends RecyclerView.Adapter<PersonViewAdapter.PersonViewHolder> {

    final static int WEATHER = 0;
    final static int CAR_INFO = 1;
    final static int DECTION = 2;
    final static int TIRE_INFO = 3;
    final static int OTHER = 4;
    private Context mContext;
    

    List<String> contents;
    
    public PersonViewAdapter(Context ctx,List<String> list) {
        this.contents = list;
        // The context is kept for the toast shown on click.
        mContext = ctx;
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_card_item, parent, false);

        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int position) {
        
        // A new listener is set on every bind, replacing the one left by any earlier position that
        // used this recycled holder.
        holder.vItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,"OnClick",Toast.LENGTH_SHORT).show();
            }
        });
            
    }
    /**
     * Always 0, so every row uses the same holder type.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    
    public class PersonViewHolder extends RecyclerView.ViewHolder {
        private TextView vItemName;

        public PersonViewHolder(View view) {
            super(view);
            // The row's TextView is looked up once here and reused on each bind.
            vItemName = (TextView) view.findViewById(R.id.my_device);
        }
    }
}
