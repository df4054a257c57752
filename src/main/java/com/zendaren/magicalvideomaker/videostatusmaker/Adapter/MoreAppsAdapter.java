/*
 * Lists other apps, each row with a logo and a name from applist. Tapping a row opens that entry's
 * URL through an ACTION_VIEW intent started from the adapter's context. The list is public and
 * held by reference, so any change made to it outside shows after the next redraw.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Model.MoreAppClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.util.List;

import unnamed.ha;

public class MoreAppsAdapter extends RecyclerView.a<MoreAppsAdapter.MyViewHolder> {
    Context context;
    public List<MoreAppClass> applist;

    class MyViewHolder extends RecyclerView.x {
        ImageView imgIcon;
        TextView txtName;

        MyViewHolder(View view) {
            super(view);
            this.imgIcon = view.findViewById(R.id.imgIcon);
            this.txtName = view.findViewById(R.id.txtName);
        }
    }

    public MoreAppsAdapter(Context context, List<MoreAppClass> applist) {
        this.context = context;
        this.applist = applist;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_morepp, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ha.b(this.context).a(this.applist.get(position).getLogo()).a(holder.imgIcon);
        holder.txtName.setText(this.applist.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Context adapterContext = MoreAppsAdapter.this.context;
                // The position is the one captured when the row was bound. If no installed app can
                // handle the parsed URI, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MoreAppsAdapter.this.applist.get(position).getUrl()));
                adapterContext.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        // applist must be non-null, since its size is read directly.
        return this.applist.size();
    }
}
