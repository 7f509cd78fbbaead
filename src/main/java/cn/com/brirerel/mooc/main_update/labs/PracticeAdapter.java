package cn.com.brirerel.mooc.main_update.labs;

import android.content.Context;

import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

import java.util.List;

/**
 * The practice list of a course: TYPE_PRACTICE_PRACTICE_KNOT rows, each holding a PracticeBean,
 * drawn like the catalog rows.
 */
public class PracticeAdapter extends ContentAdapter {

    public PracticeAdapter(Context context, List<DataModel> data, ItemClickListener listener) {
        super(context, data, listener);
    }
}
