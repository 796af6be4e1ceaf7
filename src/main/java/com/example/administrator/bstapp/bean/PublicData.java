package com.example.administrator.bstapp.bean;

/**
 * The site's plain answer; state 1 means done.
 */
public class PublicData extends BaseBean {

    private int state;

    public int getState() {
        return state;
    }
}
