/*
 * Holds one record of flat String values, plus a list of Evaluate entries and two nested count
 * holders, Month and Year. Each value is set either through the single all-argument constructor or
 * through a matching setter. Getters return the stored reference unchanged. No method parses,
 * validates or derives anything, so totals, ratios and proportions stay as the text they were
 * given. Month and Year are static nested types: Month exposes its values as public fields, while
 * Year keeps them private with getters only.
 */
package com.example.administrator.bstapp.bean;

import java.util.List;

public class MsgContent extends BaseBean {

    /**
     * The accessor pairs for chargeManager and chargeRegion sit above their fields. Java lets
     * members be declared in any order, so their position here carries no meaning.
     */
    public String getChargeManager() {
        return chargeManager;
    }

    public void setChargeManager(String chargeManager) {
        this.chargeManager = chargeManager;
    }

    public String getChargeRegion() {
        return chargeRegion;
    }

    public void setChargeRegion(String chargeRegion) {
        this.chargeRegion = chargeRegion;
    }

    /**
     * Every scalar field is a String, including the total_*, ratio and *_proportion values. Any
     * arithmetic on them needs parsing by the caller, which must handle null or non-numeric text.
     */
    private String id;

	private String jinyong;
	private String name;
	private String pwd;

	private String jibie;
	private String gonghao;
	private String xingming;
	private String group_id;
	private String oid;
	private String mid;
	private String sid;
	private String identity;
	private String pic;
	private String year_proportion;
	private String add_time;
	private String mobile;
	private String role_id;
	private String admin_user_id;
	private String year_proportion_recommend;
	private String date_proportion;
	private String month_proportion;
	private String type;
	private String ratio;
	private String bname;
	private String total_num;
	private String total_number;
	private String total_year_num;
	private String total_year_number;
	private String total_y_num;
	private String total_y_number;
	private String total_y_tc;
	private String total_tc;

	private String chargeManager;//区域主管名字
	private String chargeRegion;//区域名字


	/**
	 * Accessors for the seven daogou* fields declared below; each one only copies the reference in
	 * or out.
	 */
	public String getDaogouName() {
		return daogouName;
	}

	public void setDaogouName(String daogouName) {
		this.daogouName = daogouName;
	}

	public String getDaogouStores() {
		return daogouStores;
	}

	public void setDaogouStores(String daogouStores) {
		this.daogouStores = daogouStores;
	}

	public String getDaogouCharger() {
		return daogouCharger;
	}

	public void setDaogouCharger(String daogouCharger) {
		this.daogouCharger = daogouCharger;
	}

	public String getDaogoouManager() {
		return daogoouManager;
	}

	public void setDaogoouManager(String daogoouManager) {
		this.daogoouManager = daogoouManager;
	}

	public String getDaogouDistrict() {
		return daogouDistrict;
	}

	public void setDaogouDistrict(String daogouDistrict) {
		this.daogouDistrict = daogouDistrict;
	}

	public String getDaogouCity() {
		return daogouCity;
	}

	public void setDaogouCity(String daogouCity) {
		this.daogouCity = daogouCity;
	}

	public String getDaogouProvince() {
		return daogouProvince;
	}

	public void setDaogouProvince(String daogouProvince) {
		this.daogouProvince = daogouProvince;
	}

	private String daogouName;//导购
	private String daogouStores;//导购门店
	private String daogouCharger;//导购店长
	private String daogoouManager;//导购主管
	private String daogouDistrict;//导购地区
	private String daogouCity;//导购城市
	private String daogouProvince;//导购省份

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getManage() {
		return manage;
	}

