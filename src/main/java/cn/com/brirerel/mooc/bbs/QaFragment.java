/*
 * Question tab. Each response is a BbsAskerPage: its list supplies the rows and its total comes
 * straight from the server. A tapped question is sent through ARouter as a Serializable extra to
 * the question detail route.
 */
package cn.com.brirerel.mooc.bbs;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Type;
import java.util.List;

import cn.com.brirerel.mooc.bbs.bean.BbsAskerBean;
import cn.com.brirerel.mooc.bbs.bean.BbsAskerPage;
import cn.com.brirerel.mooc.bean.DataModel;

/** Forum tab: everybody's questions; a tap opens the question with its answers. */
public class QaFragment extends BbsListFragment {

    public static Fragment newInstance() {
        return new QaFragment();
    }

    @Override
    String path() {
        return "app/bbs/question/list.do";
    }

    @Override
    Type dataType() {
        return BbsAskerPage.class;
    }

    @Override
    List<?> entries(Object data) {
        return ((BbsAskerPage) data).list;
    }

    /**
     * The server's own total is used here, unlike the notice tab, so the end of the list is known
     * from the first page on.
     */
    @Override
    int total(Object data) {
        return ((BbsAskerPage) data).total;
    }

    @Override
    int rowType() {
        return DataModel.TYPE_BBS_ASK;
    }

    @Override
    void open(Object entry) {
        // The question travels under the key asker_detail_info; build, extra and navigation run as
        // one chain.
        ARouter.getInstance().build("/ui/bbs_asker_detail")
                .withSerializable("asker_detail_info", (BbsAskerBean) entry)
                .navigation();
    }
}
