/*
 * List adapter that shows a fragment's bookmarks with title, idref, creation time and a checkbox,
 * and lets the user pick and delete them. Selection is stored on each Bookmark, while
 * statusSelected only decides whether the checkboxes show. Every change calls notifyDataSetChanged
 * so the rows rebind, and delete hands the remaining list to the fragment to store.
 */
package cn.com.brirerel.mooc.reader_deserted;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bookmark.Bookmark;
import cn.com.brirerel.mooc.reader_deserted.fragment.BookMarksFragment;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListAdapter extends BaseAdapter {
	private List<Bookmark> bookmarks;
	private BookMarksFragment fragment;
	private boolean statusSelected;

	public BookmarkListAdapter(BookMarksFragment fragment, List<Bookmark> bookmarks) {
		// Keeps the caller's list itself, so removals made in delete are visible to anyone else
		// holding that list.
		this.bookmarks = bookmarks;
		this.fragment = fragment;
	}

	/**
	 * @return the bookmarks
	 */
	public List<Bookmark> getBookmarks() {
		return bookmarks;
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isStatusSelected() {
		return statusSelected;
	}

	public void setStatusSelected(boolean statusSelected) {
		this.statusSelected = statusSelected;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered, and a recycled row keeps
			// the child views already cached by BookmarkViewHolder.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_bookmark, null);
		}
		final Bookmark b = bookmarks.get(position);

		TextView tvTitle = BookmarkViewHolder.get(convertView, R.id.tv_title);
		tvTitle.setText(b.getTitle());
		TextView tvIdref = BookmarkViewHolder.get(convertView, R.id.tv_idref);
		tvIdref.setText(b.getIdref());
		TextView tvTime = BookmarkViewHolder.get(convertView, R.id.tv_createtime);
		tvTime.setText(b.getCreateTime());
		final CheckBox cb = BookmarkViewHolder.get(convertView, R.id.cb_selected);
		cb.setVisibility(statusSelected ? View.VISIBLE : View.GONE);
		cb.setChecked(b.isSelected());
		// A fresh listener is set on each bind, so a recycled checkbox writes to the bookmark now
		// shown in that row, not the one shown there before.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean check = cb.isChecked();
				b.setSelected(check);
			}
		});
		return convertView;
	}

	public void selectAll() {
		for (Bookmark b : bookmarks) {
			b.setSelected(true);
		}
		notifyDataSetChanged();
	}

	public void unSelectAll() {
		for (Bookmark b : bookmarks) {
			b.setSelected(false);
		}
		notifyDataSetChanged();
	}

	public void delete() {
		// Selected items are gathered first and removed afterwards, because removing inside the
		// for-each would throw ConcurrentModificationException. With nothing selected the list
		// stays the same, but the fragment is still called.
		List<Bookmark> removes = new ArrayList<Bookmark>();
		for (Bookmark b : bookmarks) {
			if (b.isSelected()) {
				removes.add(b);
			}
		}
		bookmarks.removeAll(removes);
		fragment.updateBookmarksDatabase(bookmarks);
		notifyDataSetChanged();
	}

	public static class BookmarkViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> views = (SparseArray<View>) view.getTag();
			if (views == null) {
				views = new SparseArray<View>();
				view.setTag(views);
			}
			View childView = views.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				views.put(id, childView);
			}
			return (T) childView;
		}
	}

}
