/*
 * Row model for CommonRecyclerViewAdapter, created through its Builder. type picks the row layout
 * and holder, object carries the row's main payload, and the other fields are left for holders to
 * use. All fields are public and can be changed after building.
 */
package com.brirerel.jetpack.base.recycleui;

public class DataModel{

    //type 定义区域--------------------------------------------------------------------------------------------------------------
    public static final int TYPE_UNKNOWN = 1000;
    public static final int TYPE_EMPTY = 1001;
    /**
     * Type values only need to be distinct among the types one adapter handles, because
     * getItemViewType returns them unchanged as view types.
     */
    public static final int TYPE_LOAD_MORE = 1003;
    public static final int TYPE_LOAD_FINISHED = 1004;

    public static final int TYPE_HOLDER_NEWS_MODEL0 = 100;
    public static final int TYPE_HOLDER_NEWS_MODEL1 = 101;

    public static final int STATUM_XLS_ITEM = 200;//地层勾选item
    public static final int SOILFIELD_XLS_ITEM = 201;//土样勾选item
    public static final int WATERINTAKING_XLS_ITEM = 202;//取水样勾选item
    public static final int SPT_XLS_ITEM= 203;//标准贯入勾选item
    public static final int DYNAMIC_EXPLORATION_XLS_ITEM = 204;//动探选择item
    public static final int ROUND_TRIP_XLS_ITEM= 205;//往返勾选item
    public static final int REMARK_XLS_ITEM= 206;//备注勾选item
    public static final int SURVEY_PHOTO_ITEM = 207;//地质图例xls添加图片
    public static final int MISERING_TREE_XLS_ITEM = 208;//地质点位图module选择item
    public static final int MISERING_WORKSITE_ITEM = 209;//场地树木模块图例
    public static final int MISERING_ITEM = 210;//场地模块图例

    public static final int DYNAMIC_EXPLORATION_SUB_XLS_ITEM = 302;//动探条形图 和标准贯入模块图片

    public static final int TYPE_PIC_ITEM = 301;//图片item
    //type 定义区域--------------------------------------------------------------------------------------------------------------

    //小号数字标记定义标题
    public static final int TYPE_NUMBER_APERT = 100;

    /**
     * TypeEmptyViewHolder casts this to String, so empty rows must carry a String or null.
     */
    public Object object;
    /**
     * Stays 0 if type() is never called on the builder; no constant here uses 0, so the adapter
     * shows the unknown row.
     */
    public int type;
    public int subtype;
    public int position;
    public int subPosition;
    public Object extra;

    /**
     * Private, so instances can only be made through the Builder; the values are copied once, and
     * later changes to the builder do not reach this instance.
     */
    private DataModel(Builder builder) {
        type = builder.type;
        object = builder.object;
        extra = builder.extra;
        subtype = builder.subtype;
        position = builder.position;
        subPosition = builder.subPosition;
    }


    public static final class Builder {
        private int type;
        private Object object;
        private int subtype;
        private Object extra;
        private int position;
        private int subPosition;

        public Builder() {
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder object(Object val) {
            object = val;
            return this;
        }

        public Builder extra(Object val) {
            extra = val;
            return this;
        }

        public Builder subtype(int val) {
            subtype = val;
            return this;
        }

        public Builder position(int val) {
            position = val;
            return this;
        }

        public Builder subPosition(int val) {
            subPosition = val;
            return this;
        }

        /**
         * Each call makes a new DataModel from the builder's current values, so one builder can
         * produce several rows.
         */
        public DataModel builder() {
            return new DataModel(this);
        }
    }
}
