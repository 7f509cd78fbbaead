/*
 * Serializable holder for a system id, telephone number and password, filled either through the
 * public fields or all at once by the three-argument constructor.
 */
package cn.com.brirerel.mooc.passwordmanager;

import java.io.Serializable;

public class PasswordBean implements Serializable {
    private static final long serialVersionUID = -188328395565728146L;
    public String sys_id;
    public String telephone;
    public String password;

    public PasswordBean(){}
    public PasswordBean(String sys_id, String telephone, String password){
        this.sys_id=sys_id;
        this.telephone=telephone;
        this.password=password;
    }
}
