/*
 * Shows a list of picture paths as grid cells. Each cell loads its image with Glide from the full
 * URL that ApiUrlUtil builds, with rounded 4dp corners, and shows a delete icon only while delete
 * mode is on. Clicks on a cell and on its delete icon go, with the row position, to optional
 * listeners that the caller sets. setNewData replaces the list and refreshes the grid.
 * isShowDelete only changes a flag that getView reads the next time it binds a cell.
 */
package com.brirerel.jetpack.evaluationexam.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.evaluationexam.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip

/**
 * list holds the picture paths as stored. getCount, getItem and getView read it directly, so
 * assigning it from outside also changes what the grid shows.
 */
class ExamImageGridViewAdapter(private val context: Context, var list: MutableList<String> = ArrayList<String>()) : BaseAdapter() {

    /**
     * getView reads this each time it binds a cell. Changing it does not refresh the grid, so
     * cells already on screen update only when they are bound again.
     */
    private var mShowDelete = false

    private var mOnItemClickListener: OnItemClickListener? = null

    private var mOnItemChildClickListener: OnItemChildClickListener? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A recycled view carries its ViewHolder in tag, so findViewById runs only when a cell is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluationexam_item_image, null)!!
            holder = ViewHolder()
            holder.iv_image = convertView.findViewById(R.id.iv_image)
            holder.iv_delete = convertView.findViewById(R.id.iv_delete)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // The stored path is expanded to a full URL before loading. The default share picture
        // shows while the image loads and if the load fails.
        Glide.with(context).load(ApiUrlUtil.getPicUrlComplete(list[position]))
                .placeholder(R.drawable.ic_share_default_pic)//占位图
                .error(R.drawable.ic_share_default_pic)//错误图片
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context.dip(4), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(holder.iv_image!!)

        holder.iv_delete!!.visibility = if(mShowDelete) View.VISIBLE else View.GONE
        // The listener is set again on each bind so that its captured position matches the row a
        // recycled view now shows.
        holder.iv_delete!!.setOnClickListener {
            if(mOnItemChildClickListener != null)
                mOnItemChildClickListener!!.onItemChildClick(holder.iv_delete!!, position)
        }

        convertView.setOnClickListener {
            if(mOnItemClickListener != null)
                mOnItemClickListener!!.onItemClick(it, position)
        }

        return convertView
    }

    inner class ViewHolder {
        lateinit var iv_image: ImageView
        lateinit var iv_delete: ImageView
    }

    override fun getItem(position: Int): String {
        return list[position]
    }

    /**
     * Ids are just positions, so they are not stable when the data changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setNewData(data: List<String>?) {
        // A null argument becomes an empty list, so getCount then returns 0.
        list = (data ?: ArrayList<String>()) as MutableList<String>
        notifyDataSetChanged()
    }

    fun isShowDelete(isShowDelete: Boolean) {
        this.mShowDelete = isShowDelete
    }

    override fun getCount(): Int {
        return list.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mOnItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        mOnItemChildClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }
}
