/*
 * Row view showing a category's name with a check mark when the category is selected.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.parantez.io.CategoryModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.category_item)
public class CategoryItemView extends LinearLayout {
    @ViewById
    TextView txt_category_name;

    @ViewById
    ImageView img_check;

    public CategoryItemView(Context context) {
        super(context);
    }

    public void bind(CategoryModel category) {
        txt_category_name.setText(category.getName());
        // GONE removes the check's space entirely, and both branches set it, so a reused row never
        // keeps a stale check.
        if(category.isSelected()) {
            img_check.setVisibility(View.VISIBLE);
        } else {
            img_check.setVisibility(View.GONE);
        }
    }
}
