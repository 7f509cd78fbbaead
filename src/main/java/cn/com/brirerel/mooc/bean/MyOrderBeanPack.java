package cn.com.brirerel.mooc.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's orders and the total on the server. */
public class MyOrderBeanPack {

    private int totalCount;
    private List<OrderListBean> orderList = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }
}
