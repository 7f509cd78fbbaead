package cn.com.brirerel.mooc.bbs.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's questions and the total on the server. */
public class BbsAskerPage {

    public int total;
    public List<BbsAskerBean> list = new ArrayList<>();
}
