/*
 * RecyclerView that hands its screen space to an empty view or an error view. A data observer on
 * the adapter, showError and clearError, the two view setters and setVisibility each rerun
 * updateErrorView and/or updateEmptyState. These set the visibility of the list and both views
 * from the item count, the error flag and the visibility callers asked for.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleEmptyView extends RecyclerView {

	private View emptyView;
	private View errorView;
	private boolean errorShown;
	/**
	 * The visibility callers asked for; updateEmptyState toggles the list through
	 * super.setVisibility, which leaves this value alone.
	 */
	private int visibilityState;

	private boolean isErrorShown() {
		// An error counts only while an error view is attached.
		return errorView != null && errorShown;
	}

	// Shows the empty view instead of the list when the adapter has no items
	private void updateEmptyState() {
		if (emptyView == null || getAdapter() == null) {
			return;
		}

		boolean isEmpty = getAdapter().getItemCount() == 0;

		emptyView.setVisibility((isEmpty && !isErrorShown() && visibilityState == VISIBLE) ? VISIBLE : GONE);
		// Example: 0 items, no error and a requested VISIBLE give a shown empty view and a GONE
		// list; after showError with an error view set, both are GONE and only the error view
		// shows.
		super.setVisibility((isEmpty || isErrorShown() || visibilityState != VISIBLE) ? GONE : VISIBLE);
	}

	private void updateErrorView() {
		if (errorView != null) {
			errorView.setVisibility((isErrorShown() && visibilityState == VISIBLE) ? VISIBLE : GONE);
		}
	}

	public void clearError() {
		this.errorShown = false;
		updateErrorView();
		updateEmptyState();
	}

	public void showError() {
		this.errorShown = true;
		updateErrorView();
		updateEmptyState();
	}

	/**
	 * Only count-changing events are handled; item changes and moves keep the count, so they
	 * cannot change the empty state.
	 */
	private final RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserver() {

		@Override
		public void onChanged() {
			updateEmptyState();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyState();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyState();
		}
	};

	public RecycleEmptyView(Context context) {
		super(context);
		this.visibilityState = this.getVisibility();
	}

	public RecycleEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.visibilityState = this.getVisibility();
	}

	public RecycleEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.visibilityState = this.getVisibility();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (getAdapter() != null) {
			getAdapter().unregisterAdapterDataObserver(dataObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
		updateEmptyState();
	}

	public void setEmptyView(View view) {
		this.emptyView = view;
		updateEmptyState();
	}

	public void setErrorView(View view) {
		this.errorView = view;
		updateErrorView();
		updateEmptyState();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		this.visibilityState = visibility;
		updateErrorView();
		updateEmptyState();
	}

}
