/*
 * Supplies the category filter dialog's list with one CategoryItemView per CategoryModel, reusing
 * recycled rows and binding the item at each position.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telnedex.parantez.io.CategoryModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Rows of the category filter dialog, each a CategoryItemView showing the name and, when
 * selected, the check mark.
 */
@EBean
public class CategoryListAdapter extends ArrayAdapter<CategoryModel> {

	/**
	 * Injected by the generated subclass; getView builds every row from this context.
	 */
	@RootContext
	Context context;

	public CategoryListAdapter(Context context) {
		// getView builds its own rows; these ids only satisfy ArrayAdapter.
		super(context, R.layout.category_item, R.id.txt_category_name);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemView itemView;
		// A recycled row is reused as it is, and the cast holds because every row this adapter
		// returns is a CategoryItemView.
		if (convertView == null) {
			itemView = CategoryItemView_.build(context);
		} else {
			itemView = (CategoryItemView) convertView;
		}
		itemView.bind(getItem(position));
		return itemView;
	}
}
