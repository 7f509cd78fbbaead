package cn.com.brirerel.mooc.main_update;

/**
 * Click and long-click on a RecyclerView row, reported with the row's adapter position; any
 * adapter that takes an ItemClickListener takes this one.
 */
public interface RecyclerItemClickListener extends ItemClickListener {
}
