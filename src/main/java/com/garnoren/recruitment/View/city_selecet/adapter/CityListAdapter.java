/*
 * Binds a mixed city list: a located row whose text follows a locate state, a hot-city row drawn
 * as a nested three-column grid, and plain city rows. Clicks go to an OnCityClickListener, which
 * is also asked to start locating. A location change redraws row 0 only while that row is at the
 * top; otherwise the change waits in stateChanged until onScrollIdle. The optional layout manager
 * drives both that check and scrollToSection.
 */
package com.garnoren.recruitment.View.city_selecet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.View.city_selecet.model.CityItem;
import com.garnoren.recruitment.View.city_selecet.model.HotCityItem;
import com.garnoren.recruitment.View.city_selecet.model.LocatedCityItem;

import java.util.List;

/**
 * 城市列表：第 0 行定位城市，第 1 行热门城市宫格，其后是全部城市
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 定位状态：定位中、成功、失败
     */
    public static final int LOCATING = 123;
    /**
     * These codes are only compared for equality; in bindText any state other than SUCCESS or
     * FAILURE shows as locating.
     */
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
    private static final int TYPE_LOCATED = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_CITY = 2;

    private final Context context;
    private List<CityItem> data;
    private final List<HotCityItem> hotCities;
    private int locateState;
    private boolean autoLocate;
    /**
     * Set when row 0 needs a redraw that has not been sent yet; cleared once notifyItemChanged(0)
     * is issued.
     */
    private boolean stateChanged;
    private OnCityClickListener listener;
    /**
     * Optional; without it refreshes are never deferred and scrollToSection does nothing.
     */
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<CityItem> data, List<HotCityItem> hotCities, int locateState) {
        this.context = context;
        this.data = data;
        this.hotCities = hotCities;
        this.locateState = locateState;
    }

    /**
     * 为 true 时，列表显示出来仍在定位中则请求定位
     */
    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void updateData(List<CityItem> data) {
        // The list is kept by reference and edited in place below. SectionItemDecoration holds its
        // own reference, so it needs setData with the same list.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 定位结果：成功时换上定位到的城市；定位行不在屏幕上时等滚动停下再刷新
     */
    public void updateLocatedCity(LocatedCityItem location, int state) {
        // Row 0 is swapped only when it already holds a located item. A null location still
        // records the new state; e.g. FAILURE with null keeps the old item but shows the retry
        // text.
        if (location != null && !data.isEmpty() && data.get(0) instanceof LocatedCityItem) {
            data.remove(0);
            data.add(0, location);
        }
        locateState = state;
        stateChanged = true;
        refreshLocatedRow();
    }

    public void updateLocatedCityName(String name) {
        // Renames the existing located item in place; null or empty names are ignored and leave
        // nothing pending.
        if (name != null && !name.isEmpty() && !data.isEmpty() && data.get(0) instanceof LocatedCityItem) {
            data.get(0).setName(name);
            stateChanged = true;
            refreshLocatedRow();
        }
    }

    public void onScrollIdle() {
        refreshLocatedRow();
    }

    private void refreshLocatedRow() {
        // Row 0 is refreshed only while it is the first visible item, or always when there is no
        // layout manager; a change made while scrolled away stays pending.
        if (stateChanged && (layoutManager == null || layoutManager.findFirstVisibleItemPosition() == 0)) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    /**
     * 滚动到索引对应分组的第一项
     */
    public void scrollToSection(String index) {
        if (layoutManager == null || index == null || data == null) {
            return;
        }
        // Returns at the first item whose section matches, which is the start of the group when
        // data is sorted by section. An index with no items leaves the scroll where it is.
        for (int i = 0; i < data.size(); i++) {
            if (index.equals(data.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        CityItem item = data.get(position);
        if (item instanceof LocatedCityItem) {
            return TYPE_LOCATED;
        }
        // Only a hot item in row 0 or 1 becomes the grid; hot items further down render as plain
        // text rows, and the located row also uses a text holder.
        return item instanceof HotCityItem && position < 2 ? TYPE_HOT : TYPE_CITY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT) {
            // The grid is built in code rather than inflated; its cells come from hotCities, not
            // from data.
            RecyclerView grid = new RecyclerView(context);
            grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            grid.setLayoutManager(new GridLayoutManager(context, 3));
            return new RecyclerView.ViewHolder(grid) {
            };
        }
        return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
    }

    /**
     * Text rows bind from data, while the grid row gets a new HotCityAdapter on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            bindText((TextHolder) holder, position);
        } else {
            ((RecyclerView) holder.itemView).setAdapter(new HotCityAdapter());
        }
    }

    private void bindText(TextHolder holder, final int position) {
        final CityItem city = data.get(position);
        holder.text.setGravity(Gravity.CENTER_VERTICAL);
        if (city instanceof LocatedCityItem) {
            if (locateState == SUCCESS) {
                holder.text.setText(city.getName());
            } else if (locateState == FAILURE) {
                holder.text.setText("定位失败，点击重试");
            } else {
                holder.text.setText("正在定位...");
                // autoLocate works once: it is cleared before the call, so later rebinds of the
                // locating row do not start locating again.
                if (autoLocate && listener != null) {
                    autoLocate = false;
                    listener.startLocation();
                }
            }
        } else {
            holder.text.setText(city.getName());
        }
        // The handler captures the item and the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Tapping the located row retries only after FAILURE, and it switches to LOCATING
                // and redraws row 0 before asking. Taps while locating are ignored; after SUCCESS
                // the row acts as a normal city pick.
                if (city instanceof LocatedCityItem && locateState != SUCCESS) {
                    if (locateState == FAILURE) {
                        locateState = LOCATING;
                        notifyItemChanged(0);
                        listener.startLocation();
                    }
                } else {
                    listener.onCityClick(position, city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_tv);
        }
    }

    private class HotCityAdapter extends RecyclerView.Adapter<TextHolder> {
        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, final int position) {
            // position is the index in hotCities, and that index is what onCityClick receives.
            final HotCityItem city = hotCities.get(position);
            holder.text.setText(city.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClick(position, city);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotCities.size();
        }
    }
}
