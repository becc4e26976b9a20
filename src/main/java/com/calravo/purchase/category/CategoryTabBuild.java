/*
 * Singleton that inflates one radio-button tab per category, in list order, titled with the
 * category's title; the caller adds the returned buttons to the group itself.
 */
package com.calravo.purchase.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;

import java.util.ArrayList;

public class CategoryTabBuild {

	private static final CategoryTabBuild INSTANCE = new CategoryTabBuild();

	private CategoryTabBuild(){
		
	}
	
	public static CategoryTabBuild getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Each button is inflated against the group with attachToRoot false, so it gets the group's
	 * layout parameters without being added to it. Index i of the result matches index i of
	 * categoryList.
	 */
	public synchronized ArrayList<RadioButton> getCategoryTabList(Context context, RadioGroup container ,ArrayList<Banner> categoryList) {
		ArrayList<RadioButton> radioButtonList = new ArrayList<RadioButton>();
		// A null list or a null entry throws here.
		int len = categoryList.size();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < len; ++i) {
			String title = categoryList.get(i).getTitle();
			radioButtonList.add(buildRadioButton(inflater, container, title));
		}
		return radioButtonList;
	}
	
	private RadioButton buildRadioButton(LayoutInflater inflater, RadioGroup container, String title) {
		RadioButton button = (RadioButton) inflater.inflate(
				R.layout.radiobutton_category, container, false);
		button.setText(title);
		return button;
	}
	
}
