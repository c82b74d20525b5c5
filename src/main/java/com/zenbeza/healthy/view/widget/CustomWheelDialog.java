/*
 * Centered dialog that lets the user pick a food copies amount from a wheel showing five rows,
 * with a title and cancel and confirm buttons. createDialog inflates the layout, attaches the
 * private adapter holding nine values from 0.5 to 4.5 in steps of 0.5, and fills in default texts.
 * It must run before the setters or getCurrentItem, which use the fields it assigns. Callers read
 * the choice as an index through getCurrentItem.
 */
package com.zenbeza.healthy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zenbeza.healthy.view.widget.wheel.WheelView;
import com.zenbeza.healthy.view.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.zenbeza.movnow.healthy.R;

public class CustomWheelDialog extends Dialog {

	private WheelView 					wheelView;
	private Button 						btnCancel, btnSure;
	private TextView 					tvTip;
	private Context  					context;
	
	public CustomWheelDialog(Context context) {
		this(context, R.style.CustomBaseDialog);
	}

	public CustomWheelDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public CustomWheelDialog createDialog() {
		setContentView(R.layout.custom_wheel_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		setCanceledOnTouchOutside(false);
		
		tvTip = (TextView) findViewById(R.id.id_tv_title);
		tvTip.setText(context.getResources().getString(R.string.default_text));
		
		wheelView = (WheelView) findViewById(R.id.id_number_wheel);
		wheelView.setViewAdapter(new CopiesAdapter(context));
		wheelView.setVisibleItems(5);
		
		btnCancel = (Button) findViewById(R.id.id_btn_edit_cancel);
		btnCancel.setText(context.getString(R.string.btn_cancel));
		
		btnSure = (Button) findViewById(R.id.id_btn_edit_sure);
		btnSure.setText(context.getString(R.string.btn_ok));
		
		return this;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
	public void showDialog() {
		show();
	}
	
	public CustomWheelDialog setTip(String strTip) {
		tvTip.setText(strTip);
		return this;
	}
	
	public CustomWheelDialog setPositiveButton(String posStr, View.OnClickListener listener) {
		btnSure.setText(posStr);
		btnSure.setOnClickListener(listener);
		// Tag 1 marks the confirm button and tag 0 the cancel button, so one listener passed to
		// both can branch on View.getTag.
		btnSure.setTag(Integer.valueOf(1));
		
		return this;
	}
	
	public CustomWheelDialog setNegativeButton(String negStr, View.OnClickListener listener) {
		btnCancel.setText(negStr);
		btnCancel.setOnClickListener(listener);
		btnCancel.setTag(Integer.valueOf(0));
		
		return this;
	}
	
	/**
	 * Returns the wheel's index, not the value: index 0 is "0.5" and index 3 is "2.0", so the
	 * amount is (index + 1) × 0.5.
	 */
	public int getCurrentItem(){
		return wheelView.getCurrentItem();
	}
	
	/**
	 * The adapter of wheel view of food copies data
	 *
	 */
	private class CopiesAdapter extends AbstractWheelTextAdapter {
		final String[] copies = {"0.5", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5"};
		
		/**
		 * Constructor
		 */
		protected CopiesAdapter(Context context) {
		    // Rows use copies_of_food_layout, with tv_food_copies set as the item text view.
		    super(context, R.layout.copies_of_food_layout, 0);
		    setItemTextResource(R.id.tv_food_copies);
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
		    return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
		    return copies.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
		    // The index must lie in 0 to 8, the range getItemsCount reports, or the array access
		    // throws.
		    return copies[index];
		}
    }
}
