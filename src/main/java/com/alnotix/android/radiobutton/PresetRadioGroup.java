package com.alnotix.android.radiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;

import com.alnotix.android.ycb.R;

import java.util.HashMap;

/**
 * A group of {@link PresetCheckable} views.
 * <p>
 * A new id is automatically generated if a child view has no id.
 *
 */
public class PresetRadioGroup extends LinearLayout {
	// holds the checked id; the selection is empty by default
	private int checkedId = View.NO_ID;
	// notified when the checked child changes
	private OnCheckedChangeListener onCheckedChangeListener;
	// when true, checkedListener discards events
	private boolean ignoreCheckChange = false;
	// a map by id to views
	private HashMap<Integer, View> childViews = new HashMap<>();

	// Listener interface
	// ======
	public interface OnCheckedChangeListener {
		void onCheckedChanged(View group, View checkedView, boolean checked, final int checkedId);
	}

	/**
	 * Enforces single selection: when a child becomes checked, the previous one is unchecked with
	 * the forwarder muted, so that the uncheck is not treated as a new selection.
	 */
	private class CheckedChangeForwarder implements PresetCheckable.OnCheckChangeListener {
		@Override
		public void onChecked(View child, boolean checked) {
			// prevents from infinite recursion
			if (ignoreCheckChange) {
				return;
			}
			if (!checked) {
				if (child.getId() == checkedId) {
					checkedId = View.NO_ID;
				}
				return;
			}
			ignoreCheckChange = true;
			// The previous checkedId must be cleared before dispatch, because dispatch overwrites
			// checkedId.
			if (checkedId != View.NO_ID) {
				setChildChecked(checkedId, false);
			}
			ignoreCheckChange = false;
			int id = child.getId();
			dispatchCheckedChange(id, true);
		}
	}

	private CheckedChangeForwarder checkedListener;

	private void readAttributes(AttributeSet attrs) {
		TypedArray preference = getContext().obtainStyledAttributes(attrs, R.styleable.PresetRadioGroup, 0, 0);
		try {
			// The initially checked child's id from XML, applied in onFinishInflate once the
			// children exist.
			this.checkedId = preference.getResourceId(0, View.NO_ID);
		} finally {
			preference.recycle();
		}
	}

	private void dispatchCheckedChange(@IdRes int id, boolean checked) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, childViews.get(id), checked, checkedId);
		}
	}

	/**
	 * Looks the child up lazily through findViewById, caching it, so ids of views added before the
	 * listener was installed still resolve.
	 */
	private void setChildChecked(int id, boolean checked) {
		View checkView = childViews.get(id);
		if (checkView == null) {
			checkView = findViewById(id);
			if (checkView != null) {
				childViews.put(id, checkView);
			}
		}
		if (checkView != null && checkView instanceof PresetCheckable) {
			PresetCheckable button = (PresetCheckable) checkView;
			button.setChecked(checked);
		}
	}

	// Hierarchy change handler
	// =====
	private class HierarchyChangeDelegate implements ViewGroup.OnHierarchyChangeListener {
		private ViewGroup.OnHierarchyChangeListener delegate;

		@Override
		public void onChildViewAdded(View parent, View child) {
			if (parent == PresetRadioGroup.this && child instanceof PresetCheckable) {
				int id = child.getId();
				// generates an id if it's missing
				if (id == View.NO_ID) {
					id = ViewIdGenerator.generateId();
					child.setId(id);
				}
				((PresetCheckable) child).addCheckListener(checkedListener);
				childViews.put(id, child);
			}

			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == PresetRadioGroup.this && child instanceof PresetCheckable) {
				((PresetCheckable) child).removeCheckListener(checkedListener);
			}
			// The id is removed for any child, including ones that are not checkable, which is
			// harmless when the id was never mapped.
			childViews.remove(child.getId());
			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}

	private HierarchyChangeDelegate hierarchyListener;

	private void initListeners() {
		checkedListener = new CheckedChangeForwarder();
		hierarchyListener = new HierarchyChangeDelegate();
		// Calls super because the override below only stores the caller's listener as a delegate.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	/**
	 * {@inheritDoc}
	 */
	public PresetRadioGroup(Context context) {
		super(context);
		initListeners();
	}

	/**
	 * {@inheritDoc}
	 */
	public PresetRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initListeners();
	}

	/**
	 * {@inheritDoc}
	 */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public PresetRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initListeners();
	}

	/**
	 * {@inheritDoc}
	 */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PresetRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(attrs);
		initListeners();
	}

	/**
	 * <p>Sets the selection to the radio button whose identifier is passed in
	 * parameter. Using -1 as the selection identifier clears the selection;
	 * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
	 *
	 * @param id the unique id of the radio button to select in this group
	 *
	 */
	public void check(@IdRes int id) {
		// don't even bother
		if (id != -1 && (id == checkedId)) {
			return;
		}

		if (checkedId != -1) {
			setChildChecked(checkedId, false);
		}

		if (id != -1) {
			setChildChecked(id, true);
		}

		// The listener receives checked=true even when clearing, with id -1 and a null view.
		dispatchCheckedChange(id, true);
	}

	/**
	 * Clear the selection. When the selection is cleared, none of the radio buttons
	 * in this group are selected.
	 */
	public void clearCheck() {
		check(View.NO_ID);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		boolean checkable = child instanceof PresetCheckable;
		if (checkable) {
			PresetCheckable checkableButton = (PresetCheckable) child;
			// A child inflated already checked takes over the selection before it is attached.
			if (checkableButton.isChecked()) {
				ignoreCheckChange = true;
				if (checkedId != View.NO_ID) {
					setChildChecked(checkedId, false);
				}
				ignoreCheckChange = false;
				int id = child.getId();
				if (id == View.NO_ID) {
					id = ViewIdGenerator.generateId();
					child.setId(id);
				}
				childViews.put(id, child);
				dispatchCheckedChange(id, true);
			}
		}
		super.addView(child, index, params);
	}

	@Override
	public RadioGroupLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RadioGroupLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RadioGroupLayoutParams;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (checkedId != View.NO_ID) {
			ignoreCheckChange = true;
			setChildChecked(checkedId, true);
			ignoreCheckChange = false;
			dispatchCheckedChange(checkedId, true);
		}
	}

	// Getters & setters
	// -----
	/**
	 * Gets the checked change listener.
	 */
	public OnCheckedChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	/**
	 * <p>Register a callback to be invoked when the checked radio button
	 * changes in this group.</p>
	 *
	 * @param onCheckedChangeListener the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// The internal listener stays installed, and outside listeners are chained behind it.
		hierarchyListener.delegate = listener;
	}

	/**
	 * <p>This set of layout parameters defaults the width and the height
	 * of the children to {@link #WRAP_CONTENT} when they are not specified in
	 * the XML file. Otherwise, this class use the values read from the
	 * layout XML file.</p>
	 *
	 */
	public static class RadioGroupLayoutParams extends LinearLayout.LayoutParams {

		public RadioGroupLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public RadioGroupLayoutParams(int w, int h) {
			super(w, h);
		}

		public RadioGroupLayoutParams(int w, int h, float initWeight) {
			super(w, h, initWeight);
		}

		public RadioGroupLayoutParams(ViewGroup.LayoutParams p) {
			super(p);
		}

		public RadioGroupLayoutParams(MarginLayoutParams source) {
			super(source);
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}
}
