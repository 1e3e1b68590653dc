/*
 * Shows measurement-type cards, each with a status badge derived from a warning level and an icon
 * with selected and unselected variants. Tapping a card sends its type name to the Home listener
 * and makes it the selected entry. The selection flag lives on the HomeType objects in listData.
 * The click handler rewrites those flags and redraws everything, and bind reads the flags back to
 * choose each icon.
 */
package com.ixnevex.mobile.healthuser.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.HomeType;
import com.ixnevex.mobile.healthuser.inf.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemListener.Home itemListener;
    private Context mContext;
    /**
     * Shared by the adapter and every holder's click handler; setData replaces it, and a null list
     * gives zero rows.
     */
    private List<HomeType> listData = new ArrayList<>();
    private Gson gson = new Gson();

    public HomeTypeAdapter(Context context, ItemListener.Home itemListener) {
        this.itemListener = itemListener;
        this.mContext = context;
    }

    public void setData(List<HomeType> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type, parent, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeType mediaItem = listData.get(position);
        ((ViewHolder) holder).bind(mediaItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only one card type exists, so every holder comes from item_home_type.
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView disease_name;
        private ImageView disease_bg_img;
        private TextView disease_state;
        private RelativeLayout disease_type_rl;
        private ImageView news_image1, news_view_iv;
        private TextView news_publish_user, news_view_number;
        private ItemListener.Home itemClick;

        ViewHolder(final View itemView, ItemListener.Home listener) {
            super(itemView);
            disease_name = itemView.findViewById(R.id.disease_name);
            disease_state = itemView.findViewById(R.id.disease_state);
            disease_bg_img = itemView.findViewById(R.id.disease_bg_img);
            disease_type_rl = itemView.findViewById(R.id.disease_type_rl);

            itemClick = listener;
        }

        void bind(final HomeType mediaItem) {
            disease_name.setText(mediaItem.getTypeName());
            // The warning level picks the badge text and background. A level of 3 gives "危急" with
            // corner_danger_bg, and 2 gives "异常" with corner_unnormal_bg. Any other value, such as
            // 0, 1 or 4, falls through to "正常" with corner_normal_bg.
            if (mediaItem.getWarningLevel() == 3) {
                disease_state.setText("危急");
                disease_state.setBackground(mContext.getDrawable(R.drawable.corner_danger_bg));
            } else if (mediaItem.getWarningLevel() == 2) {
                disease_state.setText("异常");
                disease_state.setBackground(mContext.getDrawable(R.drawable.corner_unnormal_bg));
            } else {
                disease_state.setText("正常");
                disease_state.setBackground(mContext.getDrawable(R.drawable.corner_normal_bg));
            }

            // The icon is chosen by exact string match of the type name against five fixed names,
            // using the _yes variant when the entry is selected. A name outside these five leaves
            // the image view untouched, so a recycled holder keeps whatever icon it showed before.
            if (mediaItem.isSelected()) {
                if (mediaItem.getTypeName().equals("心率")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_heart_rate_yes);
                } else if (mediaItem.getTypeName().equals("血糖")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_blood_sugar_yes);
                } else if (mediaItem.getTypeName().equals("血压")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_blood_pressure_yes);
                } else if (mediaItem.getTypeName().equals("体温")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_temperature_yes);
                } else if (mediaItem.getTypeName().equals("血氧")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_oxygen_yes);
                }


            } else {
                if (mediaItem.getTypeName().equals("心率")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_heart_rate);
                } else if (mediaItem.getTypeName().equals("血糖")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_blood_sugar);
                } else if (mediaItem.getTypeName().equals("血压")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_blood_pressure);
                } else if (mediaItem.getTypeName().equals("体温")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_temperature);
                } else if (mediaItem.getTypeName().equals("血氧")) {
                    disease_bg_img.setImageResource(R.mipmap.ic_oxygen);
                }
            }

            // On tap, the listener is told first. Then every entry whose name equals the tapped
            // one is set selected and all others are cleared. For example, with entries 心率, 血糖 and
            // 血压, tapping 血糖 leaves the flags false, true, false. Entries sharing a name all
            // become selected together.
            disease_type_rl.setOnClickListener(v -> {
                itemListener.clickType(mediaItem.getTypeName());
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTypeName().equals(mediaItem.getTypeName())) {
                        listData.get(i).setSelected(true);
                    } else {
                        listData.get(i).setSelected(false);
                    }
                }
                // A full redraw is used because both the newly selected card and the previously
                // selected one change icon, and the old position is not tracked.
                notifyDataSetChanged();
            });

        }
    }


}
