/*
 * Share tab. Each response is a BbsSharePage: its list gives the rows and its total is the
 * server's count. A tapped share is passed through ARouter as a Serializable extra to the share
 * detail route.
 */
package cn.com.brirerel.mooc.bbs;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Type;
import java.util.List;

import cn.com.brirerel.mooc.bbs.bean.BbsShareBean;
import cn.com.brirerel.mooc.bbs.bean.BbsSharePage;
import cn.com.brirerel.mooc.bean.DataModel;

/** Forum tab: everybody's shares; a tap opens the share. */
public class ShareFragment extends BbsListFragment {

    public static Fragment newInstance() {
        return new ShareFragment();
    }

    @Override
    String path() {
        return "app/bbs/share/list.do";
    }

    @Override
    Type dataType() {
        return BbsSharePage.class;
    }

    @Override
    List<?> entries(Object data) {
        return ((BbsSharePage) data).list;
    }

    @Override
    int total(Object data) {
        // The server's total, so the scroll listener can tell after any page whether more remain.
        return ((BbsSharePage) data).total;
    }

    @Override
    int rowType() {
        return DataModel.TYPE_BBS_SHARE;
    }

    @Override
    void open(Object entry) {
        // The share travels under the key share_detail_info; build, extra and navigation run as
        // one chain.
        ARouter.getInstance().build("/ui/bbs_share_detail")
                .withSerializable("share_detail_info", (BbsShareBean) entry)
                .navigation();
    }
}
