/*
 * Notice tab. Each page is a plain list of MessageBean with no server total, so the count is kept
 * here by adding each page's size, and a short page marks the end.
 */
package cn.com.brirerel.mooc.bbs;

import android.support.v4.app.Fragment;

import java.lang.reflect.Type;
import java.util.List;

import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.util.ApiClient;

/** Forum tab: the notices; a tap opens the notice. */
public class NoticeFragment extends BbsListFragment {

    /**
     * Notices loaded so far. It is reset with the view because the base class reloads from page 0
     * whenever the view is recreated.
     */
    private int total;

    public static Fragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        total = 0;
    }

    @Override
    String path() {
        return "app/bbs/notice/list.do";
    }

    @Override
    Type dataType() {
        return ApiClient.listOf(MessageBean.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    List<?> entries(Object data) {
        List<MessageBean> notices = (List<MessageBean>) data;
        total += notices.size();
        return notices;
    }

    /**
     * Example: pages of 10, 10 and 4 give Integer.MAX_VALUE twice and then 24, because entries has
     * already added each page's size before this runs.
     */
    @Override
    int total(Object data) {
        // A page shorter than a full page is the last one.
        return ((List<?>) data).size() < 10 ? total : Integer.MAX_VALUE;
    }

    @Override
    int rowType() {
        return DataModel.TYPE_MESSAGE;
    }

    @Override
    void open(Object entry) {
        startActivity(NoticeDetailActivity.newInstance(getActivity(), (MessageBean) entry));
    }
}
