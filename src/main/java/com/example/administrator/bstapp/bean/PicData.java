package com.example.administrator.bstapp.bean;

import java.util.List;

/**
 * A category's photo history: one entry per visit, pic holding its comma-joined picture URLs.
 */
public class PicData extends BaseBean {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean extends BaseBean {
        private String time;
        private String pic;

        public String getTime() {
            return time;
        }

        public String getPic() {
            return pic;
        }
    }
}