	public void setManage(String manage) {
		this.manage = manage;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getDg() {
		return dg;
	}

	public void setDg(String dg) {
		this.dg = dg;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	/**
	 * The setters for total_y_num and total_y_number sit here, while their getters appear further
	 * down; both halves still read and write the same fields.
	 */
	public void setTotal_y_num(String total_y_num) {
		this.total_y_num = total_y_num;
	}

	public void setTotal_y_number(String total_y_number) {
		this.total_y_number = total_y_number;
	}

	public String getTotal_y_tc() {
		return total_y_tc;
	}

	public void setTotal_y_tc(String total_y_tc) {
		this.total_y_tc = total_y_tc;
	}

	public String getTotal_tc() {
		return total_tc;
	}

	public void setTotal_tc(String total_tc) {
		this.total_tc = total_tc;
	}

	private String store;//门店
	private String dg;//导购
	private String mname;//男 女
	private String manage;//管理岗店长 主管
	private String uid;//门店编号
	private String up;//手机号
	/**
	 * A discuss list separate from the one in AllMsgBean; the class stores whatever list reference
	 * it receives, including null.
	 */
	private List<Evaluate> discuss;

	/**
	 * month and year are public, so callers can assign them directly as well as through setMonth
	 * and setYear; both routes write the same field.
	 */
	public Month month;

	public Year year;

	/**
	 * The only constructor takes 50 arguments and assigns each one to the field of the same name.
	 * Because a constructor is declared, Java supplies no implicit no-argument constructor. Nearly
	 * all parameters are String, so swapping two arguments still compiles and silently stores
	 * values in the wrong fields. The parameter order differs from field declaration order: store
	 * through up come after total_tc, and chargeManager and chargeRegion come last among the
	 * Strings. Callers must follow that order exactly.
	 */
	public MsgContent(String id, String jinyong, String name, String pwd, String jibie, String gonghao, String xingming,
	                  String group_id, String oid, String mid, String sid, String identity, String pic, String year_proportion,
	                  String add_time, String mobile, String role_id, String admin_user_id, String year_proportion_recommend,
	                  String date_proportion, String month_proportion, String type, String ratio, String bname, String total_num,
	                  String total_number, String total_year_num, String total_year_number, String total_y_num, String total_y_number,
	                  String total_y_tc, String total_tc, String store, String dg, String mname, String manage, String uid, String up,
	                  String daogouName, String daogouStores, String daogouCharger, String daogoouManager, String daogouDistrict, String daogouCity,
	                  String daogouProvince, String chargeManager, String chargeRegion, List<Evaluate> discuss, Month month, Year year) {
		// Assignments run in parameter order with no checks, so null or empty inputs are stored as
		// given.
		this.id = id;
		this.jinyong = jinyong;
		this.name = name;
		this.pwd = pwd;
		this.jibie = jibie;
		this.gonghao = gonghao;
		this.xingming = xingming;
		this.group_id = group_id;
		this.oid = oid;
		this.mid = mid;
		this.sid = sid;
		this.identity = identity;
		this.pic = pic;
		this.year_proportion = year_proportion;
		this.add_time = add_time;
		this.mobile = mobile;
		this.role_id = role_id;
		this.admin_user_id = admin_user_id;
		this.year_proportion_recommend = year_proportion_recommend;
		this.date_proportion = date_proportion;
		this.month_proportion = month_proportion;
		this.type = type;
		this.ratio = ratio;
		this.bname = bname;
		this.total_num = total_num;
		this.total_number = total_number;
		this.total_year_num = total_year_num;
		this.total_year_number = total_year_number;
		this.total_y_num = total_y_num;
		this.total_y_number = total_y_number;
		this.total_y_tc = total_y_tc;
		this.total_tc = total_tc;
		this.store = store;
		this.dg = dg;
		this.mname = mname;
		this.manage = manage;
		this.uid = uid;
		this.up = up;
		this.daogouName = daogouName;
		this.daogouStores = daogouStores;
		this.daogouCharger = daogouCharger;
		this.daogoouManager = daogoouManager;
		this.daogouDistrict = daogouDistrict;
		this.daogouCity = daogouCity;
		this.daogouProvince = daogouProvince;
		this.chargeManager = chargeManager;
		this.chargeRegion = chargeRegion;
		// The caller's list is kept by reference, not copied, so later changes to that list show
		// through getDiscuss.
		this.discuss = discuss;
		this.month = month;
		this.year = year;
	}

	/**
	 * There is no null check: passing null clears month, and getMonth then returns null.
	 */
	public void setMonth(Month month) {
        this.month = month;
    }

    public void setYear(Year year) {
        this.year = year;
    }

    /**
     * Getters for total_y_num and total_y_number, whose setters appear earlier in the class.
     */
    public String getTotal_y_num() {
		return total_y_num;
	}

    public String getTotal_y_number() {
		return total_y_number;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
	 * contents.
	 */
	public List<Evaluate> getDiscuss() {
		return discuss;
	}

	public void setDiscuss(List<Evaluate> discuss) {
		this.discuss = discuss;
	}

	/**
	 * A static nested type, so instances exist without an enclosing MsgContent. Its num and number
	 * are public and can be written directly; the getters only read them.
	 */
	public static class Month {
		public String num;
		public String number;

		public String getNum() {
			return num;
		}

		public String getNumber() {
			return number;
		}
	}

	/**
	 * Unlike Month, Year has private fields and no setter or value-taking constructor. Code
	 * outside it can read num and number through the getters but cannot assign them through
	 * ordinary calls.
	 */
	public static class Year {
        private String num;
        private String number;

        public String getNum() {
            return num;
        }

        public String getNumber() {
            return number;
        }
    }

	/**
	 * Both getters return the nested object as stored; check month or year for null before calling
	 * getNum or getNumber on it.
	 */
	public Month getMonth() {
		return month;
	}

	public Year getYear() {
		return year;
	}

	/**
	 * From here to the end, each getter returns its field and each setter overwrites it with no
	 * validation, trimming or null check.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJinyong() {
		return jinyong;
	}

	public void setJinyong(String jinyong) {
		this.jinyong = jinyong;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getJibie() {
		return jibie;
	}

	public void setJibie(String jibie) {
		this.jibie = jibie;
	}

	public String getGonghao() {
		return gonghao;
	}

	public void setGonghao(String gonghao) {
		this.gonghao = gonghao;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * The three *_proportion fields and year_proportion_recommend are independent strings; nothing
	 * here keeps them consistent with one another or with ratio.
	 */
	public String getYear_proportion() {
		return year_proportion;
	}

	public void setYear_proportion(String year_proportion) {
		this.year_proportion = year_proportion;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getAdmin_user_id() {
		return admin_user_id;
	}

	public void setAdmin_user_id(String admin_user_id) {
		this.admin_user_id = admin_user_id;
	}

	public String getYear_proportion_recommend() {
		return year_proportion_recommend;
	}

	public void setYear_proportion_recommend(String year_proportion_recommend) {
		this.year_proportion_recommend = year_proportion_recommend;
	}

	public String getDate_proportion() {
		return date_proportion;
	}

	public void setDate_proportion(String date_proportion) {
		this.date_proportion = date_proportion;
	}

	public String getMonth_proportion() {
		return month_proportion;
	}

	public void setMonth_proportion(String month_proportion) {
		this.month_proportion = month_proportion;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	/**
	 * total_num, total_number and their year and y variants are separate fields with separate
	 * accessors; setting one never updates another.
	 */
	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getTotal_number() {
		return total_number;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public String getTotal_year_num() {
		return total_year_num;
	}

	public void setTotal_year_num(String total_year_num) {
		this.total_year_num = total_year_num;
	}

	/**
	 * This is the last accessor pair in the class. A new field needs its own getter and setter,
	 * plus a constructor parameter if it should be set at construction.
	 */
	public String getTotal_year_number() {
		return total_year_number;
	}

	public void setTotal_year_number(String total_year_number) {
		this.total_year_number = total_year_number;
	}

}
