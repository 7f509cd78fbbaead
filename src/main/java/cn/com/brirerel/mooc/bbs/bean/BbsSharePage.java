package cn.com.brirerel.mooc.bbs.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's shares and the total on the server. */
public class BbsSharePage {

    public int total;
    public List<BbsShareBean> list = new ArrayList<>();
}
