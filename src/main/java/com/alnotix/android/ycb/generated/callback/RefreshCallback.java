package com.alnotix.android.ycb.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener of a binding: hands the refresh to the binding with the id of the
 * expression it came from.
 */
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    final Listener listener;
    final int sourceId;

    public RefreshCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        listener.onRefresh(sourceId);
    }

    public interface Listener {
        void onRefresh(int sourceId);
    }
}
