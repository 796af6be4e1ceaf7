/*
 * Carries one list of Evaluate entries under discuss, and inherits the Serializable marker from
 * BaseBean.
 */
package com.example.administrator.bstapp.bean;

import java.util.List;

public class AllMsgBean extends BaseBean {


    private List<Evaluate> discuss;

    public List<Evaluate> getDiscuss() {
        return discuss;
    }

    public void setDiscuss(List<Evaluate> discuss) {
        this.discuss = discuss;
    }
}
