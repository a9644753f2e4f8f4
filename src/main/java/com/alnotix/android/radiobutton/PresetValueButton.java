package com.alnotix.android.radiobutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alnotix.android.ycb.R;

import java.util.ArrayList;

/**
 * A convenient button for displaying preset value.
 *
 */
public class PresetValueButton extends RelativeLayout implements PresetCheckable {
	/**
	 * A color value of 0 (transparent) is treated as "unset": bindValue and the checked and
	 * unchecked styles then leave the text color as it is.
	 */
	public static final int NONE = 0;

	private Drawable normalBackground;
	private TextView valueText;
	private ArrayList<PresetCheckable.OnCheckChangeListener> checkListeners = new ArrayList<>();

	private String value;
	private boolean checked;
	private int uncheckedTextColor;
	private int checkedTextColor;

	private View.OnClickListener clickListener;
	private View.OnTouchListener touchListener;

	/**
	 * {@inheritDoc}
	 */
	public PresetValueButton(Context context) {
		super(context);
		initView();
	}

	private final class ButtonTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onPressDown(event);
				break;
			case MotionEvent.ACTION_UP:
				// There is no break: with no further cases this is fine, but a case added below
				// would fall through. ACTION_CANCEL does not fire a click.
				onPressUp(event);
			}
			if (touchListener != null) {
				touchListener.onTouch(v, event);
			}
			// Always consumes the event, so the view's own click handling never runs, and clicks
			// come only from onPressUp.
			return true;
		}
	}

	/**
	 * Called when the button is pressed.
	 *
	 * @param event
	 */
	private void onPressDown(MotionEvent event) {
		// Pressing only checks the button. Unchecking is left to the group, so a second press on a
		// checked button does nothing.
		setChecked(true);
	}

	/**
	 * Called when the press button is released.
	 *
	 * @param event
	 */
	private void onPressUp(MotionEvent event) {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray preference = getContext().obtainStyledAttributes(attrs, R.styleable.PresetValueButton, 0, 0);
		Resources res = getContext().getResources();
		try {
			value = preference.getString(1);
			uncheckedTextColor = preference.getColor(2, Color.WHITE);
			// Index order follows the styleable's attribute order (alphabetical), not the order of
			// the reads.
			checkedTextColor = preference.getColor(0, res.getColor(R.color.primary));
		} finally {
			preference.recycle();
		}
	}

	private void initView() {
		inflateView();
		bindValue();
		installTouchListener();
	}

	@Override
	public void addCheckListener(PresetCheckable.OnCheckChangeListener listener) {
		checkListeners.add(listener);
	}

	@Override
	public void removeCheckListener(PresetCheckable.OnCheckChangeListener listener) {
		checkListeners.remove(listener);
	}

	/*
	 * Template methods for sub class's specialization
	 * ---------------------------------------------------
	 */
	/**
	 * Applies a text view's value.
	 *
	 */
	protected void bindValue() {
		if (uncheckedTextColor != NONE) {
			valueText.setTextColor(uncheckedTextColor);
		}
		valueText.setText(value);
	}

	/**
	 * Inflates the views and retrieves view references.
	 *
	 */
	protected void inflateView() {
		LayoutInflater.from(getContext()).inflate(R.layout.custom_preset_button, this, true);
		valueText = findViewById(R.id.text_view_value);
		// Captured after inflation, so that the unchecked style can restore the original
		// background.
		normalBackground = getBackground();
	}

	/**
	 * @return the touchListener
	 */
	public View.OnTouchListener getOnTouchListener() {
		return touchListener;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/*
	 * Checkable interface implementation
	 * ---------------------------------------------------
	 */
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * Called when the button is in the checked state.
	 *
	 */
	public void applyCheckedStyle() {
		setBackgroundResource(R.drawable.background_shape_preset_button_pressed);
		if (checkedTextColor != NONE) {
			valueText.setTextColor(checkedTextColor);
		}
	}

	/**
	 * Install the internal touch listener for handling press event programmatically.
	 *
	 */
	protected void installTouchListener() {
		// Super is used because this class's setOnTouchListener only stores the user's listener
		// for chaining.
		super.setOnTouchListener(new ButtonTouchListener());
	}

	/**
	 * Called when the button is in the unchecked state.
	 *
	 */
	public void applyUncheckedStyle() {
		setBackgroundDrawable(normalBackground);
		if (uncheckedTextColor != NONE) {
			valueText.setTextColor(uncheckedTextColor);
		}
	}

	/**
	 * Set the checked state of the label.
	 *
	 * @param checked
	 *            The checked state.
	 */
	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			// Listeners are notified before the style changes. The group may uncheck other buttons
			// during this callback.
			if (!checkListeners.isEmpty()) {
				for (int i = 0; i < checkListeners.size(); i++) {
					checkListeners.get(i).onChecked(this, this.checked);
				}
			}
			if (this.checked) {
				applyCheckedStyle();
			} else {
				applyUncheckedStyle();
			}
		}
	}

	/**
	 * Register a callback to be invoked when this button is released after a press.
	 *
	 * @param l
	 *            The callback that will run
	 */
	@Override
	public void setOnClickListener(@Nullable View.OnClickListener l) {
		this.clickListener = l;
	}

	/**
	 * Register a callback to be invoked when a touch event for this button happens. It is called after the button's own
	 * press handling.
	 *
	 * @param listener
	 *            The callback that will run
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
		valueText.setText(value);
	}

	/**
	 * Toggle the checked state of this label
	 */
	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * {@inheritDoc}
	 */
	public PresetValueButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initView();
	}

	/**
	 * {@inheritDoc}
	 */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public PresetValueButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
		initView();
	}

	/**
	 * {@inheritDoc}
	 */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PresetValueButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(attrs);
		initView();
	}
}
