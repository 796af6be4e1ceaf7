/*
 * Read-only holder for one post. Its fields have getters but no setters, so its values come from
 * whatever deserializes it, and replay carries the nested Replay list.
 */
package com.example.administrator.bstapp.bean;

import java.util.List;

/**
 * One comment or share post, with the replies made under it.
 */
public class Evaluate extends BaseBean {

    private String id;
    private String uid;
    private String uname;
    private String tname;
    private String title;
    private String content;
    /**
     * inputtime stays the string as received; nothing here parses it into a date.
     */
    private String inputtime;
    private String pic;
    private String up;
    private List<Replay> replay;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getTname() {
        return tname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getPic() {
        return pic;
    }

    public String getUp() {
        return up;
    }

    public List<Replay> getReplay() {
        return replay;
    }
}
