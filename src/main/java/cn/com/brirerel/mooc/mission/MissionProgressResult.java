package cn.com.brirerel.mooc.mission;

import java.util.ArrayList;
import java.util.List;

/** One page of the members' progress on a study plan and the total on the server. */
public class MissionProgressResult {

    public int total;
    public List<MissionForMineProgressBean> list = new ArrayList<>();
}
