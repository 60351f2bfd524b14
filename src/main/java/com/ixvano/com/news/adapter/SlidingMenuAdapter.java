/*
 * Supplies the sliding menu's category rows to a list, with a title-prefix filter and a
 * highlighted selected row. The filter swaps in a list of matches as the shown list, and resetData
 * swaps the list given at construction back in. Tapping a row hides the menu, marks that category
 * as selected, starts fetching its recent posts for the hosting MainActivity, and empties the
 * search field. Click handling casts the context to MainActivity.
 */
package com.ixvano.com.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.R;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.wordpress.FetchRecentPostsByCategory;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenuAdapter extends BaseAdapter implements Filterable {

	private Context mContext;

	private List<Category> mCategories;
	/**
	 * Holds the same list as mCategories at construction, so resetData can restore it after
	 * filtering has replaced mCategories.
	 */
	private List<Category> mCategoriesOriginal;

	/**
	 * getView compares each row's category id against this to choose the highlight background.
	 */
	private int mSelectedCategoryId;
	
	private EditText mSearchText;

	public int getSelectedCategoryId() {
		return mSelectedCategoryId;
	}

	public void setSelectedCategoryId(int selectedCategoryId) {
		this.mSelectedCategoryId = selectedCategoryId;
	}

	public SlidingMenuAdapter(Context ctx,
			ArrayList<Category> categories, EditText searchText) {
		this.mContext = ctx;
		this.mCategories = categories;
		this.mCategoriesOriginal = categories;
		this.mSearchText = searchText;
	}

	public int getCount() {

		return this.mCategories.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// Replaces the shown list, so getCount, getItem and getView read the matches from
				// here on.
				mCategories = (List<Category>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				// A null or empty constraint keeps whatever list is shown now, rather than the
				// original list.
				if (constraint == null || constraint.length() == 0) {
					results.values = mCategories;
					results.count = mCategories.size();
				} else {
					List<Category> FilteredArrList = new ArrayList<Category>();
					for (Category category : mCategories) {
						// Case-insensitive prefix match on the title, so the constraint "sp" keeps
						// "Sports" but not "eSports".
						if (category.getTitle().toUpperCase().startsWith(constraint.toString().toUpperCase()))
							FilteredArrList.add(category);
					}
					results.values = FilteredArrList;
					results.count = FilteredArrList.size();
				}
				return results;
			}
		};
	}

	public LayoutInflater getInflater() {
		return (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int position) {

		return this.mCategories.get(position);
	}

	public long getItemId(int position) {

		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// Rows are reused, so every field below, the background included, is set again on each
			// call.
			convertView = getInflater().inflate(R.layout.sliding_menu_cell, null);
		}

		TextView categoryName = (TextView) convertView.findViewById(R.id.category_text);
		categoryName.setText(this.mCategories.get(pos).getTitle());
		// The tag keeps the category id so the click handler can rebuild the Category from the
		// row's own view.
		categoryName.setTag(this.mCategories.get(pos).getId());
		categoryName.setSelected(true);

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (v instanceof RelativeLayout) {

					((MainActivity) mContext).getSlidingMenu().showContent();

					TextView cat = (TextView) v.findViewById(R.id.category_text);

					// Rebuilt from the tag and the shown text, so its slug is left unset.
					Category category = new Category((Integer) cat.getTag(), cat.getText().toString());

					setSelectedCategoryId(mCategories.get(pos).getId());
					notifyDataSetChanged();

					FetchRecentPostsByCategory fetch = new FetchRecentPostsByCategory((MainActivity) mContext, category);
					fetch.execute();
					
					mSearchText.setText("");
				}

			}
		});

		if (getSelectedCategoryId() == this.mCategories.get(pos).getId()) {

			convertView.setBackgroundColor(this.mContext.getResources().getColor(R.color.slider_menu_selected));
		} else {

			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	public void resetData() {
		// Restores the constructor's list without calling notifyDataSetChanged, so the rows redraw
		// only on a later change notification.
		mCategories = mCategoriesOriginal;
	}

}
