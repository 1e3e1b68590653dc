/*
 * Shows a list of devices as cards, each with a picture loaded by Glide, a name, an intro text and
 * an action button. addList replaces the whole list and redraws it. onBindViewHolder fills a card
 * and wires its button to the Feature that FeatureManger.INSTANCE returns for that device.
 * Pressing the button starts a check when that feature reports the device connected, and asks the
 * feature to connect otherwise.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.DeviceInfo;
import com.ixnevex.mobile.healthuser.device.core.Feature;
import com.ixnevex.mobile.healthuser.device.core.FeatureManger;

import java.util.ArrayList;
import java.util.List;

public class DeviceJavaAdapter extends RecyclerView.Adapter<DeviceJavaAdapter.DeviceViewHolder> {

    /**
     * The adapter owns this list, and callers change it only through addList, so the item count
     * and the bound items always come from the same list.
     */
    private List<DeviceInfo> list = new ArrayList<>();

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_java_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DeviceInfo info = list.get(position);
        if (info != null) {
            // The picture base comes from the system property healthuser.pic.url, with a fixed
            // host as the fallback. device_pic is appended with no separator, so the picture path
            // has to supply the leading slash that the base lacks.
            String url = System.getProperty("healthuser.pic.url", "http://203.0.113.10:8090");
            Glide.with(holder.itemView.getContext()).load(url + info.getDevice_pic()).into(holder.img);
            holder.brand_name.setText(info.getDevice_name());
            holder.type_name.setText(info.getIntro());
            // Every bound card shows the same connected label, whatever the device's real state.
            holder.connect_state.setText("已连接");
            if (info.getIntro().equals("穿戴设备")) {
                holder.tv_connect.setText("立即查看");
            } else {
                holder.tv_connect.setText("立即检测");
            }
        }

        // The listener is set again on every bind, replacing the previous one, so a recycled card
        // acts on the device now bound to it. The connection state is checked when the button is
        // clicked, not when the card is bound.
        holder.tv_connect.setOnClickListener(v -> {
            Feature feature = FeatureManger.INSTANCE.get(info);
            if (feature.isConnect(holder.itemView.getContext(), info)) {
                feature.startCheck(holder.itemView.getContext(), info);
            } else {
                feature.connect(holder.itemView.getContext(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the contents rather than appending. The passed list is copied into the adapter's
     * own list and every row is redrawn.
     */
    public void addList(List<DeviceInfo> newList) {
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView brand_name;
        TextView type_name;
        TextView connect_state;
        TextView tv_connect;

        public DeviceViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            brand_name = itemView.findViewById(R.id.brand_name);
            type_name = itemView.findViewById(R.id.type_name);
            connect_state = itemView.findViewById(R.id.connect_state);
            tv_connect = itemView.findViewById(R.id.tv_connect);
        }
    }
}
