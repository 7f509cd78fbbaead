/*
 * Groups help entries under one category name; both constructors start with an empty list, so
 * helps is null only if a caller assigns null to the public field.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：	 帮助Json里面的Category，类似于数组的数据结构
 */
public class HelpCategoryBean implements Serializable {
    private static final long serialVersionUID = 7416927398371706526L;
    public String name;
    public List<HelpBean> helps;

    public HelpCategoryBean() {
        helps = new ArrayList<>();
    }

    public HelpCategoryBean(String name) {
        this.name = name;
        helps = new ArrayList<>();
    }

    /**
     * The null check rebuilds the list if the public field was cleared, so adding does not fail
     * for that reason; null and duplicate entries are appended as given.
     */
    public void addHelpBean(HelpBean helpBean) {
        if (helps == null) {
            helps = new ArrayList<>();
        }
        helps.add(helpBean);
    }

    @Override
    public String toString() {
        return "HelpCategoryBean{" +
                "name='" + name + '\'' +
                ", helps=" + helps +
                '}';
    }
}
