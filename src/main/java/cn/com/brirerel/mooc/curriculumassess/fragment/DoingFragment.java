package cn.com.brirerel.mooc.curriculumassess.fragment;

import cn.com.brirerel.mooc.main_update.ItemClickListener;

/** Tab of the course-approval screen: the user's courses being approved (rows of type 1111), listed as ToBeFragment lists. */
public class DoingFragment extends ToBeFragment {

    public DoingFragment(ItemClickListener listener, int mode) {
        super(listener, mode);
    }

    @Override
    Object[] params() {
        return new Object[]{"state", "doing"};
    }
}
