package com.example.administrator.bstapp.bean;

/**
 * A reply under a comment or post: who wrote it (uid, uname), to whom (tname), and the id of the
 * comment or post it hangs under (pid).
 */
public class Replay extends BaseBean {

    private String uid;
    private String pid;
    private String uname;
    private String tname;
    private String content;

    public String getUid() {
        return uid;
    }

    public String getPid() {
        return pid;
    }

    public String getUname() {
        return uname;
    }

    public String getTname() {
        return tname;
    }

    public String getContent() {
        return content;
    }
}
