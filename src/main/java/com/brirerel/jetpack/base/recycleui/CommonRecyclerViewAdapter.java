/*
 * Backs a RecyclerView with one list of DataModel items, where each item's type field picks the
 * row layout and view holder. getItemViewType reads that type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder passes the item to the holder's bindHolder.
 * Callers fill the list with setDataList, addList or addOne and must notify the adapter
 * themselves, because those methods do not. A single trailing footer row, either loading or
 * finished, is tracked by a flag so that only one is added until removeLoading clears it.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.R;

import java.util.ArrayList;
import java.util.List;

public class CommonRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared by the setters and the adapter callbacks, which lock on it so a bind does not see a
     * replace or append half done.
     */
    protected final List<DataModel> mlist = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected MyItemClickListener mItemClickListener;

    /**
     * True while a loading or finished footer sits at the end of the list, and stops addLoading
     * and addLoadFinished from adding a second one.
     */
    private boolean mIsLoadingFooterAdded = false;

    public CommonRecyclerViewAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<DataModel> getDataList() {
        // Returns the live list, not a copy, so changes made through it bypass the lock and
        // trigger no notify call.
        return mlist;
    }

    /**
     * Replaces the whole contents but leaves the footer flag as it is, so a footer added before
     * still blocks new ones until removeLoading runs; a null list throws NullPointerException from
     * addAll after the clear, which leaves the list empty.
     */
    public void setDataList(List<DataModel> list){
        synchronized (mlist){
            mlist.clear();
            mlist.addAll(list);
        }
    }

    public void addList(List<DataModel> list){
        synchronized (mlist){
            mlist.addAll(list);
        }
    }

    public void addOne(DataModel dataModel){
        synchronized (mlist){
            mlist.add(dataModel);
        }
    }

    public void updateDataList(List<DataModel> list){
        synchronized (mlist){
            mlist.clear();
            mlist.addAll(list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, including 0 from a DataModel built without type(), falls through to the
        // unknown-item layout.
        switch (viewType){
            case DataModel.TYPE_UNKNOWN: {
                View view = mLayoutInflater.inflate(R.layout.recycleview_item_unknown, parent, false);
                return new TypeUnknownViewHolder(mContext,view,mItemClickListener);
            }
            case DataModel.TYPE_EMPTY:{
                View view = mLayoutInflater.inflate(R.layout.recycleview_item_empty, parent, false);
                return new TypeEmptyViewHolder(mContext,view,mItemClickListener);
            }
            case DataModel.TYPE_LOAD_MORE:{
                View view = mLayoutInflater.inflate(R.layout.recycleview_item_load_more, parent, false);
                return new TypeLoadMoreViewHolder(mContext,view,mItemClickListener);
            }
            case DataModel.TYPE_LOAD_FINISHED:{
                View view = mLayoutInflater.inflate(R.layout.recycleview_item_load_finished, parent, false);
                return new TypeLoadFinishedViewHolder(mContext,view,mItemClickListener);
            }
            default:
                View view = mLayoutInflater.inflate(R.layout.recycleview_item_unknown, parent, false);
                return new TypeUnknownViewHolder(mContext,view,mItemClickListener);

        }
    }

    /**
     * Set this before holders are created, because each holder copies the listener in its
     * constructor and holders created earlier keep the old one.
     */
    public void setOnItemClickListener(MyItemClickListener myItemClickListener){

        mItemClickListener = myItemClickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        synchronized (mlist){

            // The cast holds because onCreateViewHolder only returns subclasses of
            // TypeAbstractViewHolder.
            TypeAbstractViewHolder typeAbstractViewHolder = (TypeAbstractViewHolder) holder;

            typeAbstractViewHolder.bindHolder(mlist.get(position),position);

        }

    }

    @Override
    public int getItemCount() {

        synchronized (mlist){
            return mlist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        synchronized (mlist){
            // The value returned here is the viewType that RecyclerView later passes to
            // onCreateViewHolder.
            return mlist.get(position).type;
        }
    }

    public void addLoading() {

        try{
            if(!mIsLoadingFooterAdded){

                mIsLoadingFooterAdded = true;

                // The footer is appended after the data already present: with 10 items it lands at
                // position 10.
                DataModel model =  new DataModel.Builder().type(DataModel.TYPE_LOAD_MORE).builder();

                mlist.add(model);

                notifyItemInserted(mlist.size() - 1);
                notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void addLoadFinished() {

        try{
            if(!mIsLoadingFooterAdded){

                mIsLoadingFooterAdded = true;

                DataModel model =  new DataModel.Builder().type(DataModel.TYPE_LOAD_FINISHED).builder();

                mlist.add(model);

                notifyItemInserted(mlist.size() - 1);
                notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void addLoadFinished(String title) {

        try{
            if(!mIsLoadingFooterAdded){

                mIsLoadingFooterAdded = true;

                // The title travels in object, so the finished row's holder receives it through
                // bindHolder; the no-argument version leaves object null.
                DataModel model =  new DataModel.Builder().type(DataModel.TYPE_LOAD_FINISHED).object(title).builder();

                mlist.add(model);

                notifyItemInserted(mlist.size() - 1);
                notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void removeLoading() {

        try {

            // The flag is cleared before the last item is checked, so if that item is not a footer
            // nothing is removed and the flag still ends up false.
            if (mIsLoadingFooterAdded) {
                mIsLoadingFooterAdded = false;

                // On an empty list this is -1, so get throws and the catch below only logs the
                // exception.
                int position = mlist.size() - 1;
                DataModel model = mlist.get(position);

                if (model != null && (model.type == DataModel.TYPE_LOAD_MORE || model.type == DataModel.TYPE_LOAD_FINISHED)) {

                    mlist.remove(position);

                    notifyItemRemoved(position);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private OnResultCallback onResultCallback;

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    /**
     * recyclerview是否滑动到底部
     */
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True once the visible extent plus the scrolled offset reaches the full content range:
        // with extent 800, offset 1200 and range 2000, 800 + 1200 >= 2000, so the list is at its
        // bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
