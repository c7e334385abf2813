/*
 * Shows the logged-in user's messages and keeps the unread count on the main screen's tab badge.
 * startPolling fetches once and, while the user is logged in, repeats every POLL_INTERVAL
 * milliseconds through a Handler. Each response replaces the shared messages list that the inner
 * adapter reads, then updates the empty notice and the badge. When the user is logged out, a
 * refresh clears the list and sets the badge to zero. onDestroy cancels the pending repeat.
 */
package com.garnoren.recruitment.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.Base.BaseFragment;
import com.garnoren.recruitment.Model.MessageModel;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.NetworkRequests;
import com.garnoren.recruitment.http.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页：登录用户的消息列表，未读数显示在底部标签上
 */
public class MessageFragment extends BaseFragment {
    /**
     * Sent as the method parameter of the request.
     */
    public static final String MESSAGE_METHOD = "getUserMessage";
    /**
     * 登录期间每隔一分钟刷新一次
     */
    public static final long POLL_INTERVAL = 60 * 1000;

    private RecyclerView message_rv;
    private TextView empty_tv;
    /**
     * The inner adapter reads this list directly, so it should change only through showMessages,
     * which notifies the adapter.
     */
    private final List<MessageModel.DataBean> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Handler handler = new Handler();
    /**
     * Re-posts itself only while the user is logged in, so after logout the chain stops at the
     * next tick without a separate cancel.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (AppHelper.isLoggedIn()) {
                refreshNow();
                // Scheduled after refreshNow returns, whatever the response, so a failed request
                // does not stop the chain.
                handler.postDelayed(this, POLL_INTERVAL);
            }
        }
    };

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        message_rv = view.findViewById(R.id.message_rv);
        empty_tv = view.findViewById(R.id.empty_tv);
        message_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        message_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        startPolling();
    }

    /**
     * 立即刷新，并在登录期间定时刷新
     */
    public void startPolling() {
        // Removing any pending run first stops repeated calls from starting a second chain, which
        // would double the request rate.
        handler.removeCallbacks(poll);
        if (AppHelper.isLoggedIn()) {
            poll.run();
        } else {
            // When logged out, this only clears the list and the badge.
            refreshNow();
        }
    }

    /**
     * 刷新一次；未登录时清空列表和未读数
     */
    public void refreshNow() {
        if (!AppHelper.isLoggedIn()) {
            showMessages(new ArrayList<MessageModel.DataBean>());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("method", MESSAGE_METHOD);
        // The value stored under UserToken is sent as userId; when that key is absent, an empty
        // string is sent.
        params.put("userId", PrefsUtils.getString(context, "UserToken"));
        NetworkRequests.sendGet(0, "http://api.recruit.example/Main/api/User/Ajax.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(int index, String response) {
                // A missing data array becomes an empty list, which shows the empty notice and a
                // zero badge.
                MessageModel model = JSON.parseObject(response, MessageModel.class);
                showMessages(model.getData() == null ? new ArrayList<MessageModel.DataBean>() : model.getData());
            }

            // On failure, the current list and badge stay as they were.
            @Override
            public void onFailure(int index, String error, String response) {
            }
        });
    }

    private void showMessages(List<MessageModel.DataBean> data) {
        // Cleared and refilled rather than reassigned, because the adapter reads this same list
        // object.
        messages.clear();
        messages.addAll(data);
        int unread = 0;
        for (MessageModel.DataBean message : messages) {
            // Example: three messages with is_read 0, 1 and 0 give a badge of 2; any value other
            // than 0 counts as read.
            if (message.getIs_read() == 0) {
                unread++;
            }
        }
        // Skips the view work when refreshNow runs before initView has found the views.
        if (message_rv != null) {
            adapter.notifyDataSetChanged();
            empty_tv.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // This is false when the fragment is detached and getActivity returns null, so the badge
        // update is skipped then.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMessageBadge(unread);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the Handler would keep running the poll after the fragment is gone.
        handler.removeCallbacks(poll);
    }

    /**
     * Non-static so it can read the fragment's messages list; it holds no data of its own.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MessageModel.DataBean message = messages.get(position);
            holder.title.setText(message.getTitle());
            // The detail line of the shared row layout shows the message time.
            holder.time.setText(message.getAdd_time());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title, time;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_tv);
                time = itemView.findViewById(R.id.detail_tv);
            }
        }
    }
}
