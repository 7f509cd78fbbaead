/*
 * Pairs a list of messages with a separately supplied count; the constructor keeps the given list
 * reference and never compares num with the list's size.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBeanPack implements Serializable {

    private static final long serialVersionUID = -11543302073811227L;
    public List<MessageBean> messageBeanList;
    public int num;

    public MessageBeanPack(List<MessageBean> messageBeanList, int messageNum) {
		super();
		this.messageBeanList = messageBeanList;
		this.num = messageNum;
	}
}
