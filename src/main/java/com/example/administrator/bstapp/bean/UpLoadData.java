package com.example.administrator.bstapp.bean;

/**
 * Answer to a photo upload: msg is the stored file's path on the picture host.
 */
public class UpLoadData extends BaseBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
