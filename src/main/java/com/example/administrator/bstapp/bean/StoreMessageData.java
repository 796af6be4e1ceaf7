package com.example.administrator.bstapp.bean;

import java.util.List;

/**
 * A store as the visit screen loads it. latitude and longitude are "" while no position is saved.
 */
public class StoreMessageData extends BaseBean {

    private String store_name;
    private String latitude;
    private String longitude;
    private List<StoreInfoBean> storeInfo;

    public String getStore_name() {
        return store_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<StoreInfoBean> getStoreInfo() {
        return storeInfo;
    }

    /**
     * One category's counter, and whether it has photo history ("0" when it has none).
     */
    public static class StoreInfoBean extends BaseBean {
        private String count;
        private String hasPhoto;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getHasPhoto() {
            return hasPhoto;
        }
    }
}
